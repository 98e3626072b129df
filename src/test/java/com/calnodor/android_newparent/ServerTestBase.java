package com.calnodor.android_newparent;

import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.net.URL;
import java.util.function.BooleanSupplier;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.calnodor.android_newparent.biz.UserBiz;
import com.calnodor.android_newparent.listener.CommenListener;
import com.calnodor.android_newparent.tool.LogUtils;
import com.calnodor.android_newparent.tool.MD5Encryption;
import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import parentserver.ParentServer;

/** One replacement server per test JVM, started before the app's classes read its address. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {
    protected static final ParentServer server = startServer();

    private static ParentServer startServer() {
        ParentServer s;
        try {
            s = ParentServer.start(0);
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
        String url = "http://127.0.0.1:" + s.port() + "/";
        System.setProperty("parentapp.server", url);
        System.setProperty("parentapp.performance", url);
        return s;
    }

    /** LogUtils reuses one static Toast: each test starts without it, so toasts show in this test's app. */
    @Before
    public void forgetToast() throws Exception {
        java.lang.reflect.Field toast = LogUtils.class.getDeclaredField("toast");
        toast.setAccessible(true);
        toast.set(null, null);
    }

    /**
     * Lets replies still on their way and what the last click posted run (ButterKnife re-enables clicks so), then
     * takes this test's windows down: an SMS countdown or picture that lands later lays out nothing in the next test.
     */
    @After
    public void settle() {
        awaitReplies();
        for (Dialog d : ShadowDialog.getShownDialogs()) d.dismiss();
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (View v : windows.getWindowViews()) windows.removeView(v, true);
    }

    protected static void awaitReplies() {
        okhttp3.Dispatcher calls = com.zhy.http.okhttp.OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        long end = System.currentTimeMillis() + 5000;
        waitFor(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0 || System.currentTimeMillis() > end);
    }

    /** Logs in through the app's own log-in call, as FastLoginActivity does (seeded 13800000000 / 123456); earlier replies land first. */
    protected static void loginAs(String phone, String password) {
        LogUtils.Share(RuntimeEnvironment.getApplication(), "login", false, 3);
        UserBiz.userLogin(RuntimeEnvironment.getApplication(), phone, MD5Encryption.getMD5(password), new CommenListener() {
            @Override
            public void onSuccess(String data) {
            }

            @Override
            public void onFailed() {
            }
        });
        waitFor(() -> LogUtils.getShare(RuntimeEnvironment.getApplication(), "login", 2).equals(true));
        awaitReplies();
    }

    /** The server's row of that table whose key holds this value, null when none does. */
    protected static JsonObject row(String table, String key, String value) {
        for (JsonElement e : server.table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && !o.get(key).isJsonNull() && value.equals(o.get(key).getAsString())) return o;
        }
        return null;
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** A plain GET to the replacement server, as an outside caller (e.g. a payment notice) makes it. */
    protected static void http(String pathAndQuery) throws Exception {
        try (InputStream in = new URL("http://127.0.0.1:" + server.port() + "/" + pathAndQuery).openStream()) {
            in.readAllBytes();
        }
    }

    /** Runs the main looper until the condition holds (replies arrive from OkHttp's threads). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }
}
