/*
 * Binds a list of products to grid cells that show a title, a points price, the remaining stock
 * and a thumbnail. getView reuses recycled cells through a ViewHolder kept in the view tag, fills
 * them from the bean at the requested position, and sets a click that opens the event detail
 * screen for that product. The list passed in is read on every call and is not copied here.
 */
package com.calnodor.android_newparent.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.httpcontroller.RequestPath;
import com.calnodor.android_newparent.model.ProductBean;
import com.calnodor.android_newparent.ui.activity.integral.EventDetailActivity;
import com.calnodor.android_newparent.utils.ImageUtil;

import java.util.List;

public class HotAdapter extends BaseAdapter {
    private Context context;
    private List<ProductBean> datas;
    private LayoutInflater inflater;

    public HotAdapter(Context context, List<ProductBean> datas) {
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
            view = inflater.inflate(R.layout.item_grid_hot, null);
            holder.tvTitle = (TextView) view.findViewById(R.id.hot_title);
            holder.tvScore = (TextView) view.findViewById(R.id.hot_score);
            holder.tvStock = (TextView) view.findViewById(R.id.hot_stock);
            holder.ivHot = (ImageView) view.findViewById(R.id.hot_div);
            view.setTag(holder);
        }
        // Reading the tag for both new and recycled cells gives a single path to the holder.
        holder = (ViewHolder) view.getTag();
        final ProductBean bean = datas.get(position);

        holder.tvTitle.setText(bean.getTitle());
        // Labels read as points and "only N left"; for example score 200 and stock 3 show 200积分
        // and 仅剩3个.
        holder.tvScore.setText(bean.getScore() + "积分");
        holder.tvStock.setText("仅剩" + bean.getStock() + "个");
        // Sizes the thumbnail through ImageUtil before loading the image from the product path
        // plus the bean's image name.
        ImageUtil.setViewParams(context, holder.ivHot, 0.15, 0.4);
        ImageUtil.loadSmallImg(context, RequestPath.ProductPath() + bean.getImgs(), holder.ivHot);
        Log.i("热门", RequestPath.ProductPath() + bean.getImgs());
        // A fresh intent and listener are set on every bind, so a recycled cell opens the product
        // it now shows rather than the one it held before; the bean travels as the data extra
        // along with the flag hot.
        final Intent intent = new Intent(context, EventDetailActivity.class);
        intent.putExtra("data", bean);
        intent.putExtra("flag", "hot");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(intent);
            }
        });
        return view;
    }

    class ViewHolder {
        TextView tvTitle;
        TextView tvScore;
        TextView tvStock;
        ImageView ivHot;
    }
}
