package com.calnodor.android_newparent.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.model.InsuranceBean;
import com.calnodor.android_newparent.ui.activity.home.InsuranceDetailActivity;
import com.calnodor.android_newparent.ui.activity.home.InsuranceHomeActivity;

import java.util.List;

/**
 * 保险产品列表，点击进入产品详情
 */
public class InsuranceHomeAdapter extends BaseAdapter {
    private List<InsuranceBean.Insurance> datas;
    private InsuranceHomeActivity context;

    public InsuranceHomeAdapter(List<InsuranceBean.Insurance> datas, InsuranceHomeActivity context) {
        this.datas = datas;
        this.context = context;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int i) {
        return datas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = View.inflate(context, R.layout.item_insurance_home, null);
        }
        final InsuranceBean.Insurance bean = datas.get(i);
        ((TextView) view.findViewById(R.id.tv_title)).setText(bean.getTitle());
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
