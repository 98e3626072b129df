/*
 * Maps a file name into the app's internal files directory and reports whether that file already
 * exists there; getImgName cuts a URL down to its last path segment so that name can feed those
 * lookups.
 */
package com.calnodor.android_newparent.utils;

import android.content.Context;

import java.io.File;

public class VideoImgUtils {

    public static boolean isInLoacalFile(Context context,String imgName){
        boolean flag = false;
        String localPath = getFilePath( context, imgName);
        File file = new File(localPath);
        if (file.exists()) {
          flag = true;
        }
        return flag;
    }

    public static String getFileRoot(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }

    public static String getFilePath(Context context,String fileName) {
        return  getFileRoot(context) + "/"  + fileName;
    }

    //取出URl中的文件名字
    public static String getImgName(String imgUrl){
        // With no slash, lastIndexOf returns -1, so the whole string comes back; a trailing slash
        // yields an empty name.
        return imgUrl.substring(imgUrl.lastIndexOf("/")+1);
    }
}
