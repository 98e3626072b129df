/*
 * Starts picture flows from a dialog. The camera writes to a new timestamped file whose path is
 * kept in PhotographPath, and the gallery pick returns a content URI. startPhotoZoom sends a URI
 * to the system crop action and returns where the cropped file will be written.
 */
package com.calnodor.android_newparent.biz;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.calnodor.android_newparent.db.FileManager;

import java.io.File;

/**
 * 拍照/相册选图与裁剪，结果回到调用界面的onActivityResult：1 拍照，2 相册，3 裁剪
 */
public class PhotoCheckBiz {
    //拍照保存的路径
    public static String PhotographPath;

    public static void showPop(final Activity activity) {
        new AlertDialog.Builder(activity).setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    // Set before launching so the path is known when request 1 returns; the camera
                    // writes to it through EXTRA_OUTPUT.
                    PhotographPath = newPath("");
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(PhotographPath)));
                    activity.startActivityForResult(intent, 1);
                } else {
                    activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 2);
                }
            }
        }).setNegativeButton("取消", null).show();
    }

    //裁剪图片，返回裁剪结果的保存路径
    public static String startPhotoZoom(Activity activity, Uri uri) {
        String path = newPath("crop_");
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // Square crop scaled to 300 by 300 pixels and written, via EXTRA_OUTPUT, to the returned
        // path.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path)));
        activity.startActivityForResult(intent, 3);
        return path;
    }

    private static String newPath(String prefix) {
        // Creates the folder before the path is handed out; prefix "crop_" gives head_PATH +
        // "crop_<millis>.jpg".
        new File(FileManager.head_PATH).mkdirs();
        return FileManager.head_PATH + prefix + System.currentTimeMillis() + ".jpg";
    }
}
