/*
 * Screen for moving a child to another kindergarten: the parent picks a school, then one of its
 * classes, from popup lists, writes a reason of 1 to 100 characters, and submits. onCreate runs
 * initView before initData. initView builds the progress dialog and the character counter, and
 * initData loads the stored user info that the popups and the submission read. Popup callbacks
 * write the choices into shared fields (schooCode, classCode, schoolname, classname), and Next
 * validates these and sends them, with the bid, sid and cid launch extras, to
 * BabyBiz.changeSchool. On success the screen closes and an ExitApp broadcast is sent.
 */
package com.calnodor.android_newparent.ui.activity.home;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.biz.BabyBiz;
import com.calnodor.android_newparent.listener.CommenListener;
import com.calnodor.android_newparent.model.MyInfo;
import com.calnodor.android_newparent.tool.BaseActivityBorad;
import com.calnodor.android_newparent.tool.LogUtils;
import com.calnodor.android_newparent.ui.view.ComHeader;
import com.calnodor.android_newparent.ui.view.PopupCheckBox;

import java.util.HashMap;

/**
 * 更换幼儿园的界面在这里初始化
 *
 */
public class ShowBabySchool extends BaseActivityBorad {
    /**
     * Stored user record loaded in initData; its data supplies the parent account and password for
     * both popups and the id sent on submit.
     */
    MyInfo info;
    @BindView(R.id.title_bar)
    ComHeader titleBar;

    @BindView(R.id.btn_complete)
    TextView btnComplete;//下一步
    
    @BindView(R.id.linear_school)
    LinearLayout linearSchool;//选择学校
    @BindView(R.id.tv_school)
    TextView mSchool;//school
    
    @BindView(R.id.linear_class)
    LinearLayout linearClass;//选择班级
    @BindView(R.id.tv_class)
    TextView mClass;//班级

    @BindView(R.id.et_context)
    EditText mContext;
    
    @BindView(R.id.tv_textnumber)//申请理由字数
            TextView tvTextnumber;
    @BindView(R.id.tv_maxnumber)
    TextView tvMaxnumber;

    private static final String TAG = "更换幼儿园";// 标题
    /**
     * Length of the reason text, kept current by the watcher in initView and checked by Next.
     */
    private int size;
    /**
     * Current selection: the codes are sent on submit and the names only gate Next; all stay null
     * until the user picks from a popup.
     */
    private String schooCode, classCode, schoolname, classname;

    private Intent intent;
    private PopupCheckBox checkschool,checkclass;
    private LayoutInflater schoolinflater,classinflater;
    private View viewschool,viewclass;
    /**
     * Created in initView, so Next depends on initView having run first.
     */
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_showbabyschool);
        ButterKnife.bind(this);


        initView();
        initData();
    }

    private void initData() {
        info = LogUtils.beanFromJson(
                this, "userInfo", MyInfo.class, 1);


        intent = getIntent();
        if (null != intent) {

            // These extras only fill the labels; schoolname and classname stay null, so the user
            // must still choose both before Next accepts.
            mSchool.setText(intent.getStringExtra("school"));
            mClass.setText(intent.getStringExtra("class"));
        }

    }

    /**
     * Checks run in order and stop at the first failure with a toast: school name, class name,
     * more than 100 characters, then an empty reason. For example, a chosen school and class with
     * a 101-character reason shows the too-long message and sends nothing.
     */
    private void Next() {
        if (TextUtils.isEmpty(schoolname)) {
            LogUtils.toast(this, "请选择学校");
        } else if (TextUtils.isEmpty(classname)) {
            LogUtils.toast(this, "请选择班级");
        } else if (size > 100) {
            LogUtils.toast(this, "申请文字过多!");
        } else if (size == 0) {
            LogUtils.toast(this, "请输入申请内容!");
        } else {
            dialog.setMessage("请稍后...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();

            // Sends the bid, sid and cid extras from the launching intent alongside the newly
            // chosen codes, the user's id and the reason text; the dialog stays up until one of
            // the two callbacks dismisses it.
            BabyBiz.changeSchool(ShowBabySchool.this,
                    intent.getStringExtra("bid"),
                    intent.getStringExtra("sid"),
                    intent.getStringExtra("cid"),
                    schooCode,
                    classCode,
                    info.getData().getId(),
                    mContext.getText().toString(), new CommenListener() {
                        @Override
                        public void onSuccess(String data) {
                            dialog.dismiss();
                            finish();
                            // After finish(), myExit also broadcasts ExitApp and finishes through
                            // the superclass.
                            myExit();
                        }

                        @Override
                        public void onFailed() {
                            dialog.dismiss();
                        }
                    });
        }
    }

    /**
     * The inflater and popup view are created once and reused, but a new PopupCheckBox is built on
     * every open, carrying the parent's account and password in its map.
     */
    private void showschool() {

        if (schoolinflater == null) {
            schoolinflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        if (viewschool == null) {
            viewschool = schoolinflater.inflate(R.layout.pop_checkbox, null);
        }

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("account", info.getData().getParent_account());
        map.put("password", info.getData().getParent_password());

        checkschool = new PopupCheckBox(this, viewschool, map, 100, new PopupCheckBox.OnClick() {
            @Override
            public void complete(String name,String code) {
                checkschool.dismiss();
                mSchool.setText(name);
                schoolname=name;
                // On the first pick schooCode is null, so the class fields are cleared even though
                // they are already empty; picking the same school again keeps the chosen class.
                if (!TextUtils.equals(code, schooCode)) {
                    // 换了学校，原先选的班级不属于它
                    mClass.setText("");
                    classname=null;
                    classCode=null;
                }
                schooCode=code;

            }
        });
        checkschool.showAtLocation(viewschool, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        checkschool.intoLayout();
    }
    private void showclass() {
        // A class list needs a school code, and only the school popup sets one.
        if(TextUtils.isEmpty(schooCode)){
            LogUtils.toast(ShowBabySchool.this,"请选择学校");
            return;
        }

        if (classinflater == null) {
            classinflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        if (viewclass == null) {
            viewclass = classinflater.inflate(R.layout.pop_checkbox, null);
        }

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("account", info.getData().getParent_account());
        map.put("password", info.getData().getParent_password());
        // The chosen school code goes in as sid so the popup can list that school's classes.
        map.put("sid", schooCode);
        checkclass = new PopupCheckBox(this, viewclass, map, 200, new PopupCheckBox.OnClick() {
            @Override
            public void complete(String name,String code) {
                checkclass.dismiss();
                mClass.setText(name);
                classname=name;
                classCode=code;
            }
        });
        checkclass.showAtLocation(viewclass, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        checkclass.intoLayout();
    }

    private void initView() {
        dialog=new ProgressDialog(this);
        titleBar = (ComHeader) findViewById(R.id.title_bar);
        titleBar.init(this, TAG, listener);
        titleBar.background(R.color.primary);

        // Recounts the characters after every edit for the counter label and for Next. Above 100
        // the maximum label takes colorAccent, otherwise title_color; for example, 101 characters
        // switches it to colorAccent and 100 switches it back.
        mContext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable charSequence) {
                size = charSequence.toString().length();
                tvTextnumber.setText("" + size);

                if (size > 100) {
                    tvMaxnumber.setTextColor(getResources().getColor(R.color.colorAccent));
                } else {
                    tvMaxnumber.setTextColor(getResources().getColor(R.color.title_color));
                }
            }
        });
    }

    /**
     * Handed to the title bar in initView; left_layout closes the screen, and the other cases
     * match the ButterKnife onClick below.
     */
    View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.left_layout:
                    finish();
                    break;
                case R.id.btn_complete:
                    Next();
                    break;
                case R.id.linear_school:
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(linearSchool
                            .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);// 隐藏键盘
                    
                    showschool();
                    break;
                case R.id.linear_class:
                    InputMethodManager imms = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imms.hideSoftInputFromWindow(linearClass
                            .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);// 隐藏键盘

                    showclass();
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * While a view has focus, a touch only hides the soft keyboard and returns whether hiding
     * succeeded, without passing the event to the superclass; otherwise the superclass handles it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        if (getCurrentFocus() != null) {
            InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

            handled = mInputMethodManager.hideSoftInputFromWindow(
                    getCurrentFocus().getWindowToken(), 0);
        } else {
            handled = super.onTouchEvent(event);
        }

        return handled;
    }
    
    /**
     * Sends a broadcast with action ExitApp for any registered receiver, then finishes this
     * activity through the superclass.
     */
    private void myExit() {
        Intent intent = new Intent();
        intent.setAction("ExitApp");
        sendBroadcast(intent);
        super.finish();
    }


    /**
     * Bound by ButterKnife in onCreate; each selector hides the keyboard using its own row's
     * window token before opening its popup.
     */
    @OnClick({R.id.btn_complete, R.id.linear_school, R.id.linear_class})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_complete://下一步
                Next();
                break;
            case R.id.linear_school://选择学校
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(linearSchool
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);// 隐藏键盘
                showschool();
                break;
            case R.id.linear_class://选择班级
                InputMethodManager imms = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imms.hideSoftInputFromWindow(linearClass
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);// 隐藏键盘
                showclass();
                break;
        }
    }
}
