/*
 * Shows the parent's list of babies and lets them add, scan-bind or bind an existing baby from a
 * drop-down menu; tapping a baby opens either its data page or its attendance record. onCreate
 * builds the views and the menu popup, and onStart calls initData, so the list reloads each time
 * the screen becomes visible. Pull-to-refresh and successful add or scan results also call
 * initData. The isRefreshing flag is shared between the refresh listener and the initData
 * callbacks so that only an active pull-to-refresh gets finished.
 */
package com.calnodor.android_newparent.ui.activity.home;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.adapter.BBinfoAdapter;
import com.calnodor.android_newparent.biz.BabyBiz;
import com.calnodor.android_newparent.biz.UserBiz;
import com.calnodor.android_newparent.httpcontroller.CommonUtils;
import com.calnodor.android_newparent.listener.CodeListener;
import com.calnodor.android_newparent.listener.CommenListener;
import com.calnodor.android_newparent.model.BBinfo;
import com.calnodor.android_newparent.tool.BaseActivityBorad;
import com.calnodor.android_newparent.tool.LogUtils;
import com.calnodor.android_newparent.ui.view.ComHeader;
import com.calnodor.android_newparent.ui.view.view.CodeDialog;
import com.calnodor.android_newparent.ui.view.view.RefreshableLayout;
import com.calnodor.android_newparent.utils.CallServer;
import com.calnodor.android_newparent.utils.IntentUtil;
import com.calnodor.android_newparent.zing.activity.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 宝宝信息
 */
public class BabyInfoActivity extends BaseActivityBorad implements View.OnClickListener {
    /**
     * Read from the "type" intent extra in initView. "3" gives the baby-info header with an add
     * button and opens BabyDataActivitg on tap; "2" gives the attendance header and opens
     * BabyRecordActivity.
     */
    String type;
    private RefreshableLayout refreshLayout;
    private ListView listView;
    private List<BBinfo> bBinfos;
    private PopupWindow popupWindow;
    private ComHeader comHeader;
    private BBinfoAdapter adapter;
    /**
     * Set true by the pull-to-refresh listener and cleared in both initData callbacks right after
     * finishRefreshing, so the refresh animation is only stopped when one is running.
     */
    private boolean isRefreshing = false;
    private CallServer callServer;
    /**
     * The two request codes let onActivityResult tell an add-baby result apart from a QR scan
     * result.
     */
    private static final int REQUES_CODE = 0x0110;
    private static final int SCANNIN_GREQUEST_CODE = 0x0111;
    /**
     * Also used as the header title when type is "3".
     */
    private static String TAG = "宝宝信息";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_babyinfo);
        callServer = CallServer.getRequestInstance();
        initView();
        createPop();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloading here picks up babies bound through BindRegisteredBabyActivity, which is
        // started without a result callback.
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        refreshLayout.resetLastTime();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.right_linear:
                // The same right-header button both opens and closes the menu, anchored just below
                // the button.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    popupWindow.showAsDropDown(v);
                }
                break;
        }
    }

    /**
     * Builds the menu popup with scan, add and bind entries. Each entry dismisses the popup before
     * starting its screen. Scan and add are started for a result so onActivityResult can react,
     * while bind relies on the reload in onStart.
     */
    private void createPop() {
        View view = getLayoutInflater().inflate(R.layout.pop_baby_add, null);
        final TextView tvCode = (TextView) view.findViewById(R.id.tv_code);
        final TextView tvAdd = (TextView) view.findViewById(R.id.tv_add);
        final TextView tvBind = (TextView) view.findViewById(R.id.tv_bind);
        tvCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtil.animBtn(tvCode);
                popupWindow.dismiss();
                Intent intent = new Intent();
                intent.setClass(BabyInfoActivity.this, CaptureActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The scan result comes back with SCANNIN_GREQUEST_CODE, and onActivityResult
                // binds the scanned id.
                startActivityForResult(intent, SCANNIN_GREQUEST_CODE);
            }
        });
        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.animBtn(tvAdd);
                popupWindow.dismiss();
                IntentUtil.startActForResult(BabyInfoActivity.this, AddBabyActivity.class, REQUES_CODE);
            }
        });
        tvBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.animBtn(tvBind);
                popupWindow.dismiss();
                IntentUtil.startAct(BabyInfoActivity.this, BindRegisteredBabyActivity.class);
            }
        });
        int ScreenWidth = getWindowManager().getDefaultDisplay().getWidth();
        // The popup is half the screen wide, e.g. 540 px on a 1080 px display, and as tall as its
        // content.
        popupWindow = new PopupWindow(view, ScreenWidth / 2, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        // A non-null background is set together with focusable so the popup window handles touch
        // and key dismissal itself.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(false);
    }

    /**
     * Fetches the baby list from the server. On success the JSON array is parsed into bBinfos, the
     * raw JSON is stored under "babyInfo", any running refresh is finished, and a fresh adapter
     * and item listener replace the old ones.
     */
    private void initData() {
        // Starts from an empty list so that bBinfos is never null before the first response
        // arrives.
        bBinfos = new ArrayList<>();
        BabyBiz.getBabyData(BabyInfoActivity.this, new CommenListener() {
            @Override
            public void onSuccess(String data) {
                bBinfos = new Gson().fromJson(data, new TypeToken<List<BBinfo>>() {
                }.getType());
                // Keeps the raw response under the key "babyInfo" so other screens can read the
                // baby list without a new request.
                LogUtils.Share(BabyInfoActivity.this, "babyInfo", data, 1);
                if (isRefreshing) {
                    refreshLayout.finishRefreshing();
                    isRefreshing = false;
                }
                Log.i(TAG, data);
                adapter = new BBinfoAdapter(BabyInfoActivity.this, bBinfos);
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        adapterView.getItemAtPosition(i);
                        // The same list is handed to the adapter, so the clicked position indexes
                        // the matching BBinfo.
                        BBinfo bBinfo = bBinfos.get(i);
                        Intent intent = null;
                        // Type "3" passes the whole BBinfo as a Serializable extra "babyinfo",
                        // while type "2" passes only the baby id as the string extra "bid".
                        if (type.equals("3")) {
                            intent = new Intent(BabyInfoActivity.this, BabyDataActivitg.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("babyinfo", bBinfo);
                            intent.putExtras(bundle);
                        }
                        if (type.equals("2")) {
                            intent = new Intent(BabyInfoActivity.this, BabyRecordActivity.class);
                            intent.putExtra("bid", bBinfo.getBid());
                        }

                        startActivity(intent);
                    }
                });

            }

            @Override
            public void onFailed() {
                // On failure only the refresh state is reset; the list keeps whatever adapter it
                // had before.
                if (isRefreshing) {
                    refreshLayout.finishRefreshing();
                    isRefreshing = false;
                }
            }
        });

    }

    private void initView() {
        // Both the header setup below and the item clicks in initData compare this value, so the
        // activity expects the "type" extra to be present.
        type = getIntent().getStringExtra("type");
        comHeader = (ComHeader) findViewById(R.id.babyinfo_title);
        comHeader.background(R.color.primary_dark);
        if (type.equals("3")) {
            comHeader.init(TAG, R.drawable.add, this);
        }
        if (type.equals("2")) {
            comHeader.init(this, "宝宝考勤", this);
        }

        refreshLayout = (RefreshableLayout) findViewById(R.id.refresh_view);
        listView = (ListView) findViewById(R.id.bbinfo_list);
        // Setting isRefreshing to true here is what makes the initData callbacks call
        // finishRefreshing.
        refreshLayout.setOnRefreshListener(new RefreshableLayout.PullToRefreshListener() {
            @Override
            public void onRefresh() {
                if (CommonUtils.isNetWorkConnected(BabyInfoActivity.this)) {
                    initData();
                } else {
                    refreshLayout.finishRefreshing();
                    isRefreshing = false;
                }
                if (!isRefreshing) {
                    isRefreshing = true;
                    initData();
                }
            }
        }, 0);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("添加宝宝", resultCode + "");
        // A cancelled add or scan returns a result code other than RESULT_OK and changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUES_CODE:
                    initData();
                    break;
                case SCANNIN_GREQUEST_CODE:
                    //绑定扫描到的二维码
                    String id = data.getExtras().getString("result");
                    UserBiz.bind2QRCode(this, id, new CodeListener() {
                        @Override
                        public void onSuccess(String message) {
                            initData();
                            CodeDialog.createDialog(BabyInfoActivity.this, message).show();
                        }

                        @Override
                        public void onFailed(String message) {
                            CodeDialog.createDialog(BabyInfoActivity.this, message).show();
                        }
                    });
                    Log.i("号码", id);
                    break;
            }
        }
    }
}
