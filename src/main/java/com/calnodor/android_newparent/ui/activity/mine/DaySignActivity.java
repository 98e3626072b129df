/*
 * Daily sign-in screen. On open it binds views with ButterKnife, shows the stored score, fetches
 * the network time for the month label and a date string, and calls SignBiz.DaySign. The sign
 * response gives the streak count and a per-day sign array, whose signed entries are marked on the
 * month calendar. A stored flag keyed by account plus date decides whether the sign toast appears.
 * Tapping the score opens the integral mall unless checkLogin returns true; the header's back
 * button finishes.
 */
package com.calnodor.android_newparent.ui.activity.mine;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.biz.SignBiz;
import com.calnodor.android_newparent.datepicker.MonthDateView;
import com.calnodor.android_newparent.datepicker.WeekDayView;
import com.calnodor.android_newparent.httpcontroller.CommonUtils;
import com.calnodor.android_newparent.listener.CommenListener;
import com.calnodor.android_newparent.listener.NetTimeListener;
import com.calnodor.android_newparent.model.MyInfo;
import com.calnodor.android_newparent.tool.BaseActivityBorad;
import com.calnodor.android_newparent.tool.LogUtils;
import com.calnodor.android_newparent.ui.activity.integral.IntegralMallActivity;
import com.calnodor.android_newparent.ui.view.ComHeader;
import com.calnodor.android_newparent.utils.IntentUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DaySignActivity extends BaseActivityBorad implements View.OnClickListener {
    @BindView(R.id.sign_title)
    ComHeader signTitle;
    @BindView(R.id.tv_sign_days)
    TextView tvSignDays;
    @BindView(R.id.tv_my_score)
    TextView tvMyScore;
    @BindView(R.id.sign_day)
    MonthDateView signView;
    @BindView(R.id.tv_month)
    TextView tvMonth;
    @BindView(R.id.week_view)
    WeekDayView weekView;

    /**
     * Set only in the NetTime callback and read as part of the per-day storage key in the DaySign
     * callback.
     */
    String time;
    private final String TAG = "每日签到";
    /**
     * Holds 1-based day numbers of the signed entries, taken from their index in the response's
     * sign array.
     */
    List<Integer> integerList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_day_sign);
        // Binding must come first, because weekView, signView and the other fields are used right
        // after it.
        ButterKnife.bind(this);
        weekView.setmWeedayColor(getResources().getColor(R.color.sign_month));
        signView.setmDayColor(getResources().getColor(R.color.grouth_value_text_color));
        // Shows the stored score at once; it is called again after a successful sign response.
        setScore();
        signTitle.init(this, "每日签到", this);

        new CommonUtils.NetTime(new NetTimeListener() {
            @Override
            public void getNetTime(long longtime) {

                // longtime is used directly as epoch milliseconds.
                Date date = new Date(longtime * 1);

                String stateMonth = new SimpleDateFormat("yyyy年MM月").format(date);
                // This string is appended to the parent account to form the key for the sign-in
                // flag.
                time = new SimpleDateFormat("yyyy-MM--dd").format(date);
                tvMonth.setText(stateMonth);
                Log.i("titme", new SimpleDateFormat("yyyy年MM月dd日").format(new Date(longtime * 1)));
            }

        }).execute();
        SignBiz.DaySign(this, new CommenListener() {
            @Override
            public void onSuccess(String data) {

                final MyInfo info = LogUtils.beanFromJson(DaySignActivity.this, "userInfo", MyInfo.class, 1);
                Log.i("是否已经签到", "" + LogUtils.getShare(DaySignActivity.this, info.getData().getParent_account() + time, 2));
                // If the flag for account plus time is not yet true, the toast shows. The flag is
                // then always set to true, so the toast appears only the first time for that key.
                if (LogUtils.getShare(DaySignActivity.this, info.getData().getParent_account() + time, 2).equals(false)) {
                    LogUtils.showToast(DaySignActivity.this);
                }
                LogUtils.Share(DaySignActivity.this, info.getData().getParent_account() + time, true, 3);
                JsonObject jsonObject = new JsonParser().parse(data).getAsJsonObject();
                // series_days is read as text and wrapped into the streak label.
                String signcount = "签到" + jsonObject.get("series_days").getAsString() + "天";
                tvSignDays.setText(signcount);
                setScore();
                JsonArray array = jsonObject.get("sign").getAsJsonArray();
                // Each element whose sign_status is "1" adds its index plus one; e.g. signed
                // entries at indexes 0 and 2 give [1, 3], which is passed to setsignedList.
                if (array != null & array.size() != 0) {
                    int size = array.size();
                    for (int i = 0; i < size; i++) {
                        if (array.get(i).getAsJsonObject().get("sign_status").getAsString().equals("1")) {
                            integerList.add(i + 1);
                        }
                    }
                    Log.i("新版签到", data + "\n" + integerList.toString());
                    signView.setsignedList(integerList);
                }

            }

            @Override
            public void onFailed() {

            }
        });
    }

    /**
     * 设置积分
     */
    private void setScore(){
        // Re-reads the stored user info on every call, so it reflects the latest saved score.
        MyInfo info = LogUtils.beanFromJson(this, "userInfo", MyInfo.class, 1);

        String Score  =   info.getData().getParent_score();

        // A null score shows as 0. Otherwise the value is parsed as a double and truncated, so
        // "120.8" shows as 120. Non-numeric text makes Double.parseDouble throw
        // NumberFormatException.
        if(Score == null){
            Score = "0";
        }else {
            Score =   String.valueOf((int) Double.parseDouble(Score));
        }
        tvMyScore.setText("当前积分"+Score+",前往商城>>");
    }

    @Override
    @OnClick(R.id.tv_my_score)
    public void onClick(View v) {
        // The button animation runs on every click, before the switch.
        IntentUtil.animBtn(v);
        switch (v.getId()) {
            case R.id.tv_my_score:
                // The mall opens only when checkLogin returns false.
                if (!IntentUtil.checkLogin(this)) {
                    IntentUtil.startAct(this, IntegralMallActivity.class);
                }
                break;
            case R.id.left_layout:
                finish();
                break;
        }
    }
}
