/*
 * Tests the Indiana goods screens. goods opens HomeActivity, waits for two grid items and one
 * banner item, checks the chosen item's title and progress, then clicks it and returns the started
 * intent. browseGoods checks that intent's target and model. goodsDetail builds
 * GoodsDetailActivity from the intent and checks the detail texts and the banner.
 */
package com.calnodor.android_newparent.insurance;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.ServerTestBase;
import com.calnodor.android_newparent.model.IndianaGoodsModel;
import com.calnodor.android_newparent.ui.activity.Indiana.GoodsDetailActivity;
import com.calnodor.android_newparent.ui.activity.Indiana.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.bingoogolapple.bgabanner.BGABanner;

public class IndianaTest extends ServerTestBase {

    private static Intent goods(int row) {
        HomeActivity h = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
        GridView grid = h.findViewById(R.id.gv_goods);
        // The goods grid and the banner fill from separate asynchronous loads, so both counts are
        // awaited before any item is read.
        waitFor(() -> grid.getChildCount() == 2 && ((BGABanner) h.findViewById(R.id.home_banner)).getItemCount() == 1);
        View item = grid.getChildAt(row);
        // Rows 0 and 1 have fixed titles and percentages, so the helper checks the grid before
        // handing back the intent.
        assertEquals(row == 0 ? "儿童平衡车" : "益智积木", text(item, R.id.tv_title));
        assertEquals(row == 0 ? "64%" : "22%", text(item, R.id.tv_pro));
        item.performClick();
        return shadowOf(h).getNextStartedActivity();
    }

    @Test
    public void browseGoods() {
        Intent next = goods(1);
        assertEquals(GoodsDetailActivity.class.getName(), next.getComponent().getClassName());
        // The clicked goods travels as a Serializable IndianaGoodsModel under the extra "data".
        assertEquals("1002", ((IndianaGoodsModel) next.getSerializableExtra("data")).getPro_no());
    }

    @Test
    public void goodsDetail() {
        GoodsDetailActivity d = Robolectric.buildActivity(GoodsDetailActivity.class, goods(0)).setup().get();
        // The detail fields fill after a request, so a non-empty title shows that the data has
        // arrived.
        waitFor(() -> text(d.getWindow().getDecorView(), R.id.tv_goods_title).length() > 0);
        View v = d.getWindow().getDecorView();
        assertEquals("儿童平衡车", text(v, R.id.tv_goods_title));
        assertEquals("期号:20240001", text(v, R.id.tv_pro_number));
        assertEquals("总需500人次", text(v, R.id.tv_total));
        assertEquals("剩余180人次", text(v, R.id.tv_remainder));
        // The detail banner must hold two images.
        assertEquals(2, ((BGABanner) v.findViewById(R.id.goods_banner)).getItemCount());
    }
}
