/*
 * Streams a URL into a file of the given name at the external storage root in 1KB chunks and
 * reports percentage progress after each chunk. The call blocks until the download finishes and
 * then returns the file.
 */
package com.calnodor.android_newparent.ui.view;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载文件到外部存储根目录，边下边回调进度（"0%"到"100%"）
 */
public class DownLoadManager {

    public interface DownLoadCallback {
        void updateProcess(String current);
    }

    public static File getFileFromServer(String path, String name, DownLoadCallback callback) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
        conn.setConnectTimeout(5000);
        // getContentLength() returns -1 when the server sends no length; in that case no progress
        // is ever reported.
        long total = conn.getContentLength(), done = 0;
        File dir = Environment.getExternalStorageDirectory();
        dir.mkdirs();
        // FileOutputStream truncates any existing file of the same name.
        File file = new File(dir, name);
        InputStream is = conn.getInputStream();
        FileOutputStream fos = new FileOutputStream(file);
        byte[] buffer = new byte[1024];
        int len;
        while ((len = is.read(buffer)) != -1) {
            fos.write(buffer, 0, len);
            done += len;
            if (total > 0) {
                // done is a long, so done * 100 cannot overflow an int; 512 of 2048 bytes gives
                // "25%".
                callback.updateProcess(done * 100 / total + "%");
            }
        }
        fos.close();
        is.close();
        return file;
    }
}
