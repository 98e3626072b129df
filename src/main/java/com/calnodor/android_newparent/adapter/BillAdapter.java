/*
 * Lists recharge products with their title and points price; tapping a row opens
 * EventDetailActivity with the product and the flag "bill".
 */
package com.calnodor.android_newparent.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.model.ProductBean;
import com.calnodor.android_newparent.ui.activity.integral.EventDetailActivity;

import java.util.List;

/**
 * 话费充值列表，点击进入活动详情（flag "bill"）
 */
public class BillAdapter extends AbstractAdapter<ProductBean> {
    public BillAdapter(Context context, List<ProductBean> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = layoutInflater.inflate(R.layout.item_bill, viewGroup, false);
        }
        // Final so the click listener set below captures this row's bean; the listener is replaced
        // on every bind, so a recycled view never opens the previous row's product.
        final ProductBean bean = listdata.get(position);
        ((TextView) view.findViewById(R.id.bill_title)).setText(bean.getTitle());
        ((TextView) view.findViewById(R.id.bill_score)).setText(bean.getScore() + "积分");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, EventDetailActivity.class);
                // putExtra accepts the bean as an extra only because ProductBean is Serializable
                // or Parcelable.
                intent.putExtra("data", bean);
                intent.putExtra("flag", "bill");
                context.startActivity(intent);
            }
        });
        return view;
    }
}
