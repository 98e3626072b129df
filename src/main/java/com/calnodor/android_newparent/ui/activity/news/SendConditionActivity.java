/*
 * Lets a parent write a post of text plus up to nine photos and send it for one chosen baby.
 * imagePath drives the photo grid: it holds the picked file paths and, while fewer than nine are
 * picked, the ADD marker as its last entry. The grid draws that marker as an add tile, and tapping
 * it opens a multi-select picker. The baby list is fetched in the background when the screen opens
 * and handed to BabyPopWindow on send. Picking an approved baby packs the text, the baby and the
 * paths into a Bundle for UploadImg, and its success callback returns RESULT_OK and closes the
 * screen.
 */
package com.calnodor.android_newparent.ui.activity.news;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.biz.BabyBiz;
import com.calnodor.android_newparent.biz.UploadImg;
import com.calnodor.android_newparent.listener.BabyCheckListener;
import com.calnodor.android_newparent.listener.CommenListener;
import com.calnodor.android_newparent.listener.SuccessListener;
import com.calnodor.android_newparent.model.BBinfo;
import com.calnodor.android_newparent.photo.PhotoPickerIntent;
import com.calnodor.android_newparent.photo.SelectModel;
import com.calnodor.android_newparent.tool.BaseActivityBorad;
import com.calnodor.android_newparent.tool.LogUtils;
import com.calnodor.android_newparent.ui.view.BabyPopWindow;
import com.calnodor.android_newparent.ui.view.ComHeader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 发布照片动态
 */
public class SendConditionActivity extends BaseActivityBorad implements View.OnClickListener {
    /**
     * Request code checked in onActivityResult to recognize the picker's answer.
     */
    private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
    /**
     * Marker entry in imagePath that is never a real path; the grid and the click handler compare
     * against this string to tell the add tile from a photo.
     */
    private static final String ADD = "000000";// 添加图片的格子
    private EditText mCon;
    /**
     * Starts as just [ADD]. onActivityResult replaces the whole list, so the adapter reads this
     * field afresh on every call rather than keeping its own reference.
     */
    private ArrayList<String> imagePath = new ArrayList<>();
    /**
     * Null until the background fetch succeeds; it stays null if the fetch fails or has not
     * returned before the user taps send.
     */
    private List<BBinfo> babyInfo;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_condition);
        ComHeader comHeader = (ComHeader) findViewById(R.id.send_title);
        comHeader.init("照片", this, "发送", this);
        mCon = (EditText) findViewById(R.id.send_et);
        imagePath.add(ADD);
        GridView mGv = (GridView) findViewById(R.id.send_gv);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                // The count includes the ADD marker, so one picked photo gives 2 and nine picked
                // photos give 9.
                return imagePath.size();
            }

            @Override
            public Object getItem(int position) {
                return imagePath.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A new ImageView is built on every call and convertView is ignored; each cell is
                // full column width and 240 pixels high.
                ImageView iv = new ImageView(SendConditionActivity.this);
                iv.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 240));
                if (ADD.equals(imagePath.get(position))) {
                    iv.setImageResource(R.drawable.add);
                } else {
                    Glide.with(SendConditionActivity.this).load(new File(imagePath.get(position))).centerCrop().into(iv);
                }
                return iv;
            }
        };
        mGv.setAdapter(adapter);
        mGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the add tile reacts to a click; tapping a photo does nothing.
                if (ADD.equals(imagePath.get(position))) {
                    ArrayList<String> chosen = new ArrayList<>(imagePath);
                    // The picker gets the current selection without the marker so it can show
                    // those photos as already checked.
                    chosen.remove(ADD);
                    PhotoPickerIntent intent = new PhotoPickerIntent(SendConditionActivity.this);
                    intent.setSelectModel(SelectModel.MULTI);
                    intent.setMaxTotal(9); // 最多选择照片数量
                    intent.setSelectedPaths(chosen);
                    startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
                }
            }
        });
        BabyBiz.getBabyData(this, new CommenListener() {
            @Override
            public void onSuccess(String data) {
                // The response is parsed as a JSON array of BBinfo.
                babyInfo = new Gson().fromJson(data, new TypeToken<List<BBinfo>>(){}.getType());
            }

            // Failure leaves babyInfo as it was, which is null on first load.
            @Override
            public void onFailed() {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PHOTO_REQUEST_GALLERY && resultCode == RESULT_OK) {
            // The picker's result replaces the list. A marker is added back only when fewer than
            // nine paths return, so a full selection shows no add tile.
            imagePath = data.getStringArrayListExtra("select_result");
            if (imagePath.size() < 9) {
                imagePath.add(ADD);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.right_linear:
                final String content = mCon.getText().toString();
                // A size of 1 means only the marker is left, so no photos are picked. The post is
                // refused only when the trimmed text is also empty, so text alone or photos alone
                // are enough.
                if (TextUtils.isEmpty(content.trim()) && imagePath.size() == 1) {
                    LogUtils.toast(this, "请发布点内容吧！");
                } else {
                    showBabyPoP(content);
                }
                break;
        }
    }

    private void showBabyPoP(final String content) {
        BabyPopWindow popWindow = new BabyPopWindow(this, babyInfo, new BabyCheckListener() {
            @Override
            public void getBabyData(BBinfo bbinfo) {
                // A baby whose baby_status or review_status is the string "0" is refused with a
                // toast, and nothing is uploaded.
                if (bbinfo.getBaby_status().equals("0") || bbinfo.getReview_status().equals("0")) {
                    LogUtils.toast(SendConditionActivity.this, "该宝宝未通过审核");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("content", content);
                    bundle.putSerializable("bean", bbinfo);
                    // imagePath is passed as it stands, so it contains the ADD marker whenever
                    // fewer than nine photos are picked.
                    bundle.putStringArrayList("imgs", imagePath);
                    UploadImg.uploadImg(SendConditionActivity.this, "condition", bundle, new SuccessListener() {
                        @Override
                        public void onSuccess() {
                            // The caller learns of a successful post through RESULT_OK.
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
                }
            }
        });
        // The popup is anchored to the bottom center of the root view.
        popWindow.showAtLocation((View) findViewById(R.id.root), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
