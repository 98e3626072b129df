/*
 * Lists the members bound to one bid, showing each member's avatar, real name and phone, and lets
 * the user unbind any member after the first. getView reuses row views through a ViewHolder tag.
 * Row 0 gets a fixed badge, and every other row gets an unbind button that is visible only when
 * is_enabled is "1". Confirming the dialog calls unBind, which posts the stored account and
 * password, the bid and the member id to the UNBIND endpoint. On success it removes the member
 * from the shared datas list and redraws the list.
 */
package com.calnodor.android_newparent.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ta.utdid2.android.utils.StringUtils;
import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.httpcontroller.RequestPath;
import com.calnodor.android_newparent.listener.HttpListener;
import com.calnodor.android_newparent.model.MemberBean;
import com.calnodor.android_newparent.model.MyInfo;
import com.calnodor.android_newparent.tool.LogUtils;
import com.calnodor.android_newparent.ui.view.CustomDialog;
import com.calnodor.android_newparent.ui.view.view.CircleImageView;
import com.calnodor.android_newparent.utils.CallServer;
import com.calnodor.android_newparent.utils.ImageUtil;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.util.List;

public class MemberAdapter extends BaseAdapter {
    private Context context;
    private List<MemberBean> datas;
    private LayoutInflater inflater;
    /**
     * Sent with every unbind request. It is set once in the constructor.
     */
    private String bid;

    public MemberAdapter(Context context, List<MemberBean> datas, String bid) {
        this.context = context;
        this.datas = datas;
        this.bid = bid;
        this.inflater = LayoutInflater.from(context);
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
        // The id is just the position, so the ids of later rows shift down by one after a member
        // is removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated and its views looked up only when no recycled view is passed in. On
        // both paths the holder is then read back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_member, null);
            holder.ivHead = (CircleImageView) convertView.findViewById(R.id.member_iv);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvPhone = (TextView) convertView.findViewById(R.id.tv_phone);
            holder.tvOptions = (TextView) convertView.findViewById(R.id.tv_Option);
            convertView.setTag(holder);
        }
        holder = (ViewHolder) convertView.getTag();
        final MemberBean bean = datas.get(position);
        // Recycled rows keep their old image, so both branches set one. An empty avatar path shows
        // error_logo, and any other path is appended to RequestPath.FacePath() and loaded.
        if (!StringUtils.isEmpty(bean.getParent_avatar())) {
            ImageUtil.loadUserIcon(context, RequestPath.FacePath() + bean.getParent_avatar(), holder.ivHead);
        } else {
            holder.ivHead.setImageResource(R.drawable.error_logo);
        }
        holder.tvName.setText(bean.getParent_realname());
        holder.tvPhone.setText(bean.getParent_phone());
        // Position 0 always shows the badge. Its click listener is cleared so that a recycled view
        // which last showed another row does not keep an unbind listener.
        if (position == 0) {
            holder.tvOptions.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.order_to_pay_bg));
            holder.tvOptions.setVisibility(View.VISIBLE);
            holder.tvOptions.setTextColor(Color.WHITE);
            holder.tvOptions.setText("FVIP");
            holder.tvOptions.setOnClickListener(null);
        } else {
            holder.tvOptions.setTextColor(context.getResources().getColor(R.color.primary));
            holder.tvOptions.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.primary_bg));
            holder.tvOptions.setText("解绑");
            // getIs_enabled must not be null here, or equals throws. Only "1" makes the button
            // visible; any other value, for example "0" or "2", removes it with GONE.
            if (bean.getIs_enabled().equals("1")) {
                holder.tvOptions.setVisibility(View.VISIBLE);
            } else {
                holder.tvOptions.setVisibility(View.GONE);
            }
            holder.tvOptions.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click checks the flag again, and any value other than "0" opens the
                    // confirmation dialog. The bean captured here is the member bound to this row
                    // at bind time.
                    if (!bean.getIs_enabled().equals("0")) {
                        CustomDialog dialog = new CustomDialog.Builder(context)
                                .setTitle("提示")
                                .setMessage("确定解绑吗？")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // The unbind request is sent only after the positive
                                        // button is pressed.
                                        unBind(bean);
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .create();
                        dialog.show();
                    }
                }
            });
        }
        return convertView;
    }

    private void unBind(final MemberBean bean) {
        // The account and password are read from the user info stored under "userInfo". They are
        // sent as POST form fields along with the adapter's bid and this member's id.
        MyInfo info = LogUtils.beanFromJson(context, "userInfo", MyInfo.class, 1);
        Request<String> request = NoHttp.createStringRequest(RequestPath.getNetURL() + RequestPath.UNBIND, RequestMethod.POST);
        request.add("account", info.getData().getParent_account());
        request.add("password", info.getData().getParent_password());
        request.add("bid", bid);
        request.add("pid", bean.getId());
        CallServer.getRequestInstance().add(context, 1, request, new HttpListener<String>() {
            @Override
            public void onSucceed(String messge, String data) {
                LogUtils.toast(context, messge);
                // The captured bean is removed from the same list that getCount reads, and
                // notifying the adapter redraws the rows without that member.
                datas.remove(bean);
                MemberAdapter.this.notifyDataSetChanged();
            }

            @Override
            public void onFailed(int what, Response<String> response) {

            }

            @Override
            public void onErrer(int what, String messge) {
                // On an error the message is only logged, and the list keeps the member.
                Log.i("解绑数据", messge);
            }
        }, false);
    }

    /**
     * Caches the avatar, name, phone and option views of one row.
     */
    class ViewHolder {
        CircleImageView ivHead;
        TextView tvName;
        TextView tvPhone;
        TextView tvOptions;
    }
}
