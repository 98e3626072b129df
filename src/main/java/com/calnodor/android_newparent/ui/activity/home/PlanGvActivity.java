/*
 * Shows a swipeable full-screen gallery of image paths passed in the intent bundle, starting at a
 * given position. Tapping a photo closes the screen, and a long press opens a menu for saving the
 * current image. initView reads the flag, the "plan" path list and the start position, then builds
 * one PhotoView per path through listadd. GvAdapter only hands out those prebuilt views. A flag of
 * "album" loads images from RequestPath.getNetURL(); any other flag uses RequestPath.NewsPath(),
 * and inPutImage makes the same choice for downloads. pos tracks the selected page and is shared
 * by the counter text, the local save and the save-to-album request.
 */
package com.calnodor.android_newparent.ui.activity.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.transformer.DepthPageTransformer;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.biz.AlbumBiz;
import com.calnodor.android_newparent.httpcontroller.RequestPath;
import com.calnodor.android_newparent.listener.AlbumCheckListener;
import com.calnodor.android_newparent.listener.CommenListener;
import com.calnodor.android_newparent.model.AlbumBean;
import com.calnodor.android_newparent.photo.ImageCaptureManager;
import com.calnodor.android_newparent.tool.BaseActivityBorad;
import com.calnodor.android_newparent.tool.LogUtils;
import com.calnodor.android_newparent.ui.view.AlbumPopWindow;
import com.calnodor.android_newparent.ui.view.PopupSavePhoto;
import com.calnodor.android_newparent.utils.FileUtil;
import com.calnodor.android_newparent.utils.ImageUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.BitmapCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PlanGvActivity extends BaseActivityBorad {

    private String TAG = "gridView的轮播";
    private ImageCaptureManager imageCaptureManager = new ImageCaptureManager(this);
    /**
     * Zero-based, so it is shown to the user as pos + 1.
     */
    private int pos;// 当前展示图片的位置
    private TextView tvNum;
    PhotoView image;
    private ViewPager viewPager;
    private PopupSavePhoto popupSavePhoto;
    private LayoutInflater inflater;
    private View view;
    /**
     * One prebuilt view per entry of list, at the same index; pages are reused from here rather
     * than created on demand.
     */
    private ArrayList<PhotoView> listimage;
    /**
     * "album" selects the album base URL and the album wording in the popup; any other value
     * selects the news path.
     */
    private String flag;
    private ArrayList<String> list = new ArrayList<>();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plangvimage);
        initView();
    }

    private void initView() {
        // The intent must carry a Bundle under "bundle" holding "flag", "plan" and "pos".
        Bundle bundle = getIntent().getBundleExtra("bundle");
        flag = bundle.getString("flag");
        list = bundle.getStringArrayList("plan");
        pos = bundle.getInt("pos");
        tvNum = (TextView) findViewById(R.id.plangv_bum);

        // Must run after flag and list are read, because listadd uses both to build and load each
        // view.
        listimage = listadd();
        // For example, pos 2 with five paths shows "3/5". This initial text covers the starting
        // page, for which no page-change callback is relied on.
        tvNum.setText((pos + 1) + "/" + list.size());
        viewPager = (ViewPager) findViewById(R.id.plangv_pager);
        viewPager.setPageTransformer(true, new DepthPageTransformer());
        // The adapter must be attached before setCurrentItem below, or the jump to pos has no
        // pages to land on.
        viewPager.setAdapter(new GvAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                pos = position;
                // listimage has the same length as list, so this matches the total shown at start.
                tvNum.setText((position + 1) + "/" + listimage.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setCurrentItem(pos);
    }

    /**
     * Pages are the PhotoViews from listimage; the count comes from list, which has the same
     * length.
     */
    private class GvAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The tap listener set in listadd is set again here, so tapping any shown page goes
            // back.
            PhotoView view = listimage.get(position);
            view.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    onBackPressed();
                }
            });
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    showPop();
                    // Returning true consumes the long press so it is not also treated as a click.
                    return true;
                }
            });
            // Each view object is reused for its position, so destroyItem must remove it from the
            // container before it can be added again.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(listimage.get(position));
        }
    }

    /**
     * 显示弹框
     */
    private void showPop() {
        // The inflater, the popup layout and the popup are each created once, on the first long
        // press, and reused afterwards.
        if (inflater == null) {
            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        if (view == null) {
            view = inflater.inflate(R.layout.pop_save_photo, null);
        }
        if (popupSavePhoto == null) {
            popupSavePhoto = new PopupSavePhoto(this, view, new PopupSavePhoto.OnClick() {
                @Override
                public void cancelPop() {
                    // Every action runs outLayout and then dismiss, matching the intoLayout call
                    // made when the popup is shown.
                    popupSavePhoto.outLayout();
                    popupSavePhoto.dismiss();
                }

                @Override
                public void savePop() {
                    inPutImage();
                    popupSavePhoto.outLayout();
                    popupSavePhoto.dismiss();
                }

                @Override
                public void saveMe() {
                    saveMyPhoto();
                    popupSavePhoto.outLayout();
                    popupSavePhoto.dismiss();
                }
            });
        }
        // Album images relabel the popup buttons; otherwise the labels from the inflated layout
        // stay.
        if (flag.equals("album")) {
            popupSavePhoto.setSendText("保存至相册", "取消");
        }
        popupSavePhoto.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupSavePhoto.intoLayout();
    }

    /**
     * 保存到我的相册
     */
    private void saveMyPhoto() {
        // Fetches the user's albums first, so the image can be added to one chosen by its id.
        AlbumBiz.getAlbumHome(this, new CommenListener() {
            @Override
            public void onSuccess(String str) {
                // An empty reply or the literal text "null" is ignored without any message.
                if (str != null && !"null".equals(str)) {
                    /**
                     * 相册名称
                     */
                    List<AlbumBean> listName = new Gson().fromJson(str, new TypeToken<List<AlbumBean>>() {
                    }.getType());
                    // With no albums the user is asked to create one, and nothing is added.
                    if (listName.size() < 1) {
                        LogUtils.toast(PlanGvActivity.this, "请新建相册！");
                    } else {
                        //获取到图片的地址
                        final String url = "Uploads/news/" + list.get(pos);
                        // With exactly one album the photo goes straight into it; with several,
                        // AlbumPopWindow lets the user pick, and the chosen album's id is used.
                        if (listName.size() == 1) {
                            //只有一个相册的情况下，不需要显示弹框
                            AlbumBiz.addPhoto(PlanGvActivity.this, listName.get(0).getId(), url);
                        } else {
                            //显示弹框
                            AlbumPopWindow popWindow = new AlbumPopWindow(PlanGvActivity.this, listName, new AlbumCheckListener() {
                                @Override
                                public void getAlbumInfo(AlbumBean info) {
                                    AlbumBiz.addPhoto(PlanGvActivity.this, info.getId(), url);

                                }
                            });
                            // The album picker is anchored to the root view of this layout, at the
                            // bottom centre.
                            popWindow.showAtLocation((View) findViewById(R.id.root), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        }
                    }
                }
            }

            @Override
            public void onFailed() {

            }
        });
    }

    /**
     * 将照片保存到本地
     */
    private void inPutImage() {
        String str = (flag.equals("album") ? RequestPath.getNetURL() : RequestPath.NewsPath()) + list.get(pos);
        // Downloads from the same base URL the image was shown from. The file is saved under the
        // image's own path name.
        OkHttpUtils.get().url(str).build().execute(new BitmapCallback() {
            // Download errors are ignored without any message.
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(Bitmap bm, int id) {
                if (bm != null) {
                    // pos is read when the bitmap arrives, so the file is named after whichever
                    // image is selected at that moment.
                    FileUtil.saveImage(PlanGvActivity.this, list.get(pos), bm);
                    LogUtils.toast(PlanGvActivity.this, "保存成功");
                } else {
                    LogUtils.toast(PlanGvActivity.this, "等于null");
                }
            }
        });
    }

    /**
     * 给listImage中添加PhotoView
     */
    private ArrayList<PhotoView> listadd() {
        // Reassigns the field and returns it; initView stores the same list again.
        listimage = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // The image field ends up pointing at the last view built.
            image = new PhotoView(this);
            image.setPadding(0, 0, 0, 0);
            image.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    onBackPressed();
                }


            });
            // Uses the same base-URL choice as inPutImage, so saved files come from the URL that
            // was displayed.
            if (flag.equals("album")) {
                ImageUtil.loadImg(this, RequestPath.getNetURL() + list.get(i), image);
            } else {
                ImageUtil.loadImg(this, RequestPath.NewsPath() + list.get(i), image);
            }
            listimage.add(image);
        }
        return listimage;

    }
}
