/*
 * Exercises the album screens for the account logged in before each test: listing, creating,
 * uploading photos through the picker and the camera, editing name, description and cover, and
 * deleting. Albums are created through AlbumBiz against the test server and read back from its
 * albums table, so most assertions check both the UI and the stored rows. The nested Media
 * provider answers image queries for the picker. A test fills its static path list, registers it
 * under the MediaStore authority, and only then builds the picker, which lists those paths. Small
 * helpers write image files, count photo rows, click views by text and fetch the latest popup.
 */
package com.calnodor.android_newparent.albums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.ServerTestBase;
import com.calnodor.android_newparent.biz.AlbumBiz;
import com.calnodor.android_newparent.biz.UploadImg;
import com.calnodor.android_newparent.httpcontroller.RequestPath;
import com.calnodor.android_newparent.model.AlbumBean;
import com.calnodor.android_newparent.photo.PhotoPickerActivity;
import com.calnodor.android_newparent.ui.activity.mine.AlbumActivity;
import com.calnodor.android_newparent.ui.activity.mine.AlbumAddActivity;
import com.calnodor.android_newparent.ui.activity.mine.AlbumChangeActivity;
import com.calnodor.android_newparent.ui.activity.mine.AlbumCompileActivity;
import com.calnodor.android_newparent.ui.activity.mine.AlbumDetailsActivity;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

public class AlbumsTest extends ServerTestBase {

    /** The phone's image store, as the MediaStore provider answers the picker. */
    public static class Media extends ContentProvider {
        /**
         * Static so a test can set it before Robolectric creates the provider; since it is read on
         * each query, it must be assigned before the picker is built.
         */
        static List<String> paths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] cols, String sel, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String p : paths) c.addRow(new Object[]{p});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String sel, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String sel, String[] args) {
            return 0;
        }
    }

    @Before
    public void logIn() {
        // Every test runs as this account, whose albums carry pid 1; listAlbums counts its own
        // albums by that value.
        loginAs("13800000000", "123456");
    }

    /**
     * Writes a fixed eight-byte header into a cache-directory file with the given name and returns
     * its absolute path; calling it again with the same name overwrites that file.
     */
    static String image(String name) throws IOException {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream o = new FileOutputStream(f)) {
            o.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        }
        return f.getAbsolutePath();
    }

    /**
     * Counts rows of the photos table whose album_id, read as a string, equals albumId; tests poll
     * this until uploads land.
     */
    static int photos(String albumId) {
        int n = 0;
        for (JsonElement e : server.table("photos")) if (albumId.equals(e.getAsJsonObject().get("album_id").getAsString())) n++;
        return n;
    }

    /**
     * Walks the view tree depth first and clicks every TextView, buttons included, whose text
     * equals the given text exactly. It does not stop at the first match, and clicks nothing when
     * no view matches.
     */
    static void click(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) click(((ViewGroup) root).getChildAt(i), text);
        }
    }

    /**
     * Returns the content view of the most recent popup window the application has shown; if none
     * has been shown, a NullPointerException results.
     */
    static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /**
     * Creates the album through AlbumBiz with a no-op callback and waits until its row exists and
     * pending replies are handled. It then maps that row to an AlbumBean with Gson.
     */
    private AlbumBean album(String name) {
        AlbumBiz.addAlbum(RuntimeEnvironment.getApplication(), name, "描述", () -> { });
        waitFor(() -> row("albums", "album_name", name) != null);
        awaitReplies();
        return new Gson().fromJson(row("albums", "album_name", name), AlbumBean.class);
    }

    /**
     * Opens the album detail screen with the bean passed as the album_info extra.
     */
    private AlbumDetailsActivity details(AlbumBean bean) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlbumDetailsActivity.class).putExtra("album_info", bean);
        return Robolectric.buildActivity(AlbumDetailsActivity.class, intent).setup().get();
    }

    @Test
    public void listAlbums() {
        album("毕业照");
        AlbumActivity act = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        AdapterView<?> grid = act.findViewById(R.id.album_gv);
        // The adapter is set only once the album list has loaded, so counts are read after that.
        waitFor(() -> grid.getAdapter() != null);
        int mine = 0;
        for (JsonElement e : server.table("albums")) if ("1".equals(e.getAsJsonObject().get("pid").getAsString())) mine++;
        // The grid holds one entry per album with pid 1, plus one leading entry; with two such
        // albums it shows 3.
        assertEquals(mine + 1, grid.getCount());
        // Position 0 is the new-album entry, and clicking it starts AlbumAddActivity for a result.
        assertEquals("新建相册", ((AlbumBean) grid.getItemAtPosition(0)).getAlbum_name());
        grid.performItemClick(null, 0, 0);
        assertEquals(AlbumAddActivity.class.getName(), shadowOf(act).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // Scans from position 1 for the created album; if the album were missing,
        // getItemAtPosition would run past the end.
        int pos = 1;
        while (!"毕业照".equals(((AlbumBean) grid.getItemAtPosition(pos)).getAlbum_name())) pos++;
        grid.performItemClick(null, pos, pos);
        Intent open = shadowOf(act).getNextStartedActivity();
        // A real album opens with its bean in the album_info extra.
        assertEquals("毕业照", ((AlbumBean) open.getSerializableExtra("album_info")).getAlbum_name());
    }

    @Test
    public void createAlbum() {
        AlbumAddActivity add = Robolectric.buildActivity(AlbumAddActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.album_new_name)).setText("春游");
        ((EditText) add.findViewById(R.id.album_new_context)).setText("公园里拍的照片");
        // right_linear is the save action; the test waits for the screen to finish and return
        // RESULT_OK.
        add.findViewById(R.id.right_linear).performClick();
        waitFor(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        JsonObject a = row("albums", "album_name", "春游");
        assertEquals("公园里拍的照片", a.get("photo_description").getAsString());
        // The new album carries the logged-in account's pid.
        assertEquals("1", a.get("pid").getAsString());
    }

    @Test
    public void uploadPhotosByPickerAndCamera() throws Exception {
        AlbumBean bean = album("宝宝日常");
        AlbumDetailsActivity details = details(bean);
        ShadowActivity sd = shadowOf(details);
        // Both permissions are granted up front, so neither the picker nor the camera path waits
        // on a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

        details.findViewById(R.id.album_btn).performClick();
        popup().findViewById(R.id.btn_pick_photo).performClick();
        Intent pick = sd.getNextStartedActivityForResult().intent;
        // Paths are set and the provider registered before the picker is built, so its query lists
        // exactly these three files.
        Media.paths = Arrays.asList(image("a.png"), image("b.png"), image("c.png"));
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, pick).setup().get();
        AdapterView<?> grid = picker.findViewById(R.id.picker_gv);
        assertEquals(3, grid.getCount());
        // Selecting positions 0 and 2 must return just those two paths under select_result, in
        // selection order.
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 2, 2);
        picker.findViewById(R.id.right_linear).performClick();
        assertEquals(Arrays.asList(Media.paths.get(0), Media.paths.get(2)),
                shadowOf(picker).getResultIntent().getStringArrayListExtra("select_result"));
        // The picker's own result intent is delivered to the detail screen, and the grid reaching
        // 2 shows both files were added.
        sd.receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        waitFor(() -> ((AdapterView<?>) details.findViewById(R.id.album_gridv)).getCount() == 2);

        details.findViewById(R.id.album_btn).performClick();
        // Registers a camera activity with an ACTION_IMAGE_CAPTURE filter in the default category,
        // so the package manager can resolve the capture intent.
        ComponentName cam = new ComponentName("com.android.camera", "com.android.camera.Camera");
        shadowOf(details.getPackageManager()).addActivityIfNotPresent(cam);
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(details.getPackageManager()).addIntentFilterForActivity(cam, filter);
        popup().findViewById(R.id.btn_camera_photo).performClick();
        Intent camera = sd.getNextStartedActivityForResult().intent;
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output directory may not exist yet, so it is created and a fresh file is moved onto
        // the output path.
        new File(out.getPath()).getParentFile().mkdirs();
        assertTrue(new File(image("d.png")).renameTo(new File(out.getPath())));
        // The result carries no data, so the screen must use the file it named in EXTRA_OUTPUT.
        // Three server rows and three grid cells mean the capture joined the two picked photos.
        sd.receiveResult(camera, Activity.RESULT_OK, null);
        waitFor(() -> photos(bean.getId()) == 3);
        waitFor(() -> ((AdapterView<?>) details.findViewById(R.id.album_gridv)).getCount() == 3);
    }

    @Test
    public void editAlbumNameDescriptionAndCover() throws IOException {
        AlbumBean bean = album("旧名字");
        Bundle b = new Bundle();
        b.putSerializable("bean", bean);
        b.putStringArrayList("imgs", new ArrayList<>(Arrays.asList(image("e.png"), image("f.png"))));
        // Seeds two photos by calling UploadImg directly with the album flag, the bean and the
        // imgs list, using a separate detail screen as context.
        UploadImg.uploadImg(details(bean), "album", b, () -> { });
        waitFor(() -> photos(bean.getId()) == 2);
        AlbumDetailsActivity details = details(bean);
        waitFor(() -> ((AdapterView<?>) details.findViewById(R.id.album_gridv)).getCount() == 2);
        details.findViewById(R.id.album_compile).performClick();
        // The edit screen is built from the intent the compile button started, and kept as a
        // controller so it can be cycled while the cover picker is in front.
        ActivityController<AlbumCompileActivity> c = Robolectric.buildActivity(AlbumCompileActivity.class, shadowOf(details).getNextStartedActivity()).setup();
        AlbumCompileActivity compile = c.get();
        ((EditText) compile.findViewById(R.id.compile_name)).setText("新名字");
        ((EditText) compile.findViewById(R.id.compile_context)).setText("新描述");
        compile.findViewById(R.id.compile_layout).performClick();
        Intent pick = shadowOf(compile).getNextStartedActivityForResult().intent;
        // Pausing and stopping the edit screen before the cover picker is built mirrors it going
        // to the background.
        c.pause().stop();
        AlbumChangeActivity change = Robolectric.buildActivity(AlbumChangeActivity.class, pick).setup().get();
        AdapterView<?> covers = change.findViewById(R.id.change_gv);
        // Choosing the second cover sets the picker's result, which is then handed back to the
        // edit screen.
        covers.performItemClick(null, 1, 1);
        // 回到编辑页：先onStart，再收到选中的封面
        c.restart();
        shadowOf(compile).receiveResult(pick, shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
        c.resume();
        // The typed name survives the restart and the returned result.
        assertEquals("新名字", ((EditText) compile.findViewById(R.id.compile_name)).getText().toString());
        // 封面图显示新选的封面（Glide的请求记在图上）
        Object load = ((ImageView) compile.findViewById(R.id.compile_iv)).getTag();
        // The load's model field must be the network URL prefix plus the chosen cover's path.
        assertEquals(RequestPath.getNetURL() + covers.getItemAtPosition(1), ReflectionHelpers.getField(load, "model"));
        compile.findViewById(R.id.right_linear).performClick();
        waitFor(compile::isFinishing);
        JsonObject a = row("albums", "id", bean.getId());
        assertEquals("新名字", a.get("album_name").getAsString());
        assertEquals("新描述", a.get("photo_description").getAsString());
        // The saved cover is the stored path itself, without the URL prefix.
        assertEquals(covers.getItemAtPosition(1), a.get("album_cover").getAsString());
    }

    @Test
    public void deleteAlbum() {
        AlbumBean bean = album("要删除的相册");
        // Opens the edit screen directly with the bean and an empty album_iv list, as this album
        // has no photos.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlbumCompileActivity.class)
                .putExtra("album_info", bean).putStringArrayListExtra("album_iv", new ArrayList<>());
        AlbumCompileActivity compile = Robolectric.buildActivity(AlbumCompileActivity.class, intent).setup().get();
        compile.findViewById(R.id.compile_btn).performClick();
        // Confirms deletion by clicking the dialog view whose text matches the confirm label.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        waitFor(compile::isFinishing);
        // Once the screen finishes, the album's row must be gone.
        assertEquals(null, row("albums", "id", bean.getId()));
    }
}
