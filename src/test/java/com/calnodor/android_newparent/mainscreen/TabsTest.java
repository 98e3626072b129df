/*
 * Tests of the main screen's tabs against the replacement server, each run after the same account
 * logs in. They cover home articles, the class feed with likes, comments and deletions, message
 * kinds and attendance messages, and the mine header. Posts are made through the image-upload call
 * with no images and are found in the server's dynamics table by title. Feed rows are rebuilt from
 * the adapter on every lookup, so each check sees what the list would draw at that moment. Both
 * deletion tests click two rows before the replies come back and check that the removed items are
 * the ones clicked.
 */
package com.calnodor.android_newparent.mainscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calnodor.android_newparent.MainActivity;
import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.biz.CommenBiz;
import com.calnodor.android_newparent.biz.UploadImg;
import com.calnodor.android_newparent.model.ArticleBean;
import com.calnodor.android_newparent.model.BBinfo;
import com.calnodor.android_newparent.model.ClockMsgBean;
import com.calnodor.android_newparent.model.ConditionBean;
import com.calnodor.android_newparent.ui.activity.home.ArticleViewActivity;
import com.calnodor.android_newparent.ui.activity.home.BabyRecordActivity;
import com.calnodor.android_newparent.ui.activity.main.PersonalDataActivity;
import com.calnodor.android_newparent.ui.activity.message.BackListActivity;
import com.calnodor.android_newparent.ui.activity.message.ClassListActivity;
import com.calnodor.android_newparent.ui.activity.personal.PersonalMsgActivity;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class TabsTest extends MainTestBase {

    @Before
    public void logIn() {
        // Every test begins logged in as the same account.
        loginAs("13800000000", "123456");
    }

    /** The logged-in user posts to class 1 (乐乐's class, 赵强's too). */
    private static void post(String title) {
        Bundle b = new Bundle();
        b.putString("content", title);
        // The bean picks class 1 and school 1 as the post's target; Gson's fromJson parses
        // leniently, so the unquoted keys and single quotes are accepted.
        b.putSerializable("bean", new Gson().fromJson("{cid:'1',sid:'1'}", BBinfo.class));
        b.putStringArrayList("imgs", new ArrayList<>());
        // A bare activity serves as the context, and the callback does nothing; the wait below
        // watches the server table instead.
        UploadImg.uploadImg(Robolectric.setupActivity(Activity.class), "condition", b, () -> { });
        waitFor(() -> dynamic(title) != null);
        awaitReplies();
    }

    private static JsonObject dynamic(String title) {
        // Returns the first dynamic with this title, or null once it has been deleted.
        for (JsonElement e : server.table("dynamics")) if (title.equals(e.getAsJsonObject().get("dynamic_title").getAsString())) return e.getAsJsonObject();
        return null;
    }

    /** The feed row of that dynamic, as the list shows it now. */
    private static View row(ListView feed, String title) {
        // A null reuse makes the adapter inflate a fresh row.
        return row(feed, title, null);
    }

    /** The same, drawn into a row that the list hands back for reuse. */
    private static View row(ListView feed, String title, View reuse) {
        // Waits only until the list is non-empty; a title that is absent gives null, which the
        // deletion waits rely on.
        waitFor(() -> feed.getCount() > 0);
        for (int i = 0; i < feed.getCount(); i++) {
            // Passing a reuse view copies how the list recycles rows, so any state left from an
            // earlier row would show.
            if (title.equals(((ConditionBean) feed.getItemAtPosition(i)).getDynamic_title())) return feed.getAdapter().getView(i, reuse, feed);
        }
        return null;
    }

    private static void confirm() {
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
    }

    // 首页：推荐文章，点开一篇
    @Test
    public void homeTab() {
        MainActivity main = open(MainActivity.class);
        ListView list = tab(main, R.id.tab_home).findViewById(R.id.homepage_list);
        waitFor(() -> list.getAdapter() != null && list.getCount() > 0);
        ArticleBean first = (ArticleBean) list.getItemAtPosition(0);
        list.performItemClick(null, 0, 0);
        ArticleViewActivity article = next(main, ArticleViewActivity.class);
        // The article screen gets the first article's title as its title extra.
        assertEquals(first.getNews_title(), article.getIntent().getStringExtra("title"));
    }

    // 浏览班级动态（无图的动态复用有图动态的行时不显示图片）+ 点赞、取消点赞
    @Test
    public void feedAndLike() {
        post("今天的午饭很好吃");
        MainActivity main = open(MainActivity.class);
        ListView feed = tab(main, R.id.tab_condition).findViewById(R.id.condition_list);
        View pictures = row(feed, "小一班的孩子们在户外做游戏，玩得很开心！");
        assertEquals(View.VISIBLE, pictures.findViewById(R.id.condition_gv).getVisibility());
        // A post without pictures is drawn into the row of a post with pictures, and its picture
        // grid must become GONE.
        assertEquals(View.GONE, row(feed, "今天的午饭很好吃", pictures).findViewById(R.id.condition_gv).getVisibility());
        row(feed, "今天的午饭很好吃").findViewById(R.id.condition_zan).performClick();
        // The row is rebuilt on each poll, so the new liker's name appears only once the adapter's
        // data has changed.
        waitFor(() -> "乐乐妈妈".equals(((TextView) row(feed, "今天的午饭很好吃").findViewById(R.id.condition_zanname)).getText().toString()));
        assertEquals(1, dynamic("今天的午饭很好吃").getAsJsonArray("liker").size());
        row(feed, "今天的午饭很好吃").findViewById(R.id.condition_zan).performClick();
        // Clicking like again removes the like from the server.
        waitFor(() -> dynamic("今天的午饭很好吃").getAsJsonArray("liker").size() == 0);
    }

    // 新评论提示、评论、回复别人的评论 + 删除自己的评论
    @Test
    public void commentReplyAndDelete() {
        post("宝宝学会了系鞋带");
        String did = dynamic("宝宝学会了系鞋带").get("id").getAsString();
        loginAs("13800000001", "123456");
        // A second account comments on the post through the biz call, and then the test switches
        // back to the author.
        CommenBiz.postComment(org.robolectric.RuntimeEnvironment.getApplication(), "真棒", did, "0", data -> { });
        waitFor(() -> dynamic("宝宝学会了系鞋带").getAsJsonArray("comment").size() == 1);
        loginAs("13800000000", "123456");
        MainActivity main = open(MainActivity.class);
        View page = tab(main, R.id.tab_condition);
        ListView feed = page.findViewById(R.id.condition_list);
        EditText say = page.findViewById(R.id.say_et);
        View bar = page.findViewById(R.id.liner_new_msg);
        waitFor(() -> bar.getVisibility() == View.VISIBLE);
        // While the new-message bar shows, the tab label carries a count in parentheses; clicking
        // the bar resets it to plain text.
        assertTrue(text(main, R.id.tab_condition).startsWith("动态("));
        bar.performClick();
        assertEquals("动态", text(main, R.id.tab_condition));
        assertTrue(next(main, PersonalMsgActivity.class).getIntent().getStringExtra("note_data").contains("真棒"));
        // Tapping another user's comment turns the input into a reply, with that commenter's name
        // in the hint.
        tap(row(feed, "宝宝学会了系鞋带"), "真棒");
        assertEquals("回复赵强", say.getHint().toString());
        say.setText("谢谢夸奖");
        page.findViewById(R.id.say_btn).performClick();
        waitFor(() -> shows(row(feed, "宝宝学会了系鞋带"), "谢谢夸奖"));
        // The reply is the second comment, and it names the commenter it answers.
        JsonObject reply = dynamic("宝宝学会了系鞋带").getAsJsonArray("comment").get(1).getAsJsonObject();
        assertEquals("赵强", reply.get("obj_name").getAsString());

        // The row's comment icon starts a plain comment, and the hint goes back to the default.
        row(feed, "宝宝学会了系鞋带").findViewById(R.id.say_icon).performClick();
        assertEquals("我来说一句...", say.getHint().toString());
        say.setText("下次拍视频");
        page.findViewById(R.id.say_btn).performClick();
        waitFor(() -> shows(row(feed, "宝宝学会了系鞋带"), "下次拍视频"));
        assertEquals(3, dynamic("宝宝学会了系鞋带").getAsJsonArray("comment").size());
        // Tapping one's own comment offers to delete it; after confirming, the count drops from 3
        // to 2.
        tap(row(feed, "宝宝学会了系鞋带"), "下次拍视频");
        confirm();
        waitFor(() -> dynamic("宝宝学会了系鞋带").getAsJsonArray("comment").size() == 2);
    }

    // 删除自己的动态（别人的动态没有删除按钮）；连删两条时删掉的正是点的那两条
    @Test
    public void deleteMyPost() {
        post("明天要带水彩笔");
        post("周五穿园服");
        post("下周一开家长会");
        MainActivity main = open(MainActivity.class);
        ListView feed = tab(main, R.id.tab_condition).findViewById(R.id.condition_list);
        // Other users' posts keep the delete button INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, row(feed, "小一班的孩子们在户外做游戏，玩得很开心！").findViewById(R.id.delete_say).getVisibility());
        View del = row(feed, "明天要带水彩笔").findViewById(R.id.delete_say);
        assertEquals(View.VISIBLE, del.getVisibility());
        del.performClick();
        confirm();
        waitFor(() -> dynamic("明天要带水彩笔") == null);
        waitFor(() -> row(feed, "明天要带水彩笔") == null);
        // 先点下面一条的删除，再点上面一条的并先确定
        ArrayList<String> order = new ArrayList<>();
        // Records the current order, so the upper and lower posts can be told apart whatever order
        // the server returns.
        for (int i = 0; i < feed.getCount(); i++) order.add(((ConditionBean) feed.getItemAtPosition(i)).getDynamic_title());
        boolean uniformFirst = order.indexOf("周五穿园服") < order.indexOf("下周一开家长会");
        String upper = uniformFirst ? "周五穿园服" : "下周一开家长会", lower = uniformFirst ? "下周一开家长会" : "周五穿园服";
        row(feed, lower).findViewById(R.id.delete_say).performClick();
        // Keeps the lower row's dialog before the upper row's click opens a newer one. confirm
        // then answers the upper dialog, and the stored dialog answers the lower one, so each
        // dialog must delete the post it was opened for.
        Dialog second = ShadowDialog.getLatestDialog();
        row(feed, upper).findViewById(R.id.delete_say).performClick();
        confirm();
        tap(second.getWindow().getDecorView(), "确定");
        waitFor(() -> dynamic(upper) == null && dynamic(lower) == null);
        waitFor(() -> row(feed, upper) == null && row(feed, lower) == null);
        // Exactly two rows are gone.
        assertEquals(order.size() - 2, feed.getCount());
    }

    // 消息类型：班级消息、回执消息可打开
    @Test
    public void messageKinds() {
        MainActivity main = open(MainActivity.class);
        ListView kinds = tab(main, R.id.tab_message).findViewById(R.id.fragment_mesglist);
        // Three kinds are listed: position 0 opens class messages and position 2 opens receipt
        // messages.
        waitFor(() -> kinds.getAdapter() != null && kinds.getCount() == 3);
        View first = kinds.getAdapter().getView(0, null, kinds);
        assertEquals("班级消息", ((TextView) first.findViewById(R.id.msg_type_name)).getText().toString());
        kinds.performItemClick(null, 0, 0);
        next(main, ClassListActivity.class);
        kinds.performItemClick(null, 2, 2);
        next(main, BackListActivity.class);
    }

    // 回到消息页：重取消息类型时，列表和它的数据一起清空
    @Test
    public void messageKindsAgainOnReturn() {
        // Builds the main screen directly, without the guide, so the test controls its lifecycle.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        ListView kinds = tab(c.get(), R.id.tab_message).findViewById(R.id.fragment_mesglist);
        waitFor(() -> kinds.getAdapter() != null && kinds.getCount() == 3);
        kinds.performItemClick(null, 0, 0);
        next(c.get(), ClassListActivity.class);
        c.pause().stop().restart().start();
        // ListView updates its own count only when it is notified, so this catches the adapter's
        // data being cleared without the list being told, before resume fetches the kinds again.
        assertEquals(kinds.getAdapter().getCount(), kinds.getCount());
        c.resume();
        waitFor(() -> kinds.getCount() == 3);
    }

    // 打卡信息：左滑删除一条，点一条打开宝宝的考勤记录
    @Test
    public void attendanceMessages() {
        MainActivity main = open(MainActivity.class);
        ListView list = tab(main, R.id.tab_message).findViewById(R.id.list_clockMsg);
        // More than two rows are needed, so that positions 1 and 2 still exist after one row is
        // deleted.
        waitFor(() -> list.getCount() > 2);
        int count = list.getCount();
        ClockMsgBean msg = (ClockMsgBean) list.getItemAtPosition(1);
        // Uses child index 1 as position 1, which holds while the list is not scrolled.
        View row = list.getChildAt(1);
        assertEquals(msg.getMessage(), ((TextView) row.findViewById(R.id.message_content)).getText().toString());
        row.findViewById(R.id.linerConatiner).performClick();
        assertEquals(msg.getBid(), next(main, BabyRecordActivity.class).getIntent().getStringExtra("bid"));
        // A swipe left: down at x 300, moves to 200 and then 0, and up at 0, all at y 20. The row
        // must end up scrolled by the full width of the delete button.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 300}, {MotionEvent.ACTION_MOVE, 200}, {MotionEvent.ACTION_MOVE, 0}, {MotionEvent.ACTION_UP, 0}}) {
            row.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], e[1], 20, 0));
        }
        assertEquals(row.findViewById(R.id.delete_ct).getWidth(), row.getScrollX());
        row.findViewById(R.id.delete_ct).performClick();
        waitToast("删除消息成功");
        assertEquals(count - 1, list.getCount());
        // 再连删两条，不等第一条的回复：删掉的正是点的那两条
        ClockMsgBean second = (ClockMsgBean) list.getItemAtPosition(1), third = (ClockMsgBean) list.getItemAtPosition(2);
        // Fresh rows at positions 1 and 2 are clicked without waiting for the first reply, so the
        // check below compares the items read before the clicks.
        list.getAdapter().getView(1, null, list).findViewById(R.id.delete_ct).performClick();
        list.getAdapter().getView(2, null, list).findViewById(R.id.delete_ct).performClick();
        waitFor(() -> list.getCount() == count - 3);
        ArrayList<Object> left = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) left.add(list.getItemAtPosition(i));
        assertFalse(left.contains(second) || left.contains(third));
        // Each deleted message's server row is found by id and must be marked hidden "1"; it is
        // then set back to "0".
        for (ClockMsgBean m : new ClockMsgBean[]{msg, second, third}) {
            int at = 0;
            while (!m.getId().equals(server.table("attendance").get(at).getAsJsonObject().get("id").getAsString())) at++;
            assertEquals("1", server.table("attendance").get(at).getAsJsonObject().get("hidden").getAsString());
            server.set("attendance", at, "hidden", "0");
        }
    }

    // 我的：头像昵称，点开个人资料
    @Test
    public void mineHeader() {
        MainActivity main = open(MainActivity.class);
        View mine = tab(main, R.id.tab_mine);
        // The nickname comes from the logged-in account's data.
        assertEquals("乐乐妈妈", ((TextView) mine.findViewById(R.id.text_nick)).getText().toString());
        mine.findViewById(R.id.liner_mine).performClick();
        next(main, PersonalDataActivity.class);
    }
}
