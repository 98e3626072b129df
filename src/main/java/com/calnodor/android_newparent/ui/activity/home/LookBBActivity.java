/*
 * Shows one row per camera device and plays live video in whichever row the user picks, using the
 * client SDK shared through App. initData fetches the devices, and the handler's case 3 connects
 * the SDK to the first device's stream, creates one VideoView and inflates the rows. Play,
 * playLastPos and resetVideoList all work through the shared state last_bean, last_pos and
 * mOpenVideo. A single VideoView moves from row to row, and the previous row gets its stored image
 * back. A quick double tap, or turning to landscape while video is open, starts
 * ScreenLookBBActivity. Returning from it puts the video back in row last_pos.
 */
package com.calnodor.android_newparent.ui.activity.home;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calnodor.android_newparent.App;
import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.biz.BabyBiz;
import com.calnodor.android_newparent.httpcontroller.CommonUtils;
import com.calnodor.android_newparent.httpcontroller.NetWorkService;
import com.calnodor.android_newparent.listener.CommenListener;
import com.calnodor.android_newparent.listener.WifiCheckListener;
import com.calnodor.android_newparent.model.VideoBean;
import com.calnodor.android_newparent.tool.BaseActivityBorad;
import com.calnodor.android_newparent.tool.LogUtils;
import com.calnodor.android_newparent.ui.view.ComHeader;
import com.calnodor.android_newparent.ui.view.VideoView;
import com.calnodor.android_newparent.utils.FileUtil;
import com.calnodor.android_newparent.tool.GsonUtil;
import com.calnodor.android_newparent.utils.IntentUtil;
import com.calnodor.android_newparent.utils.NetUtils;
import com.calnodor.android_newparent.utils.ScreenObserver;
import com.calnodor.android_newparent.utils.VideoUtil;
import com.vs98.vsclient.ClientSDKEvent;
import com.vs98.vsclient.MainForm;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;

/**
 * Also receives the SDK's connect, login and channel callbacks, because initData and onRestart
 * register it with setMsgEvent.
 */
public class LookBBActivity extends BaseActivityBorad implements View.OnClickListener, ClientSDKEvent {
    private LinearLayout container;
    private String TAG = "宝宝视频";
    private final int FULLSCREEN_CODE = 0x110;
    private LayoutInflater inflater;
    /**
     * The device that was opened last. Play, OpenVideo and playLastPos read it, so it must be set
     * before any of them open a channel.
     */
    private VideoBean.DataBean last_bean;
    /**
     * Index of the row that was played last, in both list and container. -1 means nothing has been
     * played, and playLastPos then does nothing.
     */
    private int last_pos = -1; //最后播放的位置
    /**
     * Holds the result of the last OpenChannel call. onPause and onDestroy clear it. Full screen
     * by rotation, and the double-tap listeners, both depend on it.
     */
    public boolean mOpenVideo = false;
    public int position = 10000;
    private Bitmap bmp;
    private ScrollView scrollView;
    /**
     * Time in milliseconds of a pending first tap. 0 means no tap is waiting.
     */
    long firstTime = 0;
    /**
     * The orientation last acted on, where true means portrait. The orientation listener compares
     * it with mCurrentOrient.
     */
    private boolean mScreenProtrait = true; //方向
    private boolean mCurrentOrient = false;
    private OrientationEventListener mOrientationListener;
    public static LookBBActivity instance;
    private ScreenObserver mScreenObserver;
    public MainForm mClientSDK;
    /**
     * Stays null until handler case 3 creates it. Play and playLastPos dereference it.
     */
    public VideoView mVideoView;
    private ArrayList<VideoBean.DataBean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The observer is created before the screen-off listener is registered, and onDestroy
        // stops it.
        mScreenObserver = new ScreenObserver(this);
        instance = this;
        setContentView(R.layout.activity_look);
        Intent i = new Intent(this, NetWorkService.class);
        startService(i);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // initView must run before initData, because the rows that initData leads to are inflated
        // with the inflater and container set up here.
        initView();
        initData();
        mScreenObserver.requestScreenStateUpdate(new ScreenObserver.ScreenStateListener() {
            @Override
            public void onScreenOn() {
            }

            @Override
            public void onScreenOff() {
                // Turning the screen off closes the channel and rebuilds all rows with no video in
                // them.
                resetVideoList();//重置列表
            }
        });

    }


    /**
     * Rows are added in list order, so the index of a child in container matches the index of its
     * bean in list. playLastPos depends on this.
     */
    private void addView(final ArrayList<VideoBean.DataBean> list) {
        for (final VideoBean.DataBean ch : list) {
            final LinearLayout childView = (LinearLayout) inflater.inflate(R.layout.adapter_look, container, false);
            TextView tvTitle = (TextView) childView.findViewById(R.id.tv_title);
            ImageView ivPlay = (ImageView) childView.findViewById(R.id.iv_play);
            final FrameLayout layout = (FrameLayout) childView.findViewById(R.id.video);
            //重置背景
            resetBackground(layout, ch);
            // Restores the stored image for this device, if there is one, before the row is sized
            // and titled.
            VideoUtil.setParams(this, layout);
            tvTitle.setText(ch.getDevice_title());
            ivPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the stored "netWork" value is present and is not "background", playback
                    // starts at once. Otherwise it goes through NetUtils.CheckWifiAvailable, and
                    // each of its three callbacks plays the row.
                    String status = (String) LogUtils.getShare(LookBBActivity.this, "netWork", 1);
                    if (status != null && !status.equals("background")) {
                        Play(layout, list, ch);
                    } else {
                        NetUtils.CheckWifiAvailable(LookBBActivity.this, new WifiCheckListener() {
                            @Override
                            public void noAlert() {
                                Play(layout, list, ch);
                            }

                            @Override
                            public void goOn() {
                                Play(layout, list, ch);
                            }

                            @Override
                            public void wifiEnabled() {
                                Play(layout, list, ch);
                            }
                        });
                    }

                }
            });
            container.addView(childView);

        }
    }

    /**
     * Takes mVideoView out of its current row, which gets a capture and its stored image back and
     * has its channel closed. It then puts the view into the tapped row, records it and opens it.
     */
    private void Play(FrameLayout layout, ArrayList<VideoBean.DataBean> list, final VideoBean.DataBean ch) {

        FrameLayout video_layout = (FrameLayout) mVideoView.getParent();
        if (video_layout != null) {
            video_layout.removeView(mVideoView);
            VideoUtil.getIMG(this, mOpenVideo, mClientSDK, last_bean);
            //重置背景
            resetBackground(video_layout, last_bean);

            CloseVideo();
        }
        layout.addView(mVideoView);
        // indexOf returns the first matching index, and playLastPos later uses it as the container
        // child index.
        last_pos = list.indexOf(ch);

        last_bean = ch;
        Log.i("实体", (last_bean == null) + "");
        OpenVideo();
        if (mOpenVideo == true) {
            // Taps on the video and taps on its row frame both lead to the double-tap check. They
            // are wired only when the channel opened.
            mVideoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toFullScreenLookBaby(ch);
                }
            });
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toFullScreenLookBaby(ch);
                }
            });
        }
    }

    /**
     * Double-tap detection: a second tap within 1000 ms of the stored first tap opens full screen
     * and clears firstTime. For example, taps at 5000 ms and 5600 ms differ by 600, so full screen
     * opens. A slower second tap restarts the window from its own time.
     */
    private void toFullScreenLookBaby(VideoBean.DataBean ch) {
        if (firstTime == 0) {
            Date firsDate1 = new Date(System.currentTimeMillis());
            firstTime = firsDate1.getTime();
        } else {
            Date secendDate = new Date(System.currentTimeMillis());
            long secendTime = secendDate.getTime();
            if ((secendTime - firstTime) < 1000) {
                firstTime = 0;
                Intent in = new Intent(this, ScreenLookBBActivity.class);
                in.putExtra("watch", ch);
                startActivityForResult(in, FULLSCREEN_CODE);
                // The list is rebuilt with no open channel while the full-screen activity plays.
                resetVideoList();//重置列表
            } else {
                firstTime = secendTime;
            }
        }
    }

    protected void onStart() {
        super.onStart();
        // The orientation listener stays active only from onStart to onStop.
        startOrientationChangeListener();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The full-screen activity made itself the SDK's message receiver; take it back.
        mClientSDK.setMsgEvent(this);
        startOrientationChangeListener();
        // Uses the same network check as the play button before the last row is reattached.
        String status = (String) LogUtils.getShare(this, "netWork", 1);
        if (status != null && !status.equals("background")) {
            playLastPos();
        } else {
            NetUtils.CheckWifiAvailable(this, new WifiCheckListener() {
                @Override
                public void noAlert() {
                    playLastPos();

                }

                @Override
                public void goOn() {
                    playLastPos();
                }

                @Override
                public void wifiEnabled() {
                    playLastPos();
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing this stops the orientation listener from opening full screen while the activity
        // is paused.
        mOpenVideo = false;
        NetUtils.cancleDialog();//取消网络提示
    }

    @Override
    protected void onStop() {
        super.onStop();
        mOrientationListener.disable();//onStart 重新注册

        // Captures through VideoUtil while mOpenVideo still reflects the channel state.
        // resetVideoList below then closes it.
        VideoUtil.getIMG(this, mOpenVideo, mClientSDK, last_bean);
        // The rows are reset only when the whole app has left the foreground. They stay as they
        // are when another activity of this app covers this one.
        if (!IntentUtil.isAppOnForeground(this)) {
            resetVideoList();//重置列表
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mVideoView != null) {
            mVideoView.onResume();
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mScreenObserver.stopScreenStateUpdate();
        // bmp holds only the bitmap that resetBackground decoded most recently.
        if (null != bmp) {
            bmp.recycle();
            bmp = null;
        }
        mVideoView = null;
        mOpenVideo = false;
        resetVideoList();//重置列表
    }

    private void initData() {
        // The SDK instance belongs to the Application, so it lives longer than this activity.
        // Registering here sends its callbacks to this activity.
        mClientSDK = ((App) getApplication()).getClientSDK();
        mClientSDK.setMsgEvent(this);
        // The list is created before the request, so a reset that runs before the data arrives
        // rebuilds from an empty list.
        list = new ArrayList<>();
        BabyBiz.getDevice(this, new CommenListener() {
            @Override
            public void onSuccess(String data) {
                try {
                    // Each array element is read as a string and parsed into a DataBean through
                    // GsonUtil.
                    JSONArray array = new JSONArray(data);
                    if (array != null) {
                        int length = array.length();
                        for (int i = 0; i < length; i++) {
                            String str = array.getString(i);
                            list.add(GsonUtil.getInfo(str, VideoBean.DataBean.class));
                        }
                    }
                    // Case 3 reads list.get(0), so it runs only when the device array has at least
                    // one entry. If any element fails to parse, the catch skips this message and no
                    // rows are shown.
                    if (!list.isEmpty()) {
                        // The Handler was built without a Looper argument, so it is bound to the
                        // thread that created the activity, and the rows are set up on that
                        // thread.
                        handler.sendEmptyMessage(3);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailed() {

            }
        });
    }

    private void initView() {
        ComHeader comHeader = (ComHeader) findViewById(R.id.lookbb_title);
        comHeader.setBackgroundResource(R.color.primary);
        // The header's back control reaches onClick, which calls finish.
        comHeader.init(this, TAG, this);

        inflater = LayoutInflater.from(this);
        scrollView = (ScrollView) findViewById(R.id.my_Scroller);
        container = (LinearLayout) findViewById(R.id.video_container);
        // Records the scroll offset on ACTION_DOWN, closes the channel once the offset has moved
        // by more than 1 px, and on ACTION_UP after such a scroll reopens last_bean if mVideoView
        // is still in its row. Returning false lets the ScrollView still scroll.
        scrollView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // The scroll offset at touch-down. For example, a down at scrollY 400 followed
                    // by a move to 397 gives a difference of 3, which is more than 1, so the
                    // channel closes.
                    startY = scrollView.getScrollY();
                }
                // 滚动时关闭视频
                if (Math.abs(startY - scrollView.getScrollY()) > 1) {
                    CloseVideo();
                }


                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (last_bean != null && mVideoView.getParent() != null && Math.abs(startY - scrollView.getScrollY()) > 1) {
                        OpenVideo();
                    }
                }
                Log.i("sss", event.getAction() + "\n" + startY + "\n" + scrollView.getScrollY());
                return false;
            }
        });


    }

    /**
     * Stays 0 until the first ACTION_DOWN, and only the touch listener writes it.
     */
    int startY = 0;

    @Override
    public void OnConnectMessage(boolean connected) {

    }

    @Override
    public void OnLoginMessage(boolean loggedIn) {

    }

    @Override
    public void OnOpenChannelMessage(boolean opened) {
        Log.i("画面", opened + "");
    }


    /**
     * Opens channel 0 of last_bean's device, so last_bean must not be null. The volume is set to
     * 100 only when the SDK is connected and the channel opened.
     */
    public void OpenVideo() {
        mOpenVideo = mClientSDK.OpenChannel(last_bean.getDeviceid(), 0);
        if (mClientSDK.isConnected() && mOpenVideo) {
            mClientSDK.DVR_SetVolume(100);
        }
        Log.e("播放视频成功", mOpenVideo + last_bean.getDeviceid());
        if (mOpenVideo) {

        }
    }


    /**
     * Any exception thrown by CloseChannel is printed and swallowed, so callers carry on with
     * their next steps.
     */
    public void CloseVideo() {
        try {
            mClientSDK.CloseChannel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Message 888 comes from the orientation listener, and message 3 comes from initData once at
     * least one device has been parsed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 888:
                    //启动新的activity全屏播放
                    Intent in = new Intent(LookBBActivity.this, ScreenLookBBActivity.class);
                    in.putExtra("watch", last_bean);
                    startActivityForResult(in, FULLSCREEN_CODE);
                    resetVideoList();//重置列表
                    break;
                case 3:
                    // Only the first device's stream address and port are used for the connection.
                    // Other rows differ only in the device id passed to OpenChannel. The port
                    // string is parsed here, so a non-numeric port throws NumberFormatException.
                    mClientSDK.Connect(list.get(0).getStream_addr(), Integer.parseInt(list.get(0).getStream_port()), "13900000000", "YOUR_PASSWORD");
                    Log.i("SS",list.get(0).getStream_addr()+"\n"+Integer.parseInt(list.get(0).getStream_port())+"\n");
                    // The only VideoView. It is created before addView, so any row's play button
                    // can use it.
                    mVideoView = new VideoView(LookBBActivity.this, mClientSDK);
                    addView(list);
                    break;
            }
        }
    };

    private final void startOrientationChangeListener() {
        // onRestart and onStart both call this, so the previous listener is replaced, not added to.
        if (mOrientationListener != null) {
            mOrientationListener.disable();
        }
        mOrientationListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int rotation) {
                // OrientationEventListener reports degrees from 0 to 359, or -1 when the device
                // lies flat, and -1 matches neither branch. For example, 20 or 180 counts as
                // portrait, and 90 or 270 counts as landscape.
                if (((rotation >= 0) && (rotation <= 45)) || (rotation >= 315) || ((rotation >= 135) && (rotation <= 225))) {
                    mCurrentOrient = true;
                    if (mCurrentOrient != mScreenProtrait) {
                        mScreenProtrait = mCurrentOrient;
                        // Returning to portrait only requests portrait again, and it does so once
                        // per change.
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                } else if (((rotation > 45) && (rotation < 135)) || ((rotation > 225) && (rotation < 315))) {
                    mCurrentOrient = false;
                    // mScreenProtrait changes here only while video is open. So rotating to
                    // landscape with no video, then opening a video, still leaves the next
                    // landscape reading able to trigger full screen.
                    if (mCurrentOrient != mScreenProtrait && mOpenVideo) {
                        mScreenProtrait = mCurrentOrient;
                        //启动新的activity全屏播放
                        handler.sendEmptyMessage(888);
                    }
                }
            }
        };
        mOrientationListener.enable();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
        }
    }

    /**
     * The stored path is looked up by device title. It is used only when its file name equals the
     * title plus ".jpg" (title "Room A" needs "Room A.jpg") and FileUtil confirms the file is
     * present. Otherwise the row keeps its current background.
     */
    private void resetBackground(FrameLayout layout, VideoBean.DataBean ch) {
        String img_name = ch.getDevice_title() + ".jpg";
        String filePath = (String) LogUtils.getShare(this, ch.getDevice_title(), 1);
        if (!TextUtils.isEmpty(filePath) && img_name.equals(FileUtil.getImgName(filePath)) && FileUtil.isInLoacalFile(this, img_name)) {
            try {
                bmp = CommonUtils.getimage(filePath);
            } catch (OutOfMemoryError error) {
                error.printStackTrace();
            }

            if (null != bmp) {
                Drawable drawable = new BitmapDrawable(bmp);
                layout.setBackgroundDrawable(drawable);
            }
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the full-screen activity reattaches the video here. onRestart also
        // calls playLastPos.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case FULLSCREEN_CODE:
                    playLastPos();
                    break;
            }
        }
    }

    /**
     * Relies on last_pos being a valid child index. This holds because rows are rebuilt from the
     * same list in the same order.
     */
    private void playLastPos() {
        if (last_bean != null && last_pos != -1) {
            // After resetVideoList the old row has been removed from container, but mVideoView is
            // still inside that row's frame. That frame is detached here before the view moves
            // into the rebuilt row.
            FrameLayout video_layout = (FrameLayout) mVideoView.getParent();
            if (video_layout != null) {
                video_layout.removeView(mVideoView);
                VideoUtil.getIMG(this, mOpenVideo, mClientSDK, last_bean);
                //重置背景
                resetBackground(video_layout, last_bean);
                CloseVideo();
            }
            FrameLayout chil = (FrameLayout) container.getChildAt(last_pos).findViewById(R.id.video);
            chil.addView(mVideoView);
            OpenVideo();
        }
    }

    /**
     * last_bean and last_pos are kept, so playLastPos can put the video back in the same row
     * later.
     */
    public void resetVideoList() {
        CloseVideo();
        container.removeAllViews();
        addView(list);//重置列表
    }

}
