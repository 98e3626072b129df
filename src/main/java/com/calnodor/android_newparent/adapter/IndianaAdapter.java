/*
 * Binds lottery goods to list rows that show an image, a title, a progress percentage with a bar,
 * and a remaining count. getView reuses rows through a ViewHolder in the view tag and sizes each
 * row and its image from the screen height and the parent width. A tap opens the goods detail
 * screen with the bean. The context must be an Activity, since the display metrics are read
 * through its window manager.
 */
package com.calnodor.android_newparent.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.httpcontroller.RequestPath;
import com.calnodor.android_newparent.model.IndianaGoodsModel;
import com.calnodor.android_newparent.ui.activity.Indiana.GoodsDetailActivity;
import com.calnodor.android_newparent.ui.view.MyProgressView;
import com.calnodor.android_newparent.utils.ImageUtil;

import java.util.List;

public class IndianaAdapter extends BaseAdapter {
    private Context context;
    private List<IndianaGoodsModel> datas;
    private LayoutInflater inflater;


    public IndianaAdapter(Context context, List<IndianaGoodsModel> datas) {
        this.context = context;
        this.datas = datas;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.item_indiana_goods, null);
            holder.goodsDiv = (ImageView) view.findViewById(R.id.div_goods);
            holder.tvTitle = (TextView) view.findViewById(R.id.tv_title);
            holder.tvPro = (TextView) view.findViewById(R.id.tv_pro);
            holder.tvSurplus = (TextView) view.findViewById(R.id.tv_surplus);
            holder.progressView = (MyProgressView) view.findViewById(R.id.progressBar);
            // The bar's maximum is 100, so the speed value acts directly as a percentage of the
            // bar.
            holder.progressView.setMaxCount(100.0f);
            holder.tvPartTake = (TextView) view.findViewById(R.id.tv_partTake);
            view.setTag(holder);
        }
        holder = (ViewHolder) view.getTag();
        final IndianaGoodsModel bean = datas.get(position);
        // Row height is a third of the screen height; for example on a screen 1920 pixels tall
        // each row is 640 pixels tall.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenHeight = dm.heightPixels;
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, screenHeight / 3));
        // The image takes two fifths of the parent width and a sixth of the screen height; with a
        // parent 1080 wide on that screen it becomes 432 by 320 pixels.
        holder.goodsDiv.setLayoutParams(new RelativeLayout.LayoutParams(viewGroup.getWidth() * 2 / 5, screenHeight / 6));
        ImageUtil.loadSmallImg(context, RequestPath.getNetURL() + bean.getImg(), holder.goodsDiv);
        Log.i("热门2", RequestPath.getNetURL() + bean.getImg());
        holder.tvTitle.setText(bean.getTitle());
        // A speed of exactly "0" is shown bare, any other value gets a percent sign, so "35" shows
        // as 35%.
        if(!bean.getSpeed().equals("0")){
            holder.tvPro.setText(bean.getSpeed() + "%");
        }else {
            holder.tvPro.setText(bean.getSpeed());
        }

        // The speed must parse as a float; a non-numeric string throws NumberFormatException here.
        holder.progressView.setCurrentCount(Float.parseFloat(bean.getSpeed()));
        holder.tvSurplus.setText(bean.getNumbers());
        // Set on every bind so a recycled row opens the goods it currently shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, GoodsDetailActivity.class);
                intent.putExtra("data", bean);
                context.startActivity(intent);
            }
        });
        return view;
    }

    class ViewHolder {
        ImageView goodsDiv;
        TextView tvTitle;
        TextView tvPro;
        TextView tvSurplus;
        MyProgressView progressView;
        TextView tvPartTake;
    }
}
