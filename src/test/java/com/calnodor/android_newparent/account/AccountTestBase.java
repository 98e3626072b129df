/*
 * Shared setup for the account screen tests. A Toast shadow records every text shown and is
 * cleared before each test. Helpers register a new account through UserBiz, look a parent up in
 * the test server's data, click a view and wait for a toast.
 */
package com.calnodor.android_newparent.account;

import android.app.Activity;
import android.widget.Toast;

import com.calnodor.android_newparent.ServerTestBase;
import com.calnodor.android_newparent.biz.UserBiz;
import com.calnodor.android_newparent.listener.CommenListener;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/** A fresh account per test (the seeded one stays as other areas expect it), and screen helpers. */
@Config(shadows = AccountTestBase.ToastLog.class)
abstract class AccountTestBase extends ServerTestBase {

    /** Every toast text shown (the app reuses one Toast, so only the latest text is kept otherwise). */
    @Implements(Toast.class)
    public static class ToastLog extends ShadowToast {
        /**
         * Static, so it spans the test class; clearToasts empties it before each test.
         */
        static final List<String> shown = new ArrayList<>();

        @Implementation
        protected void show() {
            super.show();
            // Read after super.show() records this toast as the latest, so the text added belongs
            // to this toast.
            shown.add(getTextOfLatestToast());
        }
    }

    @Before
    public void clearToasts() {
        ToastLog.shown.clear();
    }

    static void register(String phone, String pwd) {
        final boolean[] done = {false};
        // Registration runs only after the code request succeeds. If either call fails, done stays
        // false and waitFor fails the test as timed out.
        UserBiz.getCode(RuntimeEnvironment.getApplication(), "1", phone, new Listener() {
            public void onSuccess(String code) {
                UserBiz.register(RuntimeEnvironment.getApplication(), phone, pwd, new Listener() {
                    public void onSuccess(String r) {
                        done[0] = true;
                    }
                });
            }
        });
        waitFor(() -> done[0]);
        // Drops the registration toasts so the test's own waitToast cannot match them.
        ToastLog.shown.clear();
    }

    static JsonObject parent(String account) {
        for (Object o : server.table("parents")) {
            JsonObject p = (JsonObject) o;
            // Linear scan that returns null when no parent has that account.
            if (account.equals(p.get("parent_account").getAsString())) return p;
        }
        return null;
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static void waitToast(String text) {
        // Matches any toast shown since the last clear, not only the newest.
        waitFor(() -> ToastLog.shown.contains(text));
    }

    /**
     * Gives callers an empty onFailed so they supply only onSuccess.
     */
    abstract static class Listener implements CommenListener {
        public void onFailed() {
        }
    }
}
