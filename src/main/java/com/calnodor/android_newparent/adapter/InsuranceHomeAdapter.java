/*
 * Lists insurance products by title and opens InsuranceDetailActivity with the product id when a
 * row is tapped.
 */
package com.calnodor.android_newparent.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.model.InsuranceBean;
import com.calnodor.android_newparent.ui.activity.home.InsuranceDetailActivity;
import com.calnodor.android_newparent.ui.activity.home.InsuranceHomeActivity;

import java.util.List;

/**
 * 保险产品列表，点击进入产品详情
 */
public class InsuranceHomeAdapter extends AbstractAdapter<InsuranceBean.Insurance> {
    /**
     * Requires the concrete InsuranceHomeActivity as context, so only that screen can build this
     * adapter; it is also the context that starts the detail page.
     */
    public InsuranceHomeAdapter(List<InsuranceBean.Insurance> datas, InsuranceHomeActivity context) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            // Inflated without a parent, so the item root's layout params are not resolved against
            // the list.
            view = View.inflate(context, R.layout.item_insurance_home, null);
        }
        final InsuranceBean.Insurance bean = listdata.get(position);
        ((TextView) view.findViewById(R.id.tv_title)).setText(bean.getTitle());
        // Replaced on every bind, so a recycled view sends the id of the row it now shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, InsuranceDetailActivity.class);
                intent.putExtra("id", bean.getId());
                context.startActivity(intent);
            }
        });
        return view;
    }
}
