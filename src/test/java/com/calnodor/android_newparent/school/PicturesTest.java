/*
 * Exercises the full-screen image viewers: PlanGvActivity showing a news image and an album image,
 * and PictureViewerActivity showing class photos. A long press on a PhotoView opens a popup whose
 * buttons save the image under FileManager.Other_PATH or add it to one of the user's albums.
 * Results are checked through toasts, files on disk, and the photos and class_photos server
 * tables. The helpers fetch the latest popup, find a photo row by album and url, and send a long
 * press.
 */
package com.calnodor.android_newparent.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.ServerTestBase;
import com.calnodor.android_newparent.biz.AlbumBiz;
import com.calnodor.android_newparent.biz.UploadImg;
import com.calnodor.android_newparent.db.FileManager;
import com.calnodor.android_newparent.model.AlbumBean;
import com.calnodor.android_newparent.tool.PictureViewerActivity;
import com.calnodor.android_newparent.ui.activity.home.PlanGvActivity;
import com.calnodor.android_newparent.ui.view.AlbumPopWindow;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class PicturesTest extends ServerTestBase {
    @Before
    public void login() {
        // Images here are saved under FileManager.Other_PATH, so external storage is marked
        // mounted before anything runs.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        loginAs("13800000000", "123456");
    }

    static PopupWindow popup() {
        // Returns whichever popup the application showed last, so it must be called after the
        // click that opens the wanted popup.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static boolean photoIn(String album, String url) {
        // A row counts only if both its album_id and img_url match as strings.
        for (JsonElement e : server.table("photos"))
            if (((JsonObject) e).get("album_id").getAsString().equals(album) && ((JsonObject) e).get("img_url").getAsString().equals(url)) return true;
        return false;
    }

    static void longPress(View v) {
        long t = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent. Idling the main looper for two seconds lets the view's
        // long-press timeout fire while the touch is still held.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    @Test
    public void newsImageFullScreenSavedToPhoneAndToAnAlbum() throws Exception {
        // Two albums exist, so the picker below must be searched by name rather than taking its
        // first row.
        for (String name : new String[]{"校园相册A", "校园相册B"}) AlbumBiz.addAlbum(RuntimeEnvironment.getApplication(), name, "", () -> { });
        waitFor(() -> server.table("albums").toString().contains("校园相册B"));
        awaitReplies();
        Bundle b = new Bundle();
        b.putStringArrayList("plan", new ArrayList<>(Arrays.asList("class1.png", "notice1.png")));
        // Position 1 of two images opens on notice1.png, so the counter reads 2/2.
        b.putInt("pos", 1);
        b.putString("flag", "news");
        Intent in = new Intent(RuntimeEnvironment.getApplication(), PlanGvActivity.class).putExtra("bundle", b);
        PlanGvActivity a = Robolectric.buildActivity(PlanGvActivity.class, in).setup().get();
        ViewPager pager = a.findViewById(R.id.plangv_pager);
        assertEquals("2/2", text(a.getWindow().getDecorView(), R.id.plangv_bum));
        // The pager's last child is taken as the page for notice1.png.
        uk.co.senab.photoview.PhotoView photo = (uk.co.senab.photoview.PhotoView) pager.getChildAt(pager.getChildCount() - 1);
        waitFor(() -> {
            // Images load through posted callbacks, so each poll idles the main looper for 300 ms
            // until a drawable is set.
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            return photo.getDrawable() != null;
        });
        File saved = new File(FileManager.Other_PATH + "notice1.png");
        // The saved file is named after the image, here notice1.png. It is deleted first so that
        // exists() afterwards proves this save wrote it.
        saved.delete();
        longPress(photo);
        popup().getContentView().findViewById(R.id.btn_save_photo).performClick();
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(saved.exists());
        longPress(photo);
        popup().getContentView().findViewById(R.id.btn_save_me_photo).performClick();
        // The save-to-album button replaces the save popup with an AlbumPopWindow listing the
        // user's albums.
        waitFor(() -> popup() instanceof AlbumPopWindow);
        ListView albums = popup().getContentView().findViewById(R.id.list_baby);
        int pos = 0;
        while (!"校园相册B".equals(((AlbumBean) albums.getAdapter().getItem(pos)).getAlbum_name())) pos++;
        String id = ((AlbumBean) albums.getAdapter().getItem(pos)).getId();
        // performItemClick with a null view still calls the list's item listener for this
        // position.
        albums.performItemClick(null, pos, pos);
        // The news image is filed in the chosen album under its server path.
        waitFor(() -> photoIn(id, "Uploads/news/notice1.png"));
        // 传到相册里的照片（路径相对服务器根）全屏查看，也能存到手机
        File pic = new File(a.getCacheDir(), "mine.jpg");
        // An 8x8 JPEG is written so the upload has a real image file.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", pic);
        Bundle up = new Bundle();
        up.putSerializable("bean", (AlbumBean) albums.getAdapter().getItem(pos));
        up.putStringArrayList("imgs", new ArrayList<>(Arrays.asList(pic.getPath())));
        UploadImg.uploadImg(a, "album", up, () -> { });
        // Uploaded album images are stored with an Uploads/ablum/ prefix, relative to the server
        // root.
        waitFor(() -> server.table("photos").toString().contains("Uploads/ablum/"));
        String url = null;
        // The last matching row wins; the waitFor above means at least one exists.
        for (JsonElement e : server.table("photos")) if (((JsonObject) e).get("img_url").getAsString().startsWith("Uploads/ablum/")) url = ((JsonObject) e).get("img_url").getAsString();
        // The saved name is the last url segment; for example Uploads/ablum/x.jpg gives x.jpg.
        saved = new File(FileManager.Other_PATH + url.substring(url.lastIndexOf('/') + 1));
        // The same Bundle is reused with one image, position 0 and flag album. The new Intent
        // copies in, and putExtra replaces its bundle.
        b.putStringArrayList("plan", new ArrayList<>(Arrays.asList(url)));
        b.putInt("pos", 0);
        b.putString("flag", "album");
        PlanGvActivity al = Robolectric.buildActivity(PlanGvActivity.class, new Intent(in).putExtra("bundle", b)).setup().get();
        uk.co.senab.photoview.PhotoView mine = (uk.co.senab.photoview.PhotoView) ((ViewPager) al.findViewById(R.id.plangv_pager)).getChildAt(0);
        waitFor(() -> {
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            return mine.getDrawable() != null;
        });
        saved.delete();
        // Clears the toast from the first save, so the waitFor below cannot be met by it.
        ShadowToast.reset();
        longPress(mine);
        popup().getContentView().findViewById(R.id.btn_save_photo).performClick();
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(saved.exists());
    }

    @Test
    public void pictureViewerSavesAndForwardsToTheClassAlbum() {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), PictureViewerActivity.class)
                .putStringArrayListExtra("url", new ArrayList<>(Arrays.asList("class1.png", "class2.png")))
                .putExtra("classDetail", "1").putExtra("content", "折纸作品").putExtra("class", true);
        PictureViewerActivity a = Robolectric.buildActivity(PictureViewerActivity.class, in).setup().get();
        // Runs work posted during setup before the title and text are read.
        ShadowLooper.idleMainLooper();
        View root = a.getWindow().getDecorView();
        assertEquals("1/2", text(root, R.id.Title));
        assertEquals("折纸作品", text(root, R.id.text_context));
        root.findViewById(R.id.right_linear).performClick();
        // tv_replaceBg in this popup saves the current image.
        popup().getContentView().findViewById(R.id.tv_replaceBg).performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        int before = server.table("class_photos").size();
        root.findViewById(R.id.right_linear).performClick();
        // With the class extra set, the relay item must be offered when the popup opens again.
        assertEquals(View.VISIBLE, popup().getContentView().findViewById(R.id.tv_relay).getVisibility());
        popup().getContentView().findViewById(R.id.tv_relay).performClick();
        waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // Relaying uploads exactly one new row to class_photos.
        assertEquals(before + 1, server.table("class_photos").size());
    }
}
