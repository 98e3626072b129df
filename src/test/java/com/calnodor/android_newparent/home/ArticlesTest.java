/*
 * Tests the article area against the test server: the fairyland video, kinds and article list, the
 * article web view, likes, favourites and sharing for points. open builds ArticleViewActivity with
 * the id, title and image-path extras that the list screens send. stored and score read the server
 * tables, and byText searches a view tree, so results are checked on both sides. Tests that change
 * likes, favourites or the score log in as the seeded parent first, while guestCannotLike runs
 * without a login.
 */
package com.calnodor.android_newparent.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.ServerTestBase;
import com.calnodor.android_newparent.ui.activity.home.ArticleViewActivity;
import com.calnodor.android_newparent.ui.activity.home.FairylandActivity;
import com.calnodor.android_newparent.ui.activity.mine.CollectArticleActivity;
import com.calnodor.android_newparent.ui.view.HorizontalListView;
import com.google.gson.JsonElement;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ArticlesTest extends ServerTestBase {
    /**
     * Base URL of the test server, read from the parentapp.server system property; the app's
     * loaded URLs are expected to start with it.
     */
    static final String BASE = System.getProperty("parentapp.server");

    static ArticleViewActivity open(String id) {
        // The title is "t" plus the id, and the image path follows a fixed pattern, so id 3 gives
        // Uploads/news/article3.png.
        Intent i = new Intent().putExtra("id", id).putExtra("title", "t" + id).putExtra("url", "Uploads/news/article" + id + ".png");
        return Robolectric.buildActivity(ArticleViewActivity.class, i).setup().get();
    }

    static String rowText(ListView l, int pos, int id) {
        // A fresh row view is asked from the adapter, so the text can be read without the list
        // being laid out.
        return ((TextView) l.getAdapter().getView(pos, null, l).findViewById(id)).getText().toString();
    }

    static boolean stored(String table, String aid) {
        for (JsonElement e : server.table(table)) {
            // Only rows of parent id "1" count, which the assertions treat as the logged-in seeded
            // parent.
            if ("1".equals(e.getAsJsonObject().get("pid").getAsString()) && aid.equals(e.getAsJsonObject().get("aid").getAsString())) return true;
        }
        return false;
    }

    static double score() {
        // Reads parent_score from the first row of the parents table.
        return server.table("parents").get(0).getAsJsonObject().get("parent_score").getAsDouble();
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string; it returns
     * null if none matches.
     */
    static View byText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = byText(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    @Test
    public void fairylandShowsVideoKindsAndArticles() {
        FairylandActivity a = Robolectric.setupActivity(FairylandActivity.class);
        HorizontalListView kinds = a.findViewById(R.id.fairyland_hor_lv);
        ListView list = a.findViewById(R.id.fairyland_lv);
        JCVideoPlayerStandard video = a.findViewById(R.id.video_player);
        // The video url, the kinds and the two initial articles arrive in separate replies, so all
        // three are awaited together.
        waitFor(() -> video.url != null && kinds.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals(BASE + "Uploads/video/fairyland.mp4", video.url);
        assertEquals("营养", ((TextView) kinds.getAdapter().getView(1, null, kinds).findViewById(R.id.fairyland_type)).getText().toString());
        // Clicking kind 1 clears the article list at once and then loads that kind's articles,
        // which the two checks below see in that order.
        kinds.performItemClick(null, 1, 1);
        assertEquals(0, list.getCount());
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("冬季幼儿饮食建议", rowText(list, 0, R.id.article_title));
        list.performItemClick(null, 0, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ArticleViewActivity.class.getName(), next.getComponent().getClassName());
        // The started intent must carry the article's id and image path the same way open builds
        // them.
        assertEquals("2", next.getStringExtra("id"));
        assertEquals("Uploads/news/article2.png", next.getStringExtra("url"));
    }

    @Test
    public void readArticle() throws Exception {
        WebView web = open("1").findViewById(R.id.article_web);
        String url = shadowOf(web).getLastLoadedUrl();
        // The web view loads the server's article page by id, not the image url passed as an
        // extra.
        assertEquals(BASE + "article?id=1", url);
        // The page is fetched directly over HTTP to check that its body holds the article title.
        assertTrue(new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8).contains("如何培养孩子的阅读习惯"));
    }

    @Test
    public void likeAndFavouriteArticle() {
        loginAs("13800000000", "123456");
        ArticleViewActivity a = open("3");
        // The like count loads after start: the label shows 点赞 with the count, and switches to 已赞
        // with the count raised by one.
        waitFor(() -> text(a, R.id.article_like).equals("点赞 6"));
        a.findViewById(R.id.article_like).performClick();
        waitFor(() -> text(a, R.id.article_like).equals("已赞 7"));
        assertTrue(stored("article_likes", "3"));
        a.findViewById(R.id.article_collect).performClick();
        waitFor(() -> text(a, R.id.article_collect).equals("已收藏"));
        assertTrue(stored("collects", "3"));
        // 再次打开：已赞、已收藏；再点取消点赞
        ArticleViewActivity again = open("3");
        // Opening the article a second time must read both states back from the server.
        waitFor(() -> text(again, R.id.article_like).equals("已赞 7") && text(again, R.id.article_collect).equals("已收藏"));
        again.findViewById(R.id.article_like).performClick();
        waitFor(() -> text(again, R.id.article_like).equals("点赞 6"));
        assertFalse(stored("article_likes", "3"));
    }

    @Test
    public void guestCannotLike() {
        // The row count is taken before the click, so the check does not depend on likes made by
        // other tests.
        int likes = server.table("article_likes").size();
        ArticleViewActivity a = open("1");
        a.findViewById(R.id.article_like).performClick();
        // Without a login the click only shows a toast, the label stays plain, and no row is
        // added.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals("点赞", text(a, R.id.article_like));
        assertEquals(likes, server.table("article_likes").size());
    }

    @Test
    public void myFavourites() {
        loginAs("13800000000", "123456");
        ArticleViewActivity a = open("4");
        a.findViewById(R.id.article_collect).performClick();
        waitFor(() -> text(a, R.id.article_collect).equals("已收藏"));
        CollectArticleActivity c = Robolectric.setupActivity(CollectArticleActivity.class);
        ListView list = c.findViewById(R.id.collect_list);
        // The list must hold more than two rows, and the article just collected is expected second
        // from the end, with one row after it in the server's order.
        waitFor(() -> list.getAdapter().getCount() > 2);
        int row = list.getAdapter().getCount() - 2;
        assertEquals("亲子手工：纸盘小动物", rowText(list, row, R.id.article_title));
        list.performItemClick(null, row, row);
        Intent next = shadowOf(c).getNextStartedActivity();
        assertEquals(ArticleViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("4", next.getStringExtra("id"));
    }

    @Test
    public void shareArticleEarnsPoints() {
        loginAs("13800000000", "123456");
        int shares = server.table("shares").size();
        // The score and the share count are read before sharing, so the checks are relative.
        double score = score();
        ArticleViewActivity a = open("1");
        a.findViewById(R.id.right_linear).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // The share dialog's items have no ids, so the item is found by its label.
        byText(d.getWindow().getDecorView(), "微信").performClick();
        waitFor(() -> server.table("shares").size() == shares + 1);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertFalse(d.isShowing());
        // One share must add exactly 2 points; the delta of 0 demands an exact match.
        assertEquals(score + 2, score(), 0);
    }
}
