/*
 * Shows the signed-in parent's profile header and a fixed menu of account features, and opens the
 * matching activity for each tap only when IntentUtil.checkLogin returns false. The layout is
 * inflated once, bound by ButterKnife, and initView builds the seven-row menu whose positions the
 * item-click switch depends on. Each onResume reads the login state and cached user info again to
 * fill the avatar and nickname, and fetches the VIP baby list into bBinfos for the baby-picker
 * dialog. VipBabyCheckAdapter receives this fragment as its listener, and getBabyData closes the
 * dialog and opens OpenVipActivity. A scan started from the menu comes back through
 * onActivityResult, which sends the scanned text to UserBiz.bind2QRCode and shows the reply in a
 * CodeDialog.
 */
package com.calnodor.android_newparent.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.adapter.MineAdapter;
import com.calnodor.android_newparent.adapter.VipBabyCheckAdapter;
import com.calnodor.android_newparent.biz.BabyBiz;
import com.calnodor.android_newparent.biz.UserBiz;
import com.calnodor.android_newparent.httpcontroller.RequestPath;
import com.calnodor.android_newparent.listener.CodeListener;
import com.calnodor.android_newparent.listener.VIPBabyListener;
import com.calnodor.android_newparent.listener.VipBabyCheckListener;
import com.calnodor.android_newparent.model.MineBean;
import com.calnodor.android_newparent.model.MyInfo;
import com.calnodor.android_newparent.model.VipBabyBean;
import com.calnodor.android_newparent.tool.ExampleUtil;
import com.calnodor.android_newparent.tool.LogUtils;
import com.calnodor.android_newparent.ui.activity.integral.IntegralMallActivity;
import com.calnodor.android_newparent.ui.activity.main.PersonalDataActivity;
import com.calnodor.android_newparent.ui.activity.mine.AlbumActivity;
import com.calnodor.android_newparent.ui.activity.mine.BabyPhotosActivity;
import com.calnodor.android_newparent.ui.activity.mine.CollectArticleActivity;
import com.calnodor.android_newparent.ui.activity.mine.DaySignActivity;
import com.calnodor.android_newparent.ui.activity.mine.FamilyActivity;
import com.calnodor.android_newparent.ui.activity.mine.InsuranceOrderActivity;
import com.calnodor.android_newparent.ui.activity.mine.OpenVipActivity;
import com.calnodor.android_newparent.ui.activity.mine.SecurityActivity;
import com.calnodor.android_newparent.ui.activity.mine.SetActivity;
import com.calnodor.android_newparent.ui.view.CustomDialog;
import com.calnodor.android_newparent.ui.view.view.CircleImageView;
import com.calnodor.android_newparent.ui.view.view.CodeDialog;
import com.calnodor.android_newparent.utils.CallServer;
import com.calnodor.android_newparent.utils.ImageUtil;
import com.calnodor.android_newparent.utils.IntentUtil;
import com.calnodor.android_newparent.zing.activity.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

public class MineFragmentNew extends Fragment implements View.OnClickListener,VipBabyCheckListener{
    private String TAG = "我的";
    private View view;
    @BindView(R.id.right_image)
    ImageView rightImage;
    @BindView(R.id.iv_user)
    CircleImageView ivUser;
    @BindView(R.id.text_nick)
    TextView textNick;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.tv_grouthValue)
    TextView tvGrouthValue;
    @BindView(R.id.tv_myVip)
    TextView tvMyVip;
    @BindView(R.id.tv_myScore)
    TextView tvMyScore;
    @BindView(R.id.tv_daySign)
    TextView tvDaySign;
    @BindView(R.id.mine_list)
    ListView mineList;
    private String vip_status;
    private String is_vip;
    private String is_fvip;
    /**
     * Filled by the getVipBaby callback in initData and read by showBabyDialog; it stays null
     * until a fetch has succeeded.
     */
    private List<VipBabyBean> bBinfos;
    /**
     * Holds the baby-picker dialog made in showBabyDialog so getBabyData can dismiss it; null
     * until that dialog has been built once.
     */
    private CustomDialog dialog=null;
    private MineAdapter adapter;
    private List<MineBean> list;
    @BindView(R.id.my_scroller)
    ScrollView myScroller;
    @BindView(R.id.liner_mine)
    LinearLayout linerMine;
    private static final int MSG_SIGNDAY =272;
    /**
     * The scan request code reuses MSG_SIGNDAY's value, 272, and onActivityResult matches on it to
     * recognise the CaptureActivity result.
     */
    private final int SCANNIN_GREQUEST_CODE=MSG_SIGNDAY;
    private CallServer callServer;
    private static final int CHANGE_PHOTO=100;
    /**
     * Request code sent with PersonalDataActivity when the profile header is tapped.
     */
    private static final int CHANGE_NAME=200;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        // The inflated layout is kept in the field, so a later onCreateView reuses the same view
        // tree instead of inflating again.
        if (view == null) {
            view = inflater
                    .inflate(R.layout.fragment_mine_new, container, false);
        }
        // Binding must come before initView, which reaches myScroller and mineList through the
        // bound fields.
        ButterKnife.bind(this,view);
        initView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        callServer= CallServer.getRequestInstance();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Calling initData on every resume fills the header again from stored data after returning
        // from any screen opened here.
        initData();
    }

    private void initData() {
        // When the stored login value equals false, the header falls back to the logo and a
        // login/register prompt; any other value takes the signed-in branch.
        if (LogUtils.getShare(getActivity(),"login",2).equals(false)) {
            ivUser.setImageResource(R.drawable.logo_ui);
            textNick.setText("登陆/注册");
        }
        else {
            // Reads the cached MyInfo from stored JSON; if nothing is cached, info is null and the
            // header keeps whatever it showed before.
            MyInfo info = LogUtils.beanFromJson(getContext(), "userInfo", MyInfo.class, 1);
            if (info != null) {
                if (info.getData().getParent_avatar() != null) {
                    // The avatar URL is RequestPath.FacePath() followed by the stored path; a null
                    // path shows error_logo instead.
                    ImageUtil.loadUserIcon(getContext(), RequestPath.FacePath() + info.getData().getParent_avatar(), ivUser);
                } else {
                    ivUser.setImageResource(R.drawable.error_logo);
                }

                if (info.getData().getParent_nick() != null) {
                    textNick.setText(info.getData().getParent_nick().toString());
                } else {
                    textNick.setText("昵称");
                }
                // The baby list is fetched again on each resume; a failure leaves bBinfos holding
                // the previous list, or null.
                BabyBiz.getVipBaby(getContext(), new VIPBabyListener() {
                    @Override
                    public void onSuccess(List<VipBabyBean> datas) {
                        bBinfos=datas;
                    }

                    @Override
                    public void onFailed() {

                    }
                });
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            // Showing the fragment again through show/hide brings the page back to the top.
            myScroller.smoothScrollTo(0,0);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // isVisible() is false until the fragment is added with its view attached, so this scrolls
        // only when the page is already on screen; the first display gets its scroll from
        // initView.
        if (isVisibleToUser && isVisible()) {
            myScroller.smoothScrollTo(0,0);
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * 我的界面初始化UI控件
     */
    private void initView(View view) {
      myScroller.smoothScrollTo(0,0);
        // Row order must match the click switch below: position 0 is account security and position
        // 6 is favourites, so inserting a row means renumbering the cases.
        list=new ArrayList<>();
        list.add(new MineBean(R.drawable.mine_a_new,"账号安全"));
        list.add(new MineBean(R.drawable.img_code_add,"扫一扫"));
        list.add(new MineBean(R.drawable.mine_b_new,"上传图片档案"));
        list.add(new MineBean(R.drawable.mine_c_new,"家长认证"));
        list.add(new MineBean(R.drawable.mine_e_new,"我的订单"));
        list.add(new MineBean(R.drawable.mine_g_new,"我的相册"));
        list.add(new MineBean(R.drawable.mine_d_new,"我的收藏"));
        adapter=new MineAdapter(list,getContext());
        mineList.setAdapter(adapter);
        // Called after setAdapter, so the helper runs against the filled adapter.
        ExampleUtil.setListViewHeightBasedOnChildren(mineList);

        mineList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A tap opens nothing unless IntentUtil.checkLogin returns false.
                if(!IntentUtil.checkLogin(getActivity())) {
                    switch (i) {
                        case 0:
                            IntentUtil.startAct(getContext(), SecurityActivity.class);
                            break;
                        case 1:
                            // Position 1 starts the scanner for a result with code 272, and
                            // onActivityResult routes that result to the QR bind request.
                            Intent intent = new Intent();
                            intent.setClass(getContext(), CaptureActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivityForResult(intent, SCANNIN_GREQUEST_CODE);
                            break;
                        case 2:
                            IntentUtil.startAct(getContext(), BabyPhotosActivity.class);
                            break;
                        case 3:
                            IntentUtil.startAct(getContext(), FamilyActivity.class);
                            break;
                        case 4:
                            IntentUtil.startAct(getContext(), InsuranceOrderActivity.class);
                            break;
                        case 5:
                            IntentUtil.startAct(getContext(), AlbumActivity.class);
                            break;
                        case 6:
                            IntentUtil.startAct(getContext(), CollectArticleActivity.class);
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    /**
     * 弹出宝宝列表
     */
    private void showBabyDialog() {
        View dialog_view = View.inflate(getContext(), R.layout.baby_check_dialog, null);
        ListView baby_lv = (ListView) dialog_view.findViewById(R.id.check_baby_lv);
        // Passing this fragment as the listener is what links a row choice back to getBabyData;
        // bBinfos must already be filled, since its size is logged on the next line.
        VipBabyCheckAdapter checkAdapter = new VipBabyCheckAdapter(bBinfos, getContext(), this);
        Log.i("bb",""+bBinfos.size());
        baby_lv.setAdapter(checkAdapter);
        ExampleUtil.setParamBasedOnChildren(baby_lv);
        // Stored in the field so getBabyData can close it; a tap outside the dialog also cancels
        // it.
        dialog=new CustomDialog.Builder(getContext()).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(dialog_view);
        dialog.show();

    }

    @Override
    public void getBabyData(VipBabyBean info) {
        // The null check covers a call that comes before any dialog was created.
        if(dialog!=null){
            dialog.dismiss();
        }
        startOpenAct(info);
    }

    /**
     * 打开开通VIP界面
     */
    private void startOpenAct(VipBabyBean info) {
        Intent intent = new Intent(getActivity(), OpenVipActivity.class);
        // The chosen baby id is saved under baby_id through LogUtils.Share and also sent as an
        // intent extra with the same key.
        LogUtils.Share(getContext(), "baby_id", info.getId(), 1);
        intent.putExtra("baby_id", info.getId());
        startActivity(intent);
    }

    @Override
    @OnClick({R.id.right_image, R.id.tv_myVip, R.id.tv_myScore, R.id.tv_daySign,R.id.liner_mine})
    public void onClick(View view) {
        // The button animation plays on every bound click, even when checkLogin stops the
        // navigation.
        IntentUtil.animBtn(view);
        if(!IntentUtil.checkLogin(getActivity())) {
            switch (view.getId()) {
                case R.id.right_image://设置
                    IntentUtil.startAct(getActivity(), SetActivity.class);
                    break;
                case R.id.liner_mine://个人中心
                    // Started with request code CHANGE_NAME (200); initData fills the header again
                    // on resume in any case.
                    IntentUtil.startActForResult(getActivity(), PersonalDataActivity.class, CHANGE_NAME);
                    break;
                case R.id.tv_myVip://我的VIP
                    // The VIP entry shows only a not-yet-available toast and opens no screen.
                    LogUtils.toast(getContext(), "暂未开通");
                    break;
                case R.id.tv_myScore://我的积分
                    IntentUtil.startAct(getContext(), IntegralMallActivity.class);
                    break;
                case R.id.tv_daySign://每日签到
                    IntentUtil.startAct(getContext(), DaySignActivity.class);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 处理扫码返回的结果
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("添加宝宝",""+resultCode);
        // Only RESULT_OK results are handled, so a cancelled scan does nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case SCANNIN_GREQUEST_CODE:
                    Bundle bundle = data.getExtras();
                    //显示扫描到的内容
                    final String number = bundle.getString("result");
                    UserBiz.bind2QRCode(getContext(), number, new CodeListener() {
                        @Override
                        public void onSuccess(String message) {
                            // Success and failure both show the server's message in the same kind
                            // of CodeDialog.
                            CodeDialog dialog = CodeDialog.createDialog(getContext(), message);
                            dialog.show();
                        }

                        @Override
                        public void onFailed(String message) {
                            CodeDialog dialog =CodeDialog.createDialog(getContext(), message);
                            dialog.show();
                        }
                    });
                    break;

                default:
                    break;
            }
        }
    }
}
