/*
 * Lists VipBabyBean entries, each row with an avatar, a name and a band marker, and reports the
 * tapped entry to the VipBabyCheckListener given at construction. getView fills the row from the
 * bean at that position. It also sets a row click listener that passes that same bean to
 * listener.getBabyData, leaving the next step to whoever implements the listener.
 */
package com.calnodor.android_newparent.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.httpcontroller.RequestPath;
import com.calnodor.android_newparent.listener.VipBabyCheckListener;
import com.calnodor.android_newparent.model.VipBabyBean;
import com.calnodor.android_newparent.ui.view.view.CircleImageView;
import com.calnodor.android_newparent.utils.ImageUtil;

import java.util.List;

public class VipBabyCheckAdapter extends BaseAdapter {

    private List<VipBabyBean> bBinfos;

    private Context context;
    private LayoutInflater inflater;
    /**
     * Not checked for null; a tap calls it directly.
     */
    private VipBabyCheckListener listener;

    public VipBabyCheckAdapter(List<VipBabyBean> bBinfos, Context context, VipBabyCheckListener listener) {
        this.bBinfos = bBinfos;
        this.context = context;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return bBinfos.size();
    }

    @Override
    public Object getItem(int position) {
        return bBinfos.get(position);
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
            convertView = inflater.inflate(R.layout.item_bb_check, null);
            holder.babyHead = (CircleImageView) convertView.findViewById(R.id.bb_head);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_bb_name);
            holder.tvBand = (TextView) convertView.findViewById(R.id.tv_band);
            convertView.setTag(holder);
        }
        // The holder is read back from the tag after both the inflate and the recycle path, so
        // both bind the same way.
        holder = (ViewHolder) convertView.getTag();
        final VipBabyBean binfo = bBinfos.get(position);

        String b_avatar = binfo.getBaby_avatar();
        // TextUtils.isEmpty is true for both null and "", so only a non-empty path is appended to
        // FacePath(). Otherwise error_logo is set, which also replaces a recycled row's old image.
        if (!TextUtils.isEmpty(b_avatar)) {
            ImageUtil.loadUserIcon(context, RequestPath.FacePath() + b_avatar, holder.babyHead);
        }else{
            holder.babyHead.setImageResource(R.drawable.error_logo);
        }
        holder.tvName.setText(binfo.getBaby_name());
        // An isband of "0" hides tvBand and "1" shows it. getIsband() has to be non-null, and any
        // other value leaves the visibility the row already had.
        if (binfo.getIsband().equals("0")){
            holder.tvBand.setVisibility(View.GONE);

        }else if (binfo.getIsband().equals("1")){
            holder.tvBand.setVisibility(View.VISIBLE);
        }
        // Set again on every bind, so a recycled row reports the bean it now shows, not the one it
        // first displayed.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.getBabyData(binfo);
            }
        });
        return convertView;
    }

    class ViewHolder {
        private CircleImageView babyHead;
        private TextView tvName,tvBand;
    }
}
