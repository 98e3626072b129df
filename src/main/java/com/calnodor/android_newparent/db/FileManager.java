/*
 * Builds the app's fixed image folder paths on external storage: one top folder with
 * head-portrait, collection and other-picture folders below it, and person and school folders
 * nested inside the collection folder. The path strings are computed once, when the class loads.
 * The static helpers pass calls to the FileUtils singleton, and the first such call creates the
 * folders in its constructor.
 */
package com.calnodor.android_newparent.db;

import android.os.Environment;

import java.io.File;

/**
 * 管理各种路径
 */
public class FileManager {
    //一级文件下
    static String FirstFolder = "ABBKBBP_FILE";
    //二级文件下
    static String User_head_portrait = "head_portrait";//头像存放位置
    static String Photo_album = "Collection_pictures";//相册文件夹
    static String Other_Pictures = "Other_Pictures";//其他图库文件夹
    static String Person_Photo= "Person_Photo";//个人相册文件夹
    static String School_Photo= "School_Photo";//班级相册文件夹

    /**
     * Root for every other path, ending in a separator; for a storage root R it is
     * R/ABBKBBP_FILE/.
     */
    public static final String ALBUM_PATH
            = Environment.getExternalStorageDirectory() + File.separator + FirstFolder
            + File.separator;
    public static final String PATH
            = Environment.getExternalStorageState() + File.separator + FirstFolder
            + File.separator;
    public static final String head_PATH = ALBUM_PATH + User_head_portrait + File.separator;
    public static final String Collection_PATH = ALBUM_PATH + Photo_album + File.separator;
    public static final String Other_PATH = ALBUM_PATH + Other_Pictures + File.separator;
    /**
     * Sits two levels below ALBUM_PATH, R/ABBKBBP_FILE/Collection_pictures/Person_Photo/, so the
     * collection folder must exist before this one can be made with a single mkdir.
     */
    public static final String Person_PATH = ALBUM_PATH + Photo_album + File.separator+Person_Photo+File.separator;
    public static final String School_PATH = ALBUM_PATH + Photo_album + File.separator+School_Photo+File.separator;


    public static FileManager instance;

    /**
     * Lazily creates one shared instance; synchronized so that concurrent first calls don't build
     * two.
     */
    public static synchronized FileManager getInstance() {
        if (instance == null) {
            instance = new FileManager();
        }
        return instance;
    }

    /**
     * Goes through FileUtils.getInstance(), so the first call also creates the whole folder tree
     * if storage is mounted.
     */
    public static String HeadFilePath() {
        return FileUtils.getInstance().headFilePath();
    }
    public static File HeadFile() {
        return FileUtils.getInstance().headFile();
    }
    public static String otherFilePath() {
        return FileUtils.getInstance().otherFilePath();
    }
}
