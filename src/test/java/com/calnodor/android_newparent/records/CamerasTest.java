package com.calnodor.android_newparent.records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.ServerTestBase;
import com.calnodor.android_newparent.httpcontroller.NetWorkService;
import com.calnodor.android_newparent.model.VideoBean;
import com.calnodor.android_newparent.ui.activity.home.LookBBActivity;
import com.calnodor.android_newparent.ui.activity.home.ScreenLookBBActivity;
import com.calnodor.android_newparent.ui.view.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

public class CamerasTest extends ServerTestBase {
    private LookBBActivity a;
    private LinearLayout rows;

    @Before
    public void openCameras() {
        loginAs("13800000000", "123456");
        a = Robolectric.setupActivity(LookBBActivity.class);
        assertEquals(NetWorkService.class.getName(), shadowOf(a).getNextStartedService().getComponent().getClassName());
        rows = a.findViewById(R.id.video_container);
        waitFor(() -> rows.getChildCount() == 2);
    }

    @Test
    public void onMobileDataTheCameraPlaysAfterTheUserAgrees() {
        assertEquals("小一班教室", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("操场", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
        rows.getChildAt(1).findViewById(R.id.iv_play).performClick();
        assertNull(a.mVideoView.getParent());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(rows.getChildAt(1).findViewById(R.id.video), a.mVideoView.getParent());
        assertTrue(a.mOpenVideo && a.mClientSDK.isConnected());
    }

    @Test
    public void onWifiADoubleTapWatchesTheCameraFullScreen() {
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        Robolectric.setupService(NetWorkService.class);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> "wifi".equals(a.getSharedPreferences("abbkbb", 0).getString("netWork", null)));
        View frame = rows.getChildAt(0).findViewById(R.id.video);
        rows.getChildAt(0).findViewById(R.id.iv_play).performClick();
        assertEquals(frame, a.mVideoView.getParent());
        frame.performClick();
        frame.performClick();
        Intent in = shadowOf(a).getNextStartedActivity();
        assertEquals("1001", ((VideoBean.DataBean) in.getSerializableExtra("watch")).getDeviceid());
        ScreenLookBBActivity full = Robolectric.buildActivity(ScreenLookBBActivity.class, in).setup().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, full.getRequestedOrientation());
        LinearLayout fl = full.findViewById(R.id.fl);
        waitFor(() -> fl.getChildCount() == 1);
        assertTrue(fl.getChildAt(0) instanceof VideoView && full.mClientSDK.isConnected());
        full.videoView.performClick();
        full.videoView.performClick();
        assertTrue(full.isFinishing());
    }
}
