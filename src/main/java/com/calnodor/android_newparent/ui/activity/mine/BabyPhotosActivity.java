/*
 * Lists the household-register page photos of one of the user's babies and lets the user switch
 * baby, add a page and delete one. onCreate builds the views and fetches the baby list; inBaby
 * turns it into a dropdown popup, picks the first baby if none is chosen and loads that baby's
 * pages through inData. The header's right button toggles the dropdown, and a choice sets bbid and
 * reloads. The add button opens PhotoCheckBiz's picker, and onActivityResult turns the camera file
 * or gallery URI into a File, uploads it for bbid, refreshes user info and reloads. Tapping a row
 * selects it and arms its cancel icon to delete that page.
 */
package com.calnodor.android_newparent.ui.activity.mine;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.adapter.BBnameAdapter;
import com.calnodor.android_newparent.adapter.BabyImageAdapter;
import com.calnodor.android_newparent.biz.BabyBiz;
import com.calnodor.android_newparent.biz.PhotoCheckBiz;
import com.calnodor.android_newparent.biz.UserBiz;
import com.calnodor.android_newparent.listener.CommenListener;
import com.calnodor.android_newparent.listener.SuccessListener;
import com.calnodor.android_newparent.model.BBnamepopBean;
import com.calnodor.android_newparent.model.BabyImageBean;
import com.calnodor.android_newparent.model.MyInfo;
import com.calnodor.android_newparent.tool.BaseActivityBorad;
import com.calnodor.android_newparent.tool.ExampleUtil;
import com.calnodor.android_newparent.tool.LogUtils;
import com.calnodor.android_newparent.ui.view.ComHeader;
import com.calnodor.android_newparent.ui.view.MyListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BabyPhotosActivity extends BaseActivityBorad implements View.OnClickListener {

    private ComHeader comHeader;
    /**
     * Also used as the header title in initView.
     */
    private String TAG = "宝宝户口照";
    private LinearLayout layout;
    private MyInfo info;
    private MyListView viewimage;  //上传的图片
    private PopupWindow popupWindow;
    /**
     * Id of the baby whose pages are shown; null until the baby list loads or a baby is chosen,
     * and read by add, upload and delete.
     */
    private String bbid;

    /**
     * Rebuilt as a new list on every inData call, so reloads after upload or delete do not stack
     * old rows.
     */
    private List<BabyImageBean> listImage;
    private List<BBnamepopBean> listname;

    private BabyImageAdapter imageAdapter;
    private BBnameAdapter bnameAdapter;

    private File file;
    private String shearImagePath;  //截取图片路径
    private int listcode = 100;//请求码


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_babyphotos);
        initView();
        // Runs after initView because inBaby appends to listname, which initView creates.
        GetBaby();
    }

    private void GetBaby() {
        BabyBiz.getBabyData(this, new CommenListener() {
            @Override
            public void onSuccess(String data) {
                inBaby(data);
                // The raw baby list is also stored through LogUtils.Share under "babyInfo".
                LogUtils.Share(BabyPhotosActivity.this, "babyInfo", data, 1);
            }

            @Override
            public void onFailed() {

            }
        });
    }

    private void inBaby(String datas) {
        // A null response or malformed JSON leaves popupWindow null, which the header button
        // checks before using it.
        if (datas != null) {
            try {
                JSONArray jsonArray = new JSONArray(datas);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String name = jsonObject.getString("baby_name");
                    String id = jsonObject.getString("bid");
                    // Only onCreate leads here, so the names are appended once.
                    listname.add(new BBnamepopBean(name, id));
                }
                View views = getLayoutInflater().inflate(
                        R.layout.activity_me_popbaby, null);
                ListView listView = (ListView) views.findViewById(R.id.pop_list);
                // Fixed 300 px width and content height; focusable lets it take key events such as
                // back.
                popupWindow = new PopupWindow(views, 300, ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setFocusable(true);
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                popupWindow.setOutsideTouchable(false);
                bnameAdapter = new BBnameAdapter(BabyPhotosActivity.this, listname);
                listView.setAdapter(bnameAdapter);
                ExampleUtil.setParamBasedOnChildren(listView);
                // Only fills in a default when no baby is chosen yet; for babies A (bid "7") and B
                // (bid "9") A's pages load first.
                if (bbid == null && !listname.isEmpty()) {
                    BBnamepopBean namebean = listname.get(0);
                    bbid = namebean.getId();
                }
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Object object = parent.getItemAtPosition(position);
                        // The row position indexes listname directly, since the adapter shows that
                        // list in order.
                        BBnamepopBean bean = listname.get(position);
                        bbid = bean.getId();
                        popupWindow.dismiss();
                        inData();
                    }
                });
                // First page load for the default baby.
                inData();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    // 请求数据  通过选择bid和宝宝户口照
    private void inData() {
        listImage = new ArrayList<>();
        // With no baby id nothing is requested and a toast explains it.
        if (TextUtils.isEmpty(bbid)) {
            LogUtils.toast(this, "请查看宝宝信息是否存在宝宝");
        } else {
            BabyBiz.getBabyPhoto(this, bbid, new CommenListener() {
                @Override
                public void onSuccess(String data) {
                    Log.i("XXX11", data);
                    try {
                        // Each element's "account_pages" holds a JSON array, possibly as text, and
                        // is flattened into listImage; for example ["a.jpg","b.jpg"] gives two
                        // rows tagged with bbid.
                        JSONArray jsonArray = new JSONArray(data);
                        for (int q = 0; q < jsonArray.length(); q++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(q);
                            String photos = jsonObject.getString("account_pages");
                            JSONArray arrays = new JSONArray(photos);
                            for (int i = 0; i < arrays.length(); i++) {
                                String photo = arrays.getString(i);
                                listImage.add(new BabyImageBean(photo, bbid));
                            }
                            // Runs once per outer element, rebuilding the adapter each time; an
                            // empty outer array never reaches here, so the previous rows stay on
                            // screen.
                            inShow();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed() {
                    // On failure the freshly emptied listImage is shown, clearing the rows.
                    imageAdapter = new BabyImageAdapter(BabyPhotosActivity.this, listImage);
                    viewimage.setAdapter(imageAdapter);
                    imageAdapter.notifyDataSetChanged();
                    Log.i("mmm",
                            "meiy");
                }

            });
        }
    }

    private void inShow() {
        imageAdapter = new BabyImageAdapter(BabyPhotosActivity.this, listImage);
        viewimage.setAdapter(imageAdapter);
        imageAdapter.notifyDataSetChanged();
        viewimage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The adapter is told which row is selected, and notifyDataSetInvalidated below
                // redraws all rows.
                imageAdapter.setSelectedPosition(position);
                final ImageView imageView = (ImageView) view.findViewById(R.id.babyphotos_cancel);
                // The listener goes on the tapped row's own cancel icon, and the final position
                // fixes which page gets deleted.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The icon is hidden before the request, so a second tap cannot send
                        // another delete.
                        imageView.setVisibility(View.GONE);
                        // Deletes by baby id and image path; success reloads the pages, failure
                        // does nothing.
                        BabyBiz.delBabyPage(BabyPhotosActivity.this, bbid, listImage.get(position).getImage(), new CommenListener() {
                            @Override
                            public void onSuccess(String data) {
                                listcode = 200;
                                inData();
                            }

                            @Override
                            public void onFailed() {

                            }
                        });
                    }
                });
                imageAdapter.notifyDataSetInvalidated();

            }
        });
    }

    private void initView() {
        comHeader = (ComHeader) findViewById(R.id.babyphotos_title);
        comHeader.setBackgroundResource(R.color.primary);
        // The header's right area, handled as right_linear in onClick, toggles the baby dropdown.
        comHeader.init(TAG, R.drawable.choice_icon_baby, this);
        info = LogUtils.beanFromJson(this, "userInfo", MyInfo.class, 1);
        listname = new ArrayList<>();

        layout = (LinearLayout) findViewById(R.id.addphotos_layout);
        layout.setOnClickListener(this);
        viewimage = (MyListView) findViewById(R.id.babyphotos_list);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.addphotos_layout:
                // Upload needs a chosen baby; before the list loads bbid is null and only a toast
                // appears.
                if (bbid==null){
                    LogUtils.toast(this,"请选择要上传户口页的宝宝");
                }else{
                    PhotoCheckBiz.showPop(this);
                }
                break;
            case R.id.right_linear:
                // The popup exists only after inBaby has parsed the baby list.
                if (popupWindow==null){
                    return;
                }
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    // The dropdown opens below the tapped header view.
                    popupWindow.showAsDropDown(v);
                }
                break;
            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Camera result: the photo path comes from the static
                // PhotoCheckBiz.PhotographPath.
                case 1:// 拍照
                    Log.i("照相", PhotoCheckBiz.PhotographPath);
                    file = new File(PhotoCheckBiz.PhotographPath);
                    break;
                case 2:// 从相册中选择
                    // Gallery result: the content URI is resolved to a file path through the media
                    // store DATA column.
                    Uri originalUri = data.getData(); // 获得图片的uri
                    String[] proj = {MediaStore.Images.Media.DATA};
                    // 查询图片在媒体库中的路径
                    Cursor cursor = managedQuery(originalUri, proj, null, null, null);
                    // 获得图片路径所在列的索引
                    int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    // 将光标移至开头 ，这个很重要，不小心很容易引起越界
                    cursor.moveToFirst();
                    // 最后根据索引值获取图片路径
                    String path = cursor.getString(column_index);
                    file = new File(path);
                    break;
            }
            // Uploads for the current baby; on success user info is refreshed and the pages are
            // reloaded.
            BabyBiz.uploadPhoto(this, bbid, file, new SuccessListener() {
                @Override
                public void onSuccess() {
                    listcode = 200;
                    UserBiz.freshInfo(BabyPhotosActivity.this);
                    inData();
                }
            });
        }
        // super is called for every result, including cancelled ones.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
