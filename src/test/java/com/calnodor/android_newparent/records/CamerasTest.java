/*
 * Checks the camera list and full-screen viewer against a simulated network, sensor and camera
 * client. setup registers an accelerometer, opens the list, confirms NetWorkService was started
 * and waits for two camera rows. streaming tells whether the client holds an open channel by
 * whether a snapshot file appears. The full-screen test steps both activities through an order of
 * pause, start and stop calls, checking the count of sensor listeners and the video view's parent
 * at each step.
 */
package com.calnodor.android_newparent.records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSensor;

import java.io.File;

public class CamerasTest extends ServerTestBase {
    private ActivityController<LookBBActivity> ctl;
    private LookBBActivity a;
    private LinearLayout rows;

    @Before
    public void openCameras() {
        loginAs("13800000000", "123456");
        // The accelerometer must exist before setup so that listeners registered on it show up in
        // orientationListeners.
        shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        ctl = Robolectric.buildActivity(LookBBActivity.class).setup();
        a = ctl.get();
        assertEquals(NetWorkService.class.getName(), shadowOf(a).getNextStartedService().getComponent().getClassName());
        rows = a.findViewById(R.id.video_container);
        waitFor(() -> rows.getChildCount() == 2);
    }

    /** The camera client has a channel open (its snapshot writes a picture only then). */
    private boolean streaming() {
        File f = new File(a.getCacheDir(), "probe.jpg");
        // Any earlier probe file is deleted first, so only a new snapshot counts.
        f.delete();
        a.mClientSDK.CaptureImg(f.getPath());
        return f.exists();
    }

    private int orientationListeners() {
        return shadowOf((SensorManager) a.getSystemService(Context.SENSOR_SERVICE)).getListeners().size();
    }

    @Test
    public void onMobileDataTheCameraPlaysAfterTheUserAgrees() {
        assertEquals("小一班教室", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("操场", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
        rows.getChildAt(1).findViewById(R.id.iv_play).performClick();
        // On the default network, play holds the video view back until the user confirms in the
        // dialog.
        assertNull(a.mVideoView.getParent());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Work posted by the confirm runs only after the main looper idles.
        ShadowLooper.idleMainLooper();
        assertEquals(rows.getChildAt(1).findViewById(R.id.video), a.mVideoView.getParent());
        assertTrue(a.mOpenVideo && a.mClientSDK.isConnected());
    }

    @Test
    public void onWifiADoubleTapWatchesTheCameraFullScreen() throws Exception {
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // Marks wifi as active, starts the service and broadcasts a connectivity change. The test
        // then waits for the service to store "wifi" under netWork in the abbkbb preferences.
        shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        Robolectric.setupService(NetWorkService.class);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> "wifi".equals(a.getSharedPreferences("abbkbb", Context.MODE_PRIVATE).getString("netWork", null)));
        View frame = rows.getChildAt(0).findViewById(R.id.video);
        rows.getChildAt(0).findViewById(R.id.iv_play).performClick();
        // On wifi, play attaches the video view at once, with no dialog.
        assertEquals(frame, a.mVideoView.getParent());
        frame.performClick();
        Thread.sleep(1100); // 隔一秒多的一下，重新开始算双击
        // Two taps in a row count as a double tap and start full screen with the camera in the
        // watch extra.
        frame.performClick();
        frame.performClick();
        Intent in = shadowOf(a).getNextStartedActivity();
        assertEquals("1001", ((VideoBean.DataBean) in.getSerializableExtra("watch")).getDeviceid());
        // 列表已重置，点一下列表不再打开看不见的画面
        long t = SystemClock.uptimeMillis();
        View list = a.findViewById(R.id.my_Scroller);
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
        assertFalse(streaming());
        // The list is paused before full screen is set up and stopped after it. Exactly one sensor
        // listener must then remain.
        ctl.pause();
        ActivityController<ScreenLookBBActivity> fc = Robolectric.buildActivity(ScreenLookBBActivity.class, in).setup();
        ScreenLookBBActivity full = fc.get();
        ctl.stop();
        assertEquals(1, orientationListeners());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, full.getRequestedOrientation());
        LinearLayout fl = full.findViewById(R.id.fl);
        waitFor(() -> fl.getChildCount() == 1);
        assertTrue(fl.getChildAt(0) instanceof VideoView && full.mClientSDK.isConnected());
        // A double tap in full screen must finish it, and once it pauses no channel may stay open.
        full.videoView.performClick();
        full.videoView.performClick();
        assertTrue(full.isFinishing());
        fc.pause();
        assertFalse(streaming());
        // Restarting the list must reopen the stream in the first row's frame.
        ctl.restart().resume();
        assertTrue(streaming() && a.mVideoView.getParent() == rows.getChildAt(0).findViewById(R.id.video));
        // Destroying full screen still leaves exactly one sensor listener.
        fc.stop().destroy();
        assertEquals(1, orientationListeners());
    }
}
