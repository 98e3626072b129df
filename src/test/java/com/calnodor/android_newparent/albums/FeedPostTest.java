/*
 * Covers posting to the feed as the account logged in before each test: photo posts and recorded
 * video posts through the send screens, playing a posted video, and reading unread comment notes
 * and answering one by quick reply. The send screens are driven up to picking a baby in their
 * popup. The test then waits for the screen to finish and for the post's row to appear in the
 * dynamics table. Other tests post directly through UploadImg. readNotesAndReply switches accounts
 * with loginAs between commenting and reading.
 */
package com.calnodor.android_newparent.albums;

import static com.calnodor.android_newparent.albums.AlbumsTest.image;
import static com.calnodor.android_newparent.albums.AlbumsTest.popup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.ServerTestBase;
import com.calnodor.android_newparent.biz.CommenBiz;
import com.calnodor.android_newparent.biz.DynamicBiz;
import com.calnodor.android_newparent.biz.UploadImg;
import com.calnodor.android_newparent.httpcontroller.RequestPath;
import com.calnodor.android_newparent.listener.CommenListener;
import com.calnodor.android_newparent.model.BBinfo;
import com.calnodor.android_newparent.model.PersonalNote;
import com.calnodor.android_newparent.photo.PhotoPickerActivity;
import com.calnodor.android_newparent.ui.activity.news.SendConditionActivity;
import com.calnodor.android_newparent.ui.activity.news.SendVideoConditionActivity;
import com.calnodor.android_newparent.ui.activity.news.VideoPlayActivity;
import com.calnodor.android_newparent.ui.activity.personal.PersonalMsgActivity;
import com.calnodor.android_newparent.ui.activity.personal.QuicklyReplyActivity;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.yixia.camera.demo.ui.record.WechatRecoderActivity;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class FeedPostTest extends ServerTestBase {

    @Before
    public void logIn() {
        loginAs("13800000000", "123456");
    }

    /**
     * Finds the dynamics row by title, or returns null while it is absent; tests poll it with
     * waitFor.
     */
    static JsonObject dynamic(String title) {
        return row("dynamics", "dynamic_title", title);
    }

    /** Picks a baby in the popup the send screens show (it needs their baby list loaded). */
    private static void pickBaby(Activity send, String name) {
        // babyInfo is read by reflection, and the popup is opened only once it is non-null.
        waitFor(() -> ReflectionHelpers.getField(send, "babyInfo") != null);
        send.findViewById(R.id.right_linear).performClick();
        ListView list = popup().findViewById(R.id.list_baby);
        // Clicks every entry whose name matches, not just the first; if none matches, nothing is
        // clicked.
        for (int i = 0; i < list.getCount(); i++) {
            if (name.equals(((BBinfo) list.getItemAtPosition(i)).getBaby_name())) list.performItemClick(null, i, i);
        }
    }

    /**
     * Builds the recorder and reads video_path from its result intent, which relies on the
     * recorder having set a result during setup.
     */
    private static String recordVideo() {
        WechatRecoderActivity rec = Robolectric.buildActivity(WechatRecoderActivity.class).setup().get();
        return shadowOf(rec).getResultIntent().getStringExtra("video_path");
    }

    /**
     * Posts without any screen. The bundle carries the title under content, a BBinfo with cid and
     * sid 1 parsed by Gson from lenient JSON, and the file under key. The file goes in as a string
     * for a video path, or else is cast to a string list, so other types fail the cast. A bare
     * Activity serves only as context, and the method returns once the row exists and pending
     * replies are handled.
     */
    private static void post(String flag, String title, String key, Object file) {
        Bundle b = new Bundle();
        b.putString("content", title);
        b.putSerializable("bean", new Gson().fromJson("{cid:'1',sid:'1'}", BBinfo.class));
        if (file instanceof String) b.putString(key, (String) file);
        else b.putStringArrayList(key, (ArrayList<String>) file);
        UploadImg.uploadImg(Robolectric.buildActivity(Activity.class).setup().get(), flag, b, () -> { });
        waitFor(() -> dynamic(title) != null);
        awaitReplies();
    }

    @Test
    public void postPhotoDynamic() throws Exception {
        SendConditionActivity send = Robolectric.buildActivity(SendConditionActivity.class).setup().get();
        AdapterView<?> grid = send.findViewById(R.id.send_gv);
        // Cell 0 opens the photo picker for a result.
        grid.performItemClick(null, 0, 0);
        Intent pick = shadowOf(send).getNextStartedActivityForResult().intent;
        assertEquals(PhotoPickerActivity.class.getName(), pick.getComponent().getClassName());
        ArrayList<String> chosen = new ArrayList<>(Arrays.asList(image("p1.png"), image("p2.png")));
        // Delivers two chosen paths the way the picker would, and the grid grows to 3 entries.
        shadowOf(send).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", chosen));
        assertEquals(3, grid.getCount());
        ((EditText) send.findViewById(R.id.send_et)).setText("今天的手工作品");
        pickBaby(send, "乐乐");
        waitFor(send::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(send).getResultCode());
        JsonObject d = dynamic("今天的手工作品");
        assertEquals("1", d.get("pid").getAsString());
        assertEquals(2, d.getAsJsonArray("dynamic_images").size());
        // The picked baby's ids are stored in cids as a one-element array of strings.
        assertEquals("[\"1\"]", d.get("cids").toString());
    }

    @Test
    public void recordAndPostVideoDynamic() {
        String path = recordVideo();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendVideoConditionActivity.class).putExtra("path", path);
        SendVideoConditionActivity send = Robolectric.buildActivity(SendVideoConditionActivity.class, intent).setup().get();
        ((EditText) send.findViewById(R.id.video_et)).setText("宝宝唱儿歌");
        // Picking this baby must only raise the toast asserted below, leaving the screen open so a
        // second pick can follow.
        pickBaby(send, "果果");
        assertEquals("该宝宝未通过审核", ShadowToast.getTextOfLatestToast());
        pickBaby(send, "乐乐");
        waitFor(send::isFinishing);
        JsonObject d = dynamic("宝宝唱儿歌");
        // A video post is stored with type 2 and the uploaded .mp4 name as its first media entry,
        // and the local recording is deleted after the upload.
        assertEquals("2", d.get("dynamic_type").getAsString());
        assertTrue(d.getAsJsonArray("dynamic_images").get(0).getAsString().endsWith(".mp4"));
        assertFalse(new File(path).exists());
    }

    @Test
    public void watchPostedVideo() throws Exception {
        // Posts a recorded video directly, then plays it by its stored name.
        post("video", "看视频", "video", recordVideo());
        String name = dynamic("看视频").getAsJsonArray("dynamic_images").get(0).getAsString();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class).putExtra("path", name);
        VideoPlayActivity play = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
        String url = shadowOf((VideoView) play.findViewById(R.id.video_play)).getVideoPath();
        // The player's path is the news path prefix plus the stored file name.
        assertEquals(RequestPath.NewsPath() + name, url);
        // Opening that URL must return a non-empty body, so the uploaded file is actually served.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(in.readAllBytes().length > 0);
        }
    }

    @Test
    public void readNotesAndReply() {
        // The image list holds one literal entry, passed as given.
        post("condition", "求推荐绘本", "imgs", new ArrayList<>(Arrays.asList("000000")));
        String did = dynamic("求推荐绘本").get("id").getAsString();
        // A second account comments on the post; the 0 argument is passed as given.
        loginAs("13800000001", "123456");
        CommenBiz.postComment(RuntimeEnvironment.getApplication(), "推荐猜猜我有多爱你", did, "0", data -> { });
        waitFor(() -> dynamic("求推荐绘本").getAsJsonArray("comment").size() == 1);
        loginAs("13800000000", "123456");
        // A one-element array lets the anonymous listener hand the raw note data back to the test.
        String[] notes = new String[1];
        DynamicBiz.getNotRead(RuntimeEnvironment.getApplication(), new CommenListener() {
            @Override
            public void onSuccess(String data) {
                notes[0] = data;
            }

            @Override
            public void onFailed() {
            }
        });
        waitFor(() -> notes[0] != null);

        // The unread notes reach the message screen as the note_data string.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalMsgActivity.class).putExtra("note_data", notes[0]);
        PersonalMsgActivity msg = Robolectric.buildActivity(PersonalMsgActivity.class, intent).setup().get();
        ListView lv = msg.findViewById(R.id.lv_notes);
        int pos = 0;
        while (!did.equals(((PersonalNote) lv.getItemAtPosition(pos)).getDid())) pos++;
        // Builds the row view straight from the adapter, so its labels and its click can be
        // checked.
        android.view.View row = lv.getAdapter().getView(pos, null, lv);
        assertEquals("赵强", ((TextView) row.findViewById(R.id.tv_parent_name)).getText().toString());
        assertEquals("推荐猜猜我有多爱你", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        // Opening the screen must mark every note addressed to user 1 as read, and the wait ends
        // once none has read 0.
        waitFor(() -> {
            for (JsonElement n : server.table("notes")) {
                if ("1".equals(n.getAsJsonObject().get("to").getAsString()) && "0".equals(n.getAsJsonObject().get("read").getAsString())) return false;
            }
            return true;
        });

        row.performClick();
        // The row click starts the quick reply screen, built here from that intent.
        QuicklyReplyActivity reply = Robolectric.buildActivity(QuicklyReplyActivity.class, shadowOf(msg).getNextStartedActivity()).setup().get();
        TextView name = reply.findViewById(R.id.tv_my_name);
        waitFor(() -> name.length() > 0);
        assertEquals("乐乐妈妈", name.getText().toString());
        EditText et = reply.findViewById(R.id.say_et);
        // The hint names the commenter being answered.
        assertEquals("回复赵强", et.getHint().toString());
        et.setText("谢谢推荐");
        reply.findViewById(R.id.send_btn).performClick();
        waitFor(() -> dynamic("求推荐绘本").getAsJsonArray("comment").size() == 2);
        JsonArray comments = dynamic("求推荐绘本").getAsJsonArray("comment");
        JsonObject c = comments.get(1).getAsJsonObject();
        // The reply comes from pid 1 and is addressed to the commenter, and the input is cleared
        // once it has been sent.
        assertEquals("1", c.get("pid").getAsString());
        assertEquals("赵强", c.get("obj_name").getAsString());
        waitFor(() -> et.length() == 0);
    }
}
