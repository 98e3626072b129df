/*
 * Full-screen pager that shows the images whose names arrive in the "url" intent extra, prefixing
 * each with the album or the news base path. initView inflates one page per name up front, and
 * initData then hands that prebuilt list to Vpage, so it must run second. The header title tracks
 * the page as "n/total", and tapping a page hides or shows the header and caption. The header's
 * right button opens a popup that saves the current page to the system images, or, when the
 * "class" extra is true, also offers to relay it: save it to the school folder and upload it with
 * the stored account.
 */
package com.calnodor.android_newparent.tool;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.db.FileUtils;
import com.calnodor.android_newparent.httpcontroller.CommonUtils;
import com.calnodor.android_newparent.httpcontroller.RequestPath;
import com.calnodor.android_newparent.model.MyInfo;
import com.calnodor.android_newparent.ui.view.ComHeader;
import com.calnodor.android_newparent.ui.view.PopupSelectBg;
import com.calnodor.android_newparent.ui.view.TouchImageView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class PictureViewerActivity extends Activity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private static String TAG = "图片查看器";
    private ViewPager viewPager;
    private PopupSelectBg pop;
    private Vpage vpage;
    /**
     * Image names from the intent, in page order; onPageSelected reads its size for the title.
     */
    private List<String> url;
    /**
     * One inflated page per url entry, at the same index; the adapter and the popup actions share
     * this list.
     */
    private List<View> pageView;
    private ProgressDialog dialog;

    private boolean isShow = true;

    public ComHeader title_bar;
    public TextView text_context;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_album_picture_viewer);
        initView();
        initData();
    }

    MyInfo info;

    private void initView() {
        // Account data loaded from stored "userInfo" JSON; Send takes the account and password for
        // its upload from it.
        info = LogUtils.beanFromJson(this, "userInfo", MyInfo.class, 1);
        // The caller must pass "url" as a string ArrayList extra, because the loop below reads its
        // size.
        url = getIntent().getStringArrayListExtra("url");

        title_bar = (ComHeader) findViewById(R.id.title_bar);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        text_context = (TextView) findViewById(R.id.text_context);

        pageView = new ArrayList<View>();
        url = getIntent().getStringArrayListExtra("url");

        LayoutInflater inflater = LayoutInflater.from(this);
        // 绑定图片
        for (int i = 0; i < url.size(); i++) {
            View pvew = inflater.inflate(R.layout.viewpager_iamge, null);
            TouchImageView iv_img = (TouchImageView) pvew.findViewById(R.id.touch_imageview);
            // Any non-empty "classDetail" extra switches the base to NewsPath; otherwise "a.jpg"
            // loads from RequestPath.AblumPath() + "a.jpg".
            if (TextUtils.isEmpty(getIntent().getStringExtra("classDetail"))) {
                Picasso.with(this).load(RequestPath.AblumPath() + url.get(i)).into(iv_img);
            } else {
                Picasso.with(this).load(RequestPath.NewsPath() + url.get(i)).into(iv_img);
            }
            pageView.add(pvew);
        }
        // Starts at "1/N" because the pager opens on the first page; onPageSelected rewrites it as
        // pages change.
        title_bar.init("1/" + url.size(), this, this);
        text_context.setText(getIntent().getStringExtra("content"));
        title_bar.background(R.color.primary);

        // Created once here and reused by each Send.
        dialog = new ProgressDialog(this);

    }



    private void initData() {
        // The adapter receives the same list object that initView filled.
        vpage = new Vpage(this, pageView);
        viewPager.setAdapter(vpage);
        viewPager.setOnPageChangeListener(this);
    }


    @Override
    public void onClick(View v) {
        // left_layout closes the viewer and right_linear opens the save/relay popup.
        switch (v.getId()) {
            case R.id.viewpager:
                if (isShow) {
                    text_context.setVisibility(View.GONE);
                    title_bar.setVisibility(View.GONE);
                } else {
                    text_context.setVisibility(View.VISIBLE);
                    title_bar.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.left_layout:
                finish();
                break;
            case R.id.right_linear:
                initPop();
                break;
            default:
                break;
        }
    }

    /**
     * Each press builds a new popup; its callbacks use the page showing at the moment of the tap.
     */
    private void initPop() {
        View view = View.inflate(PictureViewerActivity.this, R.layout.pop_choose_bg, null);
        pop = new PopupSelectBg(PictureViewerActivity.this, view, new PopupSelectBg.OnClick() {
            @Override
            public void btnCancel() {
                pop.dismiss();
            }

            @Override
            public void replaceBg() {
                CommonUtils.writePower(PictureViewerActivity.this);
                // The snapshot comes from the page view's drawing cache, so what gets saved is the
                // view as rendered, not the downloaded file.
                View view1 = pageView.get(viewPager.getCurrentItem());
                view1.buildDrawingCache();
                Bitmap bitmap = view1.getDrawingCache();
                FileUtils.save(PictureViewerActivity.this, bitmap);
                LogUtils.toast(PictureViewerActivity.this, "保存成功");
                pop.dismiss();
            }

            @Override
            public void relayPhoto() {
                CommonUtils.writePower(PictureViewerActivity.this);
                View view1 = pageView.get(viewPager.getCurrentItem());
                view1.buildDrawingCache();
                Bitmap bitmap = view1.getDrawingCache();
                // Must run before Send, because saveOtherPath stores the path that Send reads
                // back; the popup stays open until the upload callback closes it.
                FileUtils.saveOtherPath(PictureViewerActivity.this, FileUtils.getInstance().SchoolFilePath(), bitmap);
                Send();
            }
        });
        // The relay option appears only when the boolean extra "class" is true; it defaults to
        // false.
        if(getIntent().getBooleanExtra("class",false))
            pop.showRelay();
        pop.setText("保存图片");
        pop.isShowing();
    }

    /**
     * Shows a spinner, then uploads only if a non-empty path is stored under "filePath".
     */
    private void Send() {
        dialog.setMessage("请稍后");
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.show();
        if (!TextUtils.isEmpty((String) LogUtils.getShare(this, "filePath", 1))) {

            final File file = new File((String) LogUtils.getShare(this, "filePath", 1));
            // Multipart post to the net URL plus SEND_ALBUM, with the file sent under part "file"
            // as "view.jpg", together with the account, the password and an empty photo_title.
            OkHttpUtils.post()
                    .url(RequestPath.getNetURL() + RequestPath.SEND_ALBUM)
                    .addFile("file", "view.jpg", file)
                    .addParams("account", info.getData().getParent_account())
                    .addParams("password", info.getData().getParent_password())
                    .addParams("photo_title", "")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Both callbacks close the spinner and the popup, so the screen
                            // returns to normal whether the upload fails or succeeds.
                            LogUtils.toast(PictureViewerActivity.this, "请检查网络");
                            dialog.dismiss();
                            pop.dismiss();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // The server reply is handed to JsonResponse.inJson with mode 2, which
                            // decides what the user sees.
                            JsonResponse.inJson(response, PictureViewerActivity.this, 2);
                            dialog.dismiss();
                            pop.dismiss();
                        }
                    });
        }


    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Java adds left to right, so position + 1 is integer addition before the text joins;
        // position 2 with 5 images gives "3/5".
        title_bar.title(position + 1 + "/" + url.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Adapter over the prebuilt page views; it adds and removes them from the pager but never
     * creates them.
     */
    class Vpage extends PagerAdapter {
        private PictureViewerActivity activity;
        private List<View> viewLists;

        /**
         * Separate from the activity's own isShow; this flag alone is flipped by page taps.
         */
        private boolean isShow = true;

        public Vpage(PictureViewerActivity activity, List<View> lists) {
            this.activity = activity;
            this.viewLists = lists;
        }

        @Override
        public int getCount() {
            return viewLists.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity works because instantiateItem returns the page view itself as the key.
            return view == object;
        }

        /**
         * The view leaves the pager but stays in the list, so a later instantiateItem can add it
         * again.
         */
        @Override
        public void destroyItem(View view, int position, Object object) {
            ((ViewPager) view).removeView(viewLists.get(position));
        }

        @Override
        public Object instantiateItem(View view, int position) {
            ((ViewPager) view).addView(viewLists.get(position), 0);
            // The listener is set again each time the page is added; it toggles the header and
            // caption together.
            viewLists.get(position).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isShow) {
                        activity.title_bar.setVisibility(View.GONE);
                        activity.text_context.setVisibility(View.GONE);
                        isShow = false;
                    } else {
                        activity.title_bar.setVisibility(View.VISIBLE);
                        activity.text_context.setVisibility(View.VISIBLE);
                        isShow = true;
                    }
                }
            });
            return viewLists.get(position);
        }
    }
}
