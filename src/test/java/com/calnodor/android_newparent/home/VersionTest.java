/*
 * Checks the update flow. With the server's app_info version raised, VersionUtil.checkVersion
 * shows the update dialog. Confirming writes the package to external storage, and the installer is
 * started once the archive's signature matches the installed app's. The finally block puts the
 * version back so other tests see no update.
 */
package com.calnodor.android_newparent.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;

import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.ServerTestBase;
import com.calnodor.android_newparent.utils.VersionUtil;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class VersionTest extends ServerTestBase {

    @Test
    public void newerVersionIsOfferedDownloadedAndInstalled() {
        // The server-side version is raised so the check finds an update, and the finally block
        // restores it even when an assertion fails.
        server.set("app_info", 0, "android_version", "1.1");
        try {
            // A plain Activity is enough as the context for the version check.
            Activity a = Robolectric.setupActivity(Activity.class);
            VersionUtil.checkVersion(a);
            waitFor(() -> ShadowDialog.getLatestDialog() != null);
            Dialog d = ShadowDialog.getLatestDialog();
            assertEquals("发现新版本，是否立即更新？", ((TextView) d.findViewById(R.id.alert_message)).getText().toString());
            // 宿主认出下载的安装包与本应用签名一致
            File apk = new File(Environment.getExternalStorageDirectory(), "newparent.apk");
            PackageManager pm = a.getPackageManager();
            // The installed app and the downloaded archive are given the same signature, so the
            // comparison passes and the installer can be started.
            Signature[] sig = {new Signature("0102")};
            shadowOf(pm).getInternalMutablePackageInfo(a.getPackageName()).signatures = sig;
            PackageInfo archive = new PackageInfo();
            archive.packageName = a.getPackageName();
            archive.signatures = sig;
            shadowOf(pm).setPackageArchiveInfo(apk.getAbsolutePath(), archive);
            d.findViewById(R.id.btn_ok).performClick();
            Intent[] install = {null};
            // The loop polls until an activity is started, keeping the intent in the one-element
            // array for the checks below.
            waitFor(() -> (install[0] = shadowOf(a).getNextStartedActivity()) != null);
            assertEquals(Intent.ACTION_VIEW, install[0].getAction());
            assertEquals(Uri.fromFile(apk), install[0].getData());
            // The finished file must hold all 65536 bytes of the download.
            assertEquals(64 * 1024, apk.length());
            // No notification may be left once the download has finished.
            assertTrue(shadowOf((NotificationManager) a.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
        } finally {
            server.set("app_info", 0, "android_version", "1.0");
        }
    }
}
