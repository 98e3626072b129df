/*
 * Home screen of the goods section: after binding its views it scrolls to the top, has BannerBiz
 * fill the banner, and fetches the goods list, which it shows in the grid through IndianaAdapter.
 * A failed fetch leaves the grid empty.
 */
package com.calnodor.android_newparent.ui.activity.Indiana;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.adapter.IndianaAdapter;
import com.calnodor.android_newparent.biz.BannerBiz;
import com.calnodor.android_newparent.biz.IndianaBiz;
import com.calnodor.android_newparent.listener.CommenListener;
import com.calnodor.android_newparent.model.IndianaGoodsModel;
import com.calnodor.android_newparent.tool.BaseActivityBorad;
import com.calnodor.android_newparent.ui.view.MyReboundScrollView;
import com.calnodor.android_newparent.ui.view.view.MyGridView;

import java.util.List;

public class HomeActivity extends BaseActivityBorad {

    @BindView(R.id.home_banner)
    BGABanner homeBanner;
    @BindView(R.id.activity_main)
    MyReboundScrollView mScroll;
    @BindView(R.id.gv_goods)
    MyGridView gvGoods;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        // Resets the scroll position to the top-left when the screen opens.
        mScroll.smoothScrollTo(0, 0);
        BannerBiz.IndianaBanner(this, homeBanner);
        IndianaBiz.getGoods(this, new CommenListener() {
            @Override
            public void onSuccess(String data) {
                // The data must be a JSON array, and each element is mapped to IndianaGoodsModel;
                // the TypeToken keeps the List's element type, which a plain class literal cannot
                // carry.
                List<IndianaGoodsModel> datas = new Gson().fromJson(data,
                        new TypeToken<List<IndianaGoodsModel>>() {
                        }.getType());
                IndianaAdapter adapter = new IndianaAdapter(HomeActivity.this, datas);
                gvGoods.setAdapter(adapter);
            }

            @Override
            public void onFailed() {

            }
        });
    }
}
