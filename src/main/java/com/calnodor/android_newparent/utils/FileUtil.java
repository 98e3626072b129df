/*
 * Helpers for the app's local files. They total a file's or folder's size and format it, write a
 * bitmap as a JPEG, and delete files recursively. Image names come from methods inherited from
 * VideoImgUtils.
 */
package com.calnodor.android_newparent.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.calnodor.android_newparent.db.FileManager;
import com.calnodor.android_newparent.listener.SuccessListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;

/**
 * 文件工具：本地缓存文件的路径、大小、保存与删除（路径与文件名的方法继承自VideoImgUtils）
 */
public class FileUtil extends VideoImgUtils {

    //文件或文件夹大小，如"0B"、"12.50KB"、"1.20MB"
    public static String FormetFileSize(String path) {
        long size = getSize(new File(path));
        DecimalFormat df = new DecimalFormat("0.00");
        // The thresholds are powers of 1024, e.g. 1536 bytes gives 1.50KB and 500 bytes gives
        // 500B.
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / 1048576.0) + "MB";
        }
        return df.format(size / 1073741824.0) + "GB";
    }

    private static long getSize(File file) {
        // A plain file adds its length. listFiles returns null for plain files and missing paths,
        // so the recursion stops there and a missing path counts as 0.
        long size = file.isFile() ? file.length() : 0;
        File[] files = file.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            size += getSize(files[i]);
        }
        return size;
    }

    //保存视频截图；截图失败时bitmap为null，不保存
    public static void cacheBitmap(String path, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        try {
            FileOutputStream out = new FileOutputStream(path);
            // Writes JPEG at quality 100. An IOException is only printed, so the caller gets no
            // sign of failure.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //删除文件或整个文件夹
    public static void deleteFile(File file) {
        // Children go first because File.delete does not remove a non-empty directory.
        File[] files = file.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            deleteFile(files[i]);
        }
        file.delete();
    }

    //清空文件夹（保留文件夹本身）
    public static void deleteFile(File dir, SuccessListener listener) {
        File[] files = dir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            deleteFile(files[i]);
        }
        // Runs after the loop whatever each delete returned, on the caller's thread.
        listener.onSuccess();
    }

    //视频截图的文件名："a/b/c.mp4"得到"c.jpg"
    public static String getVideoName(String filePath) {
        String name = getImgName(filePath);
        // A name with no dot simply gets .jpg appended.
        return (name.contains(".") ? name.substring(0, name.lastIndexOf(".")) : name) + ".jpg";
    }

    //图片保存到手机（Other_Pictures文件夹）
    public static void saveImage(Context context, String imgName, Bitmap bitmap) {
        // The folder is created first so the output stream can open a file inside it.
        new File(FileManager.Other_PATH).mkdirs();
        cacheBitmap(FileManager.Other_PATH + getImgName(imgName), bitmap);
    }
}
