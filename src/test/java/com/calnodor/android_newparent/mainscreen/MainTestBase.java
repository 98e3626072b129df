/*
 * Helpers shared by the main-screen tests, built on the server test base. They follow each new
 * screen by reading the intent the previous activity started and building that activity with it.
 * Before a launch they mark the guide as already seen. They seed accounts through the user biz
 * calls and wait on the server's tables. They find or tap views by their text, and they locate an
 * account's row in the parents table. Each click or tap is followed by a waitFor call whose
 * condition already holds, so the test reads the screen only after that call returns.
 */
package com.calnodor.android_newparent.mainscreen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.calnodor.android_newparent.GuideActivity;
import com.calnodor.android_newparent.MainActivity;
import com.calnodor.android_newparent.ServerTestBase;
import com.calnodor.android_newparent.biz.UserBiz;
import com.calnodor.android_newparent.listener.CommenListener;
import com.calnodor.android_newparent.tool.LogUtils;
import com.calnodor.android_newparent.tool.fig;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Screens followed as the user goes, fresh accounts, the launcher on a later open. */
abstract class MainTestBase extends ServerTestBase {

    /** The next screen the activity started (for a result too), created as the system would. */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        // The intent comes from the source activity's shadow; the assertion below fails when a
        // screen of another class was started.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        // setup takes the activity through create, start and resume with the captured intent, so
        // the extras the app put in reach the new screen.
        return Robolectric.buildActivity(cls, i).setup().get();
    }

    /** Opens the app from its launcher after the first run. */
    static <T extends Activity> T open(Class<T> first) {
        // Writes a value under the guide key before the guide is built, so the guide skips its
        // pager and starts the next screen at once; the first-open test checks this same skip.
        LogUtils.Share(RuntimeEnvironment.getApplication(), fig.GUIDE_PAGER, "1", 1);
        return next(Robolectric.setupActivity(GuideActivity.class), first);
    }

    /** Clicks a tab of the main screen; answers the view of the tab that shows. */
    static View tab(MainActivity main, int id) {
        click(main, id);
        // Returns the first fragment that is not hidden, so the result relies on the tab switch
        // hiding the other tabs; it is null when every fragment is hidden.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (!f.isHidden()) return f.getView();
        return null;
    }

    static boolean shows(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches any view whose text contains the string, ignoring case, so
        // a longer label that contains it also counts.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    /** Taps the view showing exactly this text (or its clickable parent). */
    static void tap(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            // Narrows the contains-matches to views whose text is exactly the string; the cast
            // treats every match as a TextView.
            if (!text.equals(((TextView) v).getText().toString())) continue;
            while (!v.isClickable()) v = (View) v.getParent();
            v.performClick();
            waitFor(() -> true);
            return;
        }
        fail("nothing shows " + text);
    }

    static void register(String phone, String pwd) {
        // The replies are ignored; the waits below watch the server's tables instead.
        CommenListener none = new CommenListener() {
            public void onSuccess(String data) {
            }

            public void onFailed() {
            }
        };
        UserBiz.getCode(RuntimeEnvironment.getApplication(), "1", phone, none);
        // Registration waits until the server has stored a code for this phone, because it must
        // come after the code request.
        waitFor(() -> server.code(phone) != null);
        UserBiz.register(RuntimeEnvironment.getApplication(), phone, pwd, none);
        waitFor(() -> row(phone) >= 0);
        awaitReplies();
        // Clears toasts from registration, so a later waitToast cannot match a message left over
        // from here.
        ShadowToast.reset();
    }

    /**
     * Linear scan of the parents table by account; returns -1 when the account is absent, which
     * the registration test asserts.
     */
    static int row(String account) {
        for (int i = 0; i < server.table("parents").size(); i++) {
            if (account.equals(parent(i).get("parent_account").getAsString())) return i;
        }
        return -1;
    }

    static JsonObject parent(int row) {
        return server.table("parents").get(row).getAsJsonObject();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        waitFor(() -> true);
    }

    static void waitToast(String text) {
        // Only the latest toast is compared, so a toast with the same text shown earlier still
        // matches if nothing has followed it.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
