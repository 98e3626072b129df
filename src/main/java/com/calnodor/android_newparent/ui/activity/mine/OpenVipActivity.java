/*
 * Shows one baby's membership state and the price list for the personal or family plan, and lets
 * the user switch plan type, switch baby or open the member screen. onCreate binds the views,
 * reads the baby id from the intent and fills the fixed privilege grid. onStart loads the stored
 * user info, requests VIP data and fetches the baby list that builds the name popup. getVipData
 * sends baby_id and vip_type to BabyBiz.getVip; its callback stores status, vip_baby and datas in
 * fields and posts VIP_MSG, and the handler reads those fields to fill the status icon, alert, end
 * time, avatar, name and price list. Plan buttons and popup entries change vip_type or baby_id and
 * then call getVipData again.
 */
package com.calnodor.android_newparent.ui.activity.mine;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.adapter.BBnameAdapter;
import com.calnodor.android_newparent.adapter.PrivilegesAdapter;
import com.calnodor.android_newparent.adapter.VipAdapter;
import com.calnodor.android_newparent.biz.BabyBiz;
import com.calnodor.android_newparent.httpcontroller.CommonUtils;
import com.calnodor.android_newparent.httpcontroller.RequestPath;
import com.calnodor.android_newparent.listener.CommenListener;
import com.calnodor.android_newparent.listener.VIPBabyListener;
import com.calnodor.android_newparent.model.BBnamepopBean;
import com.calnodor.android_newparent.model.MineBean;
import com.calnodor.android_newparent.model.MyInfo;
import com.calnodor.android_newparent.model.VipBabyBean;
import com.calnodor.android_newparent.model.VipBean;
import com.calnodor.android_newparent.tool.BaseActivityBorad;
import com.calnodor.android_newparent.tool.ExampleUtil;
import com.calnodor.android_newparent.tool.LogUtils;
import com.calnodor.android_newparent.ui.view.ComHeader;
import com.calnodor.android_newparent.ui.view.view.CircleImageView;
import com.calnodor.android_newparent.utils.CallServer;
import com.calnodor.android_newparent.tool.GsonUtil;
import com.calnodor.android_newparent.utils.ImageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 开通会员界面（会员套餐界面）
 */

public class OpenVipActivity extends BaseActivityBorad implements View.OnClickListener {

    private static final String TAG = "开通会员";
    @BindView(R.id.open_vip_header)
    ComHeader comHeader;

    @BindView(R.id.rb_personal)
    RadioButton rbPersonal;
    @BindView(R.id.rb_home)
    RadioButton rbHome;
    //会员类型和价格列表
    @BindView(R.id.list_vip)
    ListView vip_lv;
    @BindView(R.id.menu)
    GridView gvMenu;
    //宝宝头像
    @BindView(R.id.iv_user)
    CircleImageView myAvatar;
    //宝宝昵称
    @BindView(R.id.text_nick)
    TextView tvName;
    //会员状态图标
    @BindView(R.id.iv_membership_state)
    ImageView iv_vip_status;
    //alert提醒
    @BindView(R.id.vip_alert)
    TextView tvAlert;
    //提醒右边的小箭头
    @BindView(R.id.iv_arrow_right)
    ImageView iv_arrow;
    //套餐截止时间
    @BindView(R.id.meal_end_time_tv)
    TextView tvMealTime;
    @BindView(R.id.my_ScrollView)
    ScrollView scrollView;
    /**
     * Parsed stored user info; it only decides whether onStart requests VIP data.
     */
    private MyInfo info;
    //会员套餐的类型，默认type=1是个人套餐，type=2是家庭套餐
    private int vip_type = 1;
    /**
     * Six privilege entries shown in gvMenu.
     */
    private List<MineBean> list = null;//九宫格
    private PrivilegesAdapter adapter;
    private CallServer callServer;
    /**
     * Null until getVipBaby succeeds; while null, taps on the header's right area do nothing.
     */
    private List<VipBabyBean> bBinfos;
    //宝宝ID
    private String baby_id;
    //会员状态
    private String status;
    /**
     * Baby object from the latest parsed response; it supplies the avatar, the name and the
     * per-plan end times.
     */
    private VipBean.Baby vip_baby;
    /**
     * Price entries from the latest non-empty "list"; an empty or missing list leaves the previous
     * entries in place.
     */
    private List<VipBean.DataBean> datas;
    private VipAdapter vipAdapter;
    /**
     * Created only after the baby list arrives, and rebuilt each time it arrives again.
     */
    private PopupWindow popupWindow;//宝宝昵称列表
    private List<BBnamepopBean> listname;//宝宝昵称列表数据
    private BBnameAdapter bnameAdapter;
    /**
     * Message code posted by the VIP callback; it is the only case handleMessage acts on.
     */
    private static final int VIP_MSG = 272;
    /**
     * Points to the most recently created instance, set in onCreate.
     */
    public static OpenVipActivity insatnce;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_open);
        ButterKnife.bind(this);
        insatnce = this;
        callServer = CallServer.getRequestInstance();
        // May be null when the extra is absent; it is passed to getVip unchanged.
        baby_id = getIntent().getStringExtra("baby_id");
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so the status and prices are reloaded when the user comes back, for
        // example from MemberActivity.
        initUserInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the requests held by this CallServer instance when the screen goes away.
        if (callServer != null) {
            callServer.cancelAll();
        }
    }

    private void initUserInfo() {
        // When no user info is stored the first VIP request is skipped, but the baby list below is
        // still fetched.
        info = LogUtils.beanFromJson(this, "userInfo", MyInfo.class, 1);
        if (info != null) {
            getVipData();
        }
        // Independent of info; on failure bBinfos and the popup keep their previous values.
        BabyBiz.getVipBaby(this, new VIPBabyListener() {
            @Override
            public void onSuccess(List<VipBabyBean> datas) {
                bBinfos = datas;
                // The isEmpty check keeps get(0) from running on an empty list.
                Log.i("宝宝数", bBinfos.size() + (bBinfos.isEmpty() ? "" : bBinfos.get(0).getBaby_name()));
                initBabyPop();
            }

            @Override
            public void onFailed() {

            }
        });
    }

    private void initView() {
        comHeader.setBackgroundColor(this.getResources().getColor(R.color.primary));
        // Passing this as listener makes onClick handle the header ids left_layout and
        // right_linear.
        comHeader.init("开通会员", R.drawable.choice_icon_baby, this);
        list = new ArrayList<MineBean>();

        list.add(new MineBean(R.drawable.img_video, "解锁看宝宝"));
        list.add(new MineBean(R.drawable.img_recipes, "解锁营养食谱"));
        list.add(new MineBean(R.drawable.img_integral, "积分翻倍"));
        list.add(new MineBean(R.drawable.img_exclusive, "会员专属商品"));
        list.add(new MineBean(R.drawable.img_membership, "尊享会员身份"));
        list.add(new MineBean(R.drawable.img_membership, "尊享会员身份"));

        //使vip_lv不可点击
        vip_lv.setEnabled(false);

        adapter = new PrivilegesAdapter(list, OpenVipActivity.this);
        gvMenu.setAdapter(adapter);
        // Measured only after the adapter is set, because the height method reads gv.getAdapter().
        setListViewHeightBasedOnChildren(gvMenu);
        scrollView.smoothScrollTo(0, 0);
    }

    private void initBabyPop() {
        // A fresh list, adapter and PopupWindow are built on each call, replacing any earlier
        // popup.
        listname = new ArrayList<>();
        if (bBinfos != null) {
            for (int i = 0; i < bBinfos.size(); i++) {
                // Name and id are paired in bBinfos order, so a clicked position maps straight
                // back to its id.
                listname.add(new BBnamepopBean(bBinfos.get(i).getBaby_name(),
                        bBinfos.get(i).getId()));
            }

            View view = getLayoutInflater().inflate(R.layout.activity_me_popbaby, null);
            ListView listView = (ListView) view.findViewById(R.id.pop_list);
            bnameAdapter = new BBnameAdapter(this, listname);
            listView.setAdapter(bnameAdapter);
            ExampleUtil.setParamBasedOnChildren(listView);
            // Width of 300 pixels; the height wraps the list.
            popupWindow = new PopupWindow(view,
                    300, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(false);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    parent.getItemAtPosition(position);
                    // Indexes listname, which has the same order as the adapter's rows.
                    BBnamepopBean bean = listname.get(position);
                    baby_id = bean.getId();
                    // Saves the chosen baby id, then reloads that baby's data before closing the
                    // popup.
                    LogUtils.Share(OpenVipActivity.this, "baby_id", baby_id, 1);
                    getVipData();
                    popupWindow.dismiss();
                }
            });
        }
    }

    private void getVipData() {
        // Saves the current plan type before each request.
        LogUtils.Share(this, "vip_type", vip_type, 2);
        BabyBiz.getVip(this, baby_id, vip_type, new CommenListener() {
            @Override
            public void onSuccess(String data) {
                try {
                    JsonObject obj = new JsonParser().parse(data).getAsJsonObject();
                    /**
                     *如果是0就未开通:status=0
                     *显示内容："您还不是会员",右侧箭头：隐藏
                     *如果是1开通:status=1
                     *1、vip_type=1；提醒隐藏，显示个人套餐截止时间,右侧箭头：隐藏;
                     *2、vip_type=2；显示内容："添加成员",显示家庭套餐截止时间,右侧箭头：显示;
                     */
                    status = obj.get("status").getAsString();
                    // If "status" or "baby" is missing an exception is thrown, the catch only
                    // prints it, and the screen stays unchanged.
                    vip_baby = GsonUtil.getInfo(obj.get("baby").getAsJsonObject().toString(), VipBean.Baby.class);
                    // When "list" is missing or empty no message is sent, so the screen is not
                    // redrawn even though status and vip_baby were already replaced.
                    if (obj.get("list") != null) {
                        JsonArray array = obj.get("list").getAsJsonArray();
                        if (array == null || array.size() == 0) {
                            return;
                        }
                        datas = new Gson().fromJson(array, new TypeToken<List<VipBean.DataBean>>() {
                        }.getType());
                        // The screen update is deferred to the handler, which reads status,
                        // vip_baby and datas stored just above.
                        handler.sendEmptyMessage(VIP_MSG);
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

    /**
     * Created in a field initializer, so it binds to the looper of the thread that builds the
     * activity.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case VIP_MSG:
                    // Example: status "1" with vip_type 2 shows the arrow and the 添加成员 alert, plus
                    // the family end time. Other status values only refresh the avatar, name and
                    // list.
                    if (status.equals("0")) {
                        iv_arrow.setVisibility(View.INVISIBLE);
                        tvMealTime.setVisibility(View.GONE);
                        tvAlert.setVisibility(View.VISIBLE);
                        tvAlert.setText("您还不是会员");
                        iv_vip_status.setImageResource(R.drawable.vip_off_head);
                    } else if (status.equals("1")) {
                        iv_vip_status.setImageResource(R.drawable.vip_on_head);
                        tvMealTime.setVisibility(View.VISIBLE);
                        if (vip_type == 1) {
                            iv_arrow.setVisibility(View.INVISIBLE);
                            tvAlert.setVisibility(View.INVISIBLE);
                            String person_time = vip_baby.getVip_person_time();
                            // An empty end time clears the text, so the other plan's date is not
                            // left showing.
                            if (person_time == null || person_time.equals("")) {
                                tvMealTime.setText("");
                            } else {
                                tvMealTime.setText("套餐截止时间:" + CommonUtils.showVipTime(person_time));
                            }
                        } else if (vip_type == 2) {
                            iv_arrow.setVisibility(View.VISIBLE);
                            tvAlert.setText("添加成员");
                            tvAlert.setVisibility(View.VISIBLE);
                            String family_time = vip_baby.getVip_family_time();
                            if (family_time == null || family_time.equals("")) {
                                tvMealTime.setText("");
                            } else {
                                tvMealTime.setText("套餐截止时间:" + CommonUtils.showVipTime(family_time));
                            }
                        }
                    }
                    // The avatar path is appended to RequestPath.FacePath() to form the image
                    // address.
                    if (vip_baby.getBaby_avatar() != null) {
                        //网络加载用户头像
                        ImageUtil.loadUserIcon(OpenVipActivity.this, RequestPath.FacePath() + vip_baby.getBaby_avatar(), myAvatar);
                    } else {
                        myAvatar.setImageResource(R.drawable.error_logo);
                    }
                    if (vip_baby.getBaby_name() != null) {
                        tvName.setText(vip_baby.getBaby_name());
                    } else {
                        tvName.setText("昵称");
                    }

                    // A new adapter is built on each update and receives the current status.
                    vipAdapter = new VipAdapter(OpenVipActivity.this, datas, status);
                    vip_lv.setAdapter(vipAdapter);
                    vipAdapter.notifyDataSetChanged();
                    // Resizes the list to fit all its rows.
                    ExampleUtil.setListViewHeightBasedOnChildren(vip_lv);
                    break;
            }
        }
    };

    /**
     * Sets the grid height to two rows of the first cell's measured height plus 40 pixels; a
     * 150-pixel cell gives 150 × 2 + 40 = 340. It expects at least one item, because position 0 is
     * measured.
     */
    public void setListViewHeightBasedOnChildren(GridView gv) {
        // 获取GridView的adapter

        ListAdapter listAdapter = gv.getAdapter();

        if (listAdapter == null) {
            return;
        }

        View listItem = listAdapter.getView(0, null, gv);

        // Both specs are 0, which is MeasureSpec.UNSPECIFIED, so the cell reports its natural
        // size.
        listItem.measure(0, 0);  //计算子项View 的宽高

        ViewGroup.LayoutParams params = gv.getLayoutParams();

        params.height = listItem.getMeasuredHeight() * 2 + 40;  //两行子项的高度再加40

        gv.setLayoutParams(params);

    }

    /**
     * ButterKnife wires only these three ids; the header ids reach this method through the
     * listener passed in initView.
     */
    @OnClick({R.id.rb_personal, R.id.rb_home, R.id.vip_alert})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rb_personal:
                vip_type = 1;
                getVipData();
                break;
            case R.id.rb_home:
                vip_type = 2;
                getVipData();
                break;
            case R.id.vip_alert:
                // The text acts as state: only an active family plan sets it to 添加成员, and only
                // then does a tap open MemberActivity with the baby id under "bid".
                if (tvAlert.getText().toString().equals("添加成员")) {
                    Intent intent = new Intent(this, MemberActivity.class);
                    intent.putExtra("bid", baby_id);
                    startActivity(intent);
                }
                break;
            case R.id.left_layout:
                finish();
                break;
            case R.id.right_linear:
                // 宝宝列表尚未加载
                if (bBinfos == null) {
                    break;
                }
                // 弹出宝宝昵称列表
                if (bBinfos.size() == 1) {
                    // With exactly one baby, that baby is picked directly and no popup is shown.
                    baby_id = bBinfos.get(0).getId();
                    LogUtils.Share(this, "baby_id", baby_id, 1);
                    getVipData();
                } else {
                    // With zero or several babies the popup is toggled under the clicked view, but
                    // only once it has been built.
                    if (popupWindow != null) {
                        if (popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        } else {
                            popupWindow.showAsDropDown(view);
                        }
                    }
                }
                break;
        }
    }

}
