/*
 * Plays one device's video stream full screen in landscape, using the app-wide MainForm client.
 * initData takes the VideoBean.DataBean from the intent, makes this activity the client's event
 * receiver and connects to the stream address and port. When login is reported, OnLoginMessage
 * adds a VideoView and opens the channel. onStart also tries to open it on each start. The screen
 * closes on a double tap within one second or when the device turns to portrait, and the channel
 * is closed in onPause while finishing, or in onStop once the app is no longer in the foreground.
 */
package com.calnodor.android_newparent.ui.activity.home;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.LinearLayout;

import com.calnodor.android_newparent.App;
import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.model.VideoBean;
import com.calnodor.android_newparent.ui.view.VideoView;
import com.calnodor.android_newparent.utils.IntentUtil;
import com.calnodor.android_newparent.utils.ScreenObserver;
import com.vs98.vsclient.ClientSDKEvent;
import com.vs98.vsclient.MainForm;

import java.util.Date;

/**
 * 描述：全屏看宝宝
 */

public class ScreenLookBBActivity extends Activity implements ClientSDKEvent, View.OnClickListener {
    private ScreenObserver mScreenObserver;
    private OrientationEventListener mOrientationListener;
    public VideoView videoView;
    LinearLayout layout;// 用于填充VideoView在此处转成全屏
    public MainForm mClientSDK;

    /**
     * This is the last direction requested by the orientation listener. It starts as true while
     * the screen is forced to landscape, so the first landscape reading requests landscape again,
     * and a portrait reading requests nothing until a landscape one comes first.
     */
    private boolean mScreenProtrait = true;// 标识当前屏幕方向，true 是竖向， false是横屏方向
    private boolean mCurrentOrient = false;//当前检测的到屏幕方向
    String TAG = "横屏";
    VideoBean.DataBean info;
    private boolean open = false;//视频是否打开
    /**
     * Zero means no first tap is waiting for a second one.
     */
    private long firstTime = 0;// 第一次点击的时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screenlookbb);
        // Requested before the orientation listener starts, so the screen opens in landscape
        // whatever the device is doing.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//强制切换为横屏
        startOrientationChangeListener();
        setTitle(TAG);
        layout = (LinearLayout) findViewById(R.id.fl);
        initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving full screen (double tap, portrait, back) closes this screen's channel before the
        // list screen resumes and reopens its own.
        if (isFinishing()) {
            // isFinishing separates really leaving from being covered by another screen; only
            // leaving closes the channel.
            mClientSDK.CloseChannel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the sensor callbacks, which would otherwise keep requesting orientations for a
        // screen that is gone.
        mOrientationListener.disable();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including the first one, while the connection begun in initData may
        // still be pending; OnLoginMessage calls openVideo again once login is reported.
        openVideo();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes the channel when the whole app has gone to the background. Moving to another
        // screen of the app keeps it open (onPause closes it when this screen finishes).
        if (!IntentUtil.isAppOnForeground(this)) {// 判断是否在后台
            try {
                mClientSDK.CloseChannel();
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Turning to portrait ends full screen and reports RESULT_OK to the screen that
            // started this one.
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The "watch" extra must be a VideoBean.DataBean, and its stream port must be numeric
        // text, or parseInt throws NumberFormatException.
        info = (VideoBean.DataBean) getIntent().getSerializableExtra("watch");
        mClientSDK = ((App) getApplication()).getClientSDK();
        mClientSDK.setMsgEvent(this);
        // 服务器连接,传入域名和端口
        mClientSDK.Connect(info.getStream_addr(), Integer.parseInt(info.getStream_port()), "00000000000", "PASSWORD_PLACEHOLDER");


    }

    /**
     * 打开视频
     */
    private void openVideo() {
        if (info != null) {
            // Opens channel 0 of the device; open keeps whether the request succeeded.
            open = mClientSDK.OpenChannel(info.getDeviceid(), 0);
        }
        // The volume is changed only when the client is both connected and has an open channel.
        if(mClientSDK.isConnected() && open) { //判断是否为连接状态
            mClientSDK.DVR_SetVolume(100); //修改音量
        }

        if (open) {
        }
    }

    @Override
    public void OnConnectMessage(boolean connected) {
        Log.i(TAG, "连接---" + (connected ? "建立" : "断开"));
    }

    @Override
    public void OnLoginMessage(boolean loggedIn) {
        Log.i(TAG, "登录---" + (loggedIn ? "成功" : "失败"));
        // Runs on every login message, whatever its result, adding a new full-size VideoView each
        // time.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        videoView = new VideoView(this, this.mClientSDK);//创建视图控件
        videoView.setLayoutParams(lp);
        layout.addView(videoView);//添加视图到画面上
        openVideo();
        if(videoView !=null){
            // Both the video and its container take clicks, so a double tap anywhere on the screen
            // counts.
            videoView.setOnClickListener(this);
        }
        layout.setOnClickListener(this);

    }

    @Override
    public void OnOpenChannelMessage(boolean opened) {
        Log.i(TAG, "打开图像请求---" + (opened ? "成功" : "失败"));
    }

    @Override
    public void onClick(View v) {
        // 一秒内连续两次点击，退出全屏
        if (firstTime == 0) {
            // For example, a first tap at 10000 ms and a second at 10600 ms differ by 600, which
            // is under 1000, so the screen closes. A second tap at 11500 ms differs by 1500 and
            // becomes the new first tap.
            firstTime = new Date(System.currentTimeMillis()).getTime();
        } else {
            long secendTime = new Date(System.currentTimeMillis()).getTime();
            if (secendTime - firstTime < 1000) {
                finish();
            } else {
                firstTime = secendTime;
            }
        }
    }

    /**
     * 注册旋转监听器，全屏
     */
    private final void startOrientationChangeListener() {
        mOrientationListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int rotation) {
                // Readings of 0–45, 135–225 and 315 or more count as portrait; 46–134 and 226–314
                // count as landscape. A device lying flat reports ORIENTATION_UNKNOWN (-1), which
                // matches neither branch, so nothing changes.
                if (((rotation >= 0) && (rotation <= 45)) || (rotation >= 315) || ((rotation >= 135) && (rotation <= 225))) {//手机平放时，检测不到有效的角度
                    //只检测是否有四个角度的改变
                    mCurrentOrient = true;
                    // The orientation is requested only when the direction changes, not on every
                    // sensor event. A switch to portrait leads onConfigurationChanged to close the
                    // screen.
                    if (mCurrentOrient != mScreenProtrait) {
                        mScreenProtrait = mCurrentOrient;
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }

                } else if (((rotation > 45) && (rotation < 135)) || ((rotation > 225) && (rotation < 315))) {
                    mCurrentOrient = false;
                    if (mCurrentOrient != mScreenProtrait) {
                        mScreenProtrait = mCurrentOrient;
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                }
            }
        };
        // Sensor events start only after enable and stop in onDestroy.
        mOrientationListener.enable();
    }

}
