/*
 * Shared helpers for the baby tests, built on ServerTestBase's server, waitFor, row and loginAs.
 * newParent registers a fresh parent with an SMS code through UserBiz, and addBaby adds babies
 * through BabyBiz. details opens a baby from the fetched list, pick chooses rows in the school and
 * class popups, answerPhoto answers camera requests with a real JPEG, and linked checks
 * parent–baby pairs in the links table. A static counter gives each new parent its own phone
 * number within a run.
 */
package com.calnodor.android_newparent.baby;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.ServerTestBase;
import com.calnodor.android_newparent.biz.BabyBiz;
import com.calnodor.android_newparent.biz.UserBiz;
import com.calnodor.android_newparent.listener.CommenListener;
import com.calnodor.android_newparent.model.BBinfo;
import com.calnodor.android_newparent.ui.activity.home.BabyDataActivitg;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/** A fresh parent where a test changes babies (the seeded ones stay as other areas expect them), and helpers. */
abstract class BabyTestBase extends ServerTestBase {
    /**
     * Counter behind newParent's phone numbers; it is incremented before use, so the first number
     * ends in 0001.
     */
    private static int phones;

    static Application app() {
        // Robolectric's application for the current test, used as the context for the business
        // calls.
        return RuntimeEnvironment.getApplication();
    }

    /** 注册一个新家长（短信验证码）并登录，返回手机号 */
    static String newParent() {
        // The counter is padded to four digits, so 7 becomes 13912000007; above 9999 the number
        // would grow past eleven digits.
        String phone = String.format("1391200%04d", ++phones);
        // An SMS code is requested first, and register is sent only once the server holds a code
        // for this phone.
        UserBiz.getCode(app(), "1", phone, new Listener());
        waitFor(() -> server.code(phone) != null);
        UserBiz.register(app(), phone, "123456", new Listener());
        // Registration counts as done once the parents table has a row for the account.
        waitFor(() -> row("parents", "parent_account", phone) != null);
        loginAs(phone, "123456");
        return phone;
    }

    static String addBaby(String name, String idnumber) {
        BabyBiz.addBaby(app(), null, name, idnumber, "北京市海淀区2号", "1", "1", new Listener());
        waitFor(() -> row("babies", "baby_name", name) != null);
        // awaitReplies is also called after the row appears, so the add request's reply is out of
        // the way before the bid is read and the test goes on.
        awaitReplies();
        return row("babies", "baby_name", name).get("bid").getAsString();
    }

    /** 宝宝详情，带着列表页发出的那条宝宝信息（parent/babyList 的一项） */
    static BabyDataActivitg details(String name) {
        // A one-element array lets the anonymous listener hand back the result; if several babies
        // share the name, the last one wins.
        BBinfo[] found = {null};
        BabyBiz.getBabyData(app(), new Listener() {
            public void onSuccess(String data) {
                for (BBinfo b : new Gson().fromJson(data, BBinfo[].class)) {
                    if (name.equals(b.getBaby_name())) found[0] = b;
                }
            }
        });
        waitFor(() -> found[0] != null);
        // The BBinfo is passed as the "babyinfo" extra, so the details activity gets the same
        // object the list page would send.
        return Robolectric.buildActivity(BabyDataActivitg.class, new Intent().putExtra("babyinfo", found[0])).setup().get();
    }

    static List<String> names(ListView list) {
        // populateItems makes the ListView create its child views, so the loop below can read
        // every row's name view.
        shadowOf(list).populateItems();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_babyname)).getText().toString());
        }
        return names;
    }

    /** 在学校/班级弹窗里选中一行并确定 */
    static void pick(int row) {
        awaitReplies();// 弹窗的视图是复用的：等新列表到了再点
        View v = shadowOf(app()).getLatestPopupWindow().getContentView();
        ListView list = v.findViewById(R.id.listview_checkbox);
        waitFor(() -> list.getAdapter() != null);
        shadowOf(list).populateItems();
        // The radio button inside the row is clicked, and tv_complete then confirms the choice.
        list.getChildAt(row).findViewById(R.id.rb).performClick();
        v.findViewById(R.id.tv_complete).performClick();
        // waitFor(() -> true) gives the popup's posted work a turn before the caller reads the
        // result.
        waitFor(() -> true);
    }

    /** 相机/裁剪程序（宿主的）在要求的位置写入照片并返回成功 */
    static void answerPhoto(Activity a) throws Exception {
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        // The file path comes from the EXTRA_OUTPUT uri the activity asked for, so the activity
        // finds its photo where it expects it.
        Uri out = r.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A small 8×8 all-black JPEG is enough to be a valid image file.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", new File(out.getPath()));
        // No data intent is returned, so the activity has to read the file it named.
        shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK, null);
    }

    static boolean linked(String phone, String bid) {
        // The parent's id is looked up from the account, then every links row is scanned for that
        // pid together with the bid; the result is false if none matches.
        String pid = row("parents", "parent_account", phone).get("id").getAsString();
        for (JsonElement e : server.table("links")) {
            JsonObject l = e.getAsJsonObject();
            if (pid.equals(l.get("pid").getAsString()) && bid.equals(l.get("bid").getAsString())) return true;
        }
        return false;
    }

    /**
     * A no-op callback for calls whose effect the tests check through the server tables.
     */
    static class Listener implements CommenListener {
        public void onSuccess(String result) {
        }

        public void onFailed() {
        }
    }
}
