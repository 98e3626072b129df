/*
 * Creates the app's image folders on external storage, hands them out as File objects or absolute
 * paths, and writes bitmaps either into a given folder or into the system image store. A lazily
 * built singleton creates the folder tree in its constructor, parent folders first, because each
 * helper uses File.mkdir, which makes only the last path segment. Each getter re-checks its folder
 * and creates it again if it is gone. saveOtherPath records the written file's path in shared
 * storage so that the picture viewer's upload can read it back.
 */
package com.calnodor.android_newparent.db;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import com.calnodor.android_newparent.App;
import com.calnodor.android_newparent.tool.LogUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

public class FileUtils {
    String TAG = "文件辅助类";
    /**
     * Read once, when the class loads; a card mounted or removed afterwards does not change this
     * value.
     */
    private static boolean hasSDCard = Environment.getExternalStorageState()
            .equals(Environment.MEDIA_MOUNTED);
    static FileUtils instence;

    /**
     * Every construction, including the one done by getInstance, runs the folder creation.
     */
    public FileUtils() {
        creatFolder();
    }

    //创建相应路径文件夹
    private void creatFolder() {
        // Order matters: the root comes before its children, and Collection comes before Person
        // and School because their paths nest inside it. Each helper returns the File it built, so
        // the checks never stop the chain early.
        if (hasSDCard) {
            if (creatFile() == null) return;
            if (HeadFile() == null) return;
            if (CollectionFile() == null) return;
            if (OtherFile() == null) return;
            if (PersonFile() == null) return;
            if (SchoolFile() == null) return;
        } else {
            // Without mounted storage no folder is created; only a short toast is shown through
            // the application context.
            Toast.makeText(App.applicationContext, "请插入外部SD存储卡", Toast.LENGTH_SHORT).show();
        }
    }
    public static synchronized FileUtils getInstance(){
        if (instence==null){
            instence = new FileUtils();
        }
        return instence;
    }

    /**
     * Public wrappers around the protected helpers; each call repeats the exists/mkdir check.
     */
    public File headFile() {
        return HeadFile();
    }

    public File collectionFile(){
        return CollectionFile();
    }
    public File otherFile() {
        return OtherFile();
    }
    public File schoolFile() {
        return SchoolFile();
    }
    public File personFile() {
        return PersonFile();
    }

    /**
     * get abs path
     *
     * @param file
     */
    public String getPath(File file) {
        // Helpers always pass a File built from a constant, so the path comes back absolute,
        // without a trailing separator.
        return file.getAbsolutePath();
    }

    public String headFilePath() {
        return getPath(HeadFile());
    }

    public String collectionFilePath() {
        return getPath(CollectionFile());
    }

    public String otherFilePath() {
        return getPath(OtherFile());
    }
    public String PersonFilePath() {
        return getPath(PersonFile());
    }
    public String SchoolFilePath() {
        return getPath(SchoolFile());
    }

    /**
     * The file name is the current millisecond time plus ".png", appended directly to filePath
     * with no separator added; filePath "/a/b/" at time 1000 gives "/a/b/1000.png".
     */
    public static synchronized String saveOtherPath(Context context, String filePath, Bitmap bitmap) {
        Long filename = 0l;
        //判断sdcard是否存在
        if (hasSDCard) {
            Date dt = new Date();
            Long time = dt.getTime();

            String bitFilePath = filePath + time + ".png";

            // The path is stored under the key "filePath" before the write;
            // PictureViewerActivity.Send reads this same key to find the file to upload.
            LogUtils.Share(context, "filePath", bitFilePath, 1);
            File filess = new File(bitFilePath);
            try {
                FileOutputStream fout = new FileOutputStream(filess);
                // Quality 100 is passed; the first argument sets the encoding.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
                fout.flush();
                fout.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(App.applicationContext, "请插入外部SD存储卡", Toast.LENGTH_SHORT).show();
        }
        // Every branch returns an empty string; callers get the written path from the stored
        // "filePath" value instead.
        return "";
    }


    protected File creatFile() {
        // mkdir's result is ignored, so the returned File may not exist if creation failed.
        File firstFile = new File(FileManager.ALBUM_PATH);
        if(!firstFile.exists()) firstFile.mkdir();
            return firstFile;
    }

    protected File HeadFile() {
        File secondFile = new File(FileManager.head_PATH);
        if(!secondFile.exists()) secondFile.mkdir();
            return secondFile;
    }

    protected File CollectionFile() {
        File secondFile = new File(FileManager.Collection_PATH);
        if(!secondFile.exists()) secondFile.mkdir();
            return secondFile;
    }

    protected File PersonFile() {
        FileManager fileManager = FileManager.getInstance();
        // Reads the static constant directly; making this folder works only once CollectionFile
        // has created its parent, as creatFolder ensures.
        String personPath=FileManager.Person_PATH;
        File secondFile = new File(personPath);
        if(!secondFile.exists()) secondFile.mkdir();
        return secondFile;
    }

    protected File SchoolFile() {
        FileManager fileManager = FileManager.getInstance();
        String schoolPath=FileManager.School_PATH;
        File secondFile = new File(schoolPath);
        if(!secondFile.exists()) secondFile.mkdir();
        return secondFile;
    }

    protected File OtherFile() {
        File secondFile = new File(FileManager.Other_PATH);
        if(!secondFile.exists()) secondFile.mkdir();
            return secondFile;
    }

    /**
     * 将图片保存到有手机自带相册的路径下
     */
    public static void save(Context context, Bitmap bitmap) {
        Date dt = new Date();
        long time = dt.getTime();
            String filePath=time+".png";
            // Goes to the system image store through the content resolver, not into any of the app
            // folders; the title is the millisecond time plus ".png", and the description is
            // empty.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, filePath, "");
    }
}
