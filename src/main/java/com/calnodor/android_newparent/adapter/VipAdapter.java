/*
 * Lists VIP plans (VipBean.DataBean), each row showing a title, a price prefixed with ￥, and a
 * button whose look and label depend on the status string given at construction. A status of "0"
 * gives the btn_bg background with 开通, and "1" gives order_to_pay_bg with 续费. Tapping the button
 * starts PayActivity with a Bundle under the extra key "bundle". That Bundle holds the stored
 * vip_type, the origin tag vipOpen and the tapped plan. status applies to all rows alike, and
 * there is no setter to change it after construction.
 */
package com.calnodor.android_newparent.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.model.VipBean;
import com.calnodor.android_newparent.tool.LogUtils;
import com.calnodor.android_newparent.ui.activity.mine.PayActivity;

import java.util.List;

public class VipAdapter extends BaseAdapter {
    private List<VipBean.DataBean> vipBeanList;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Has to be non-null because getView calls equals on it. Any value other than "0" or "1"
     * leaves the button's background and text as the layout or the recycled row had them.
     */
    private String status;

    public VipAdapter(Context context, List<VipBean.DataBean> beanList,String status) {
        this.context = context;
        this.vipBeanList = beanList;
        this.status = status;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return vipBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return vipBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_vip, null);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
            holder.tvSure = (TextView) convertView.findViewById(R.id.open_sure);
            convertView.setTag(holder);
        }
        // The holder is read back from the tag in both cases, so a fresh row and a recycled one go
        // through the same path.
        holder = (ViewHolder) convertView.getTag();
        final VipBean.DataBean bean = vipBeanList.get(position);
        holder.tvTitle.setText(bean.getTitle());
        holder.tvPrice.setText("￥" + bean.getPrice());
        if (status.equals("0")){
            holder.tvSure.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_bg));
            holder.tvSure.setText("开通");
        }else if (status.equals("1")){
            holder.tvSure.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.order_to_pay_bg));
            holder.tvSure.setText("续费");
        }
        holder.tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // vip_type is read when the button is tapped, not when the row is bound, so a
                // value stored after the list appeared is still used. The result is cast to int,
                // with 3 passed as the third argument.
                int vip_type = (int) LogUtils.getShare(context, "vip_type",3);
                Bundle bundle = new Bundle();
                bundle.putInt("type",vip_type);
                bundle.putString("from","vipOpen");
                // The plan goes in as a Serializable, so PayActivity reads it back with
                // getSerializable under the key vipBean.
                bundle.putSerializable("vipBean",bean);
                Intent intent = new Intent(context, PayActivity.class);
                intent.putExtra("bundle",bundle);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    class ViewHolder {
        private TextView tvTitle, tvPrice, tvSure;
    }
}
