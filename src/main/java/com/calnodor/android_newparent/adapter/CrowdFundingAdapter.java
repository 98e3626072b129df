/*
 * Shows a ranking of CrowdFundingBean entries: striped rows, medal icons for the first three
 * places, numbers for the others, and an avatar, nickname and total in 元. The last row, when it is
 * fourth or later, shows the caller's rank text on a yellow background in place of its number.
 */
package com.calnodor.android_newparent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.httpcontroller.RequestPath;
import com.calnodor.android_newparent.model.CrowdFundingBean;
import com.calnodor.android_newparent.ui.view.view.CircleImageView;
import com.calnodor.android_newparent.utils.ImageUtil;

import java.util.ArrayList;

public class CrowdFundingAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    private ArrayList<CrowdFundingBean> mList;
    /**
     * Text shown in the rank cell of the last row in place of its number.
     */
    private String rank;
    public CrowdFundingAdapter(Context context, ArrayList<CrowdFundingBean> list, String rank) {
        this.mContext=context;
        this.mList=list;
        this.rank = rank;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if(convertView==null) {
            holder=new ViewHolder();
            convertView = inflater.inflate(R.layout.adapter_crowdfunding, null);
            holder.tv = (TextView) convertView.findViewById(R.id.tv);
            holder.cv = (CircleImageView)convertView.findViewById(R.id.cv);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.num = (TextView) convertView.findViewById(R.id.num);
            holder.mLayout = convertView.findViewById(R.id.adapter_layout);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        // Set on every bind because rows are recycled: even positions get the background color,
        // odd positions white.
        if(position%2==0) {
            holder.mLayout.setBackgroundResource(R.color.background);
        }else {
            holder.mLayout.setBackgroundResource(R.color.white);
        }
        // Positions 0 to 2 show a medal drawable with no text; every other position clears the
        // drawable and shows text.
        if(position==0){
            holder.tv.setBackgroundResource(R.drawable.a_ranking_icon);
            holder.tv.setText("");
        } else if(position==1){
            holder.tv.setBackgroundResource(R.drawable.b_ranking_icon);
            holder.tv.setText("");
        } else if(position==2){
            holder.tv.setBackgroundResource(R.drawable.c_ranking_icon);
            holder.tv.setText("");
        }else {
            // The last row shows rank and turns yellow, overriding its stripe; with 10 entries,
            // positions 3 to 8 show 4 to 9 and position 9 shows rank. With three or fewer entries
            // the last row keeps its medal and rank is never shown.
            if(mList.size()==position+1){
                holder.tv.setText(rank);
                holder.tv.setBackground(null);
                holder.mLayout.setBackgroundResource(R.color.yellow);
            }else {
                holder.tv.setText(position + 1 + "");
                holder.tv.setBackground(null);
            }

        }
        CrowdFundingBean bean = mList.get(position);
        // A null avatar or the literal text "null" falls back to error_logo.
        if(bean.getParent_avatar() !=null && !"null".equals(bean.getParent_avatar())){
            ImageUtil.loadUserIcon(mContext, RequestPath.FacePath() + bean.getParent_avatar(), holder.cv);
        }
        else{
            holder.cv.setImageResource(R.drawable.error_logo);
        }
        holder.name.setText(bean.getParent_nick());
        holder.num.setText(bean.getTotal()+"元");
        return convertView;
    }

    public class ViewHolder {
        private LinearLayout mLayout;
        private TextView tv,num;
        private TextView name;
        private CircleImageView cv;
    }
}
