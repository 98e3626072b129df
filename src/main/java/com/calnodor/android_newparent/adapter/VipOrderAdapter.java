/*
 * Backs an expandable list of membership orders, with one group per VipOrderBean and exactly one
 * detail child per group. Group rows show avatar, name, status, price and plan type; the child row
 * shows payment time, payment method and order number. Both rows carry pay and cancel buttons.
 * Cancel opens a confirmation dialog whose positive button posts a hide-order request; on success
 * it removes the bean from the shared list and asks the fragment to reset its view. Pay hands the
 * bean to PayActivity and finishes the current activity.
 */
package com.calnodor.android_newparent.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.httpcontroller.CommonUtils;
import com.calnodor.android_newparent.httpcontroller.RequestPath;
import com.calnodor.android_newparent.listener.HttpListener;
import com.calnodor.android_newparent.model.MyInfo;
import com.calnodor.android_newparent.model.VipOrderBean;
import com.calnodor.android_newparent.tool.LogUtils;
import com.calnodor.android_newparent.ui.activity.mine.PayActivity;
import com.calnodor.android_newparent.ui.fragment.OrderFragment;
import com.calnodor.android_newparent.ui.view.CustomDialog;
import com.calnodor.android_newparent.ui.view.view.CircleImageView;
import com.calnodor.android_newparent.utils.CallServer;
import com.calnodor.android_newparent.utils.ImageUtil;
import com.calnodor.android_newparent.utils.IntentUtil;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.util.List;

public class VipOrderAdapter extends BaseExpandableListAdapter {

    /**
     * Held by reference, not copied. Removals in sureDelete also shrink the caller's list, and
     * group positions index straight into it.
     */
    private List<VipOrderBean> datas;
    /**
     * Told to reset its view after a successful delete.
     */
    private OrderFragment fragment;
    /**
     * Used for inflating views, reading resources, dialogs, toasts and requests. startWithBundle
     * casts it to Activity, so it must be one.
     */
    private Context context;
    private LayoutInflater inflater;

    public VipOrderAdapter(Context context, List<VipOrderBean> datas, OrderFragment fragment) {
        this.context = context;
        this.fragment = fragment;
        this.datas = datas;
        this.inflater = LayoutInflater.from(context);
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return datas.size();
    }

    /**
     * Every order has exactly one detail row, so the child count is fixed at 1 for any group.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return datas.get(groupPosition);
    }

    /**
     * The child's data object is the order number string, not a separate bean.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return datas.get(groupPosition).getOrder_number();
    }

    /**
     * Ids are plain positions, so after a delete the same id points at another order; hasStableIds
     * reports false to match.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Recycles convertView through the ViewHolder stored in its tag, so the findViewById
        // lookups run only when a row is first inflated.
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_group_expandable, null);
            holder.iv_user = (CircleImageView) convertView.findViewById(R.id.iv_head);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_bb_name);
            holder.tvStatus = (TextView) convertView.findViewById(R.id.tv_order_status);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_order_price);
            holder.tvVipType = (TextView) convertView.findViewById(R.id.tv_order_vip_type);
            holder.tvVipName = (TextView) convertView.findViewById(R.id.tv_order_vip_name);
            holder.layout = (RelativeLayout) convertView.findViewById(R.id.Rea_options);
            holder.tvPay = (TextView) convertView.findViewById(R.id.tv_now_pay);
            holder.tvCancle = (TextView) convertView.findViewById(R.id.tv_cancle);
            convertView.setTag(holder);
        }
        holder = (ViewHolder) convertView.getTag();
        // Final copies let the click listeners below reach this row's holder and bean.
        final ViewHolder finalHolder = holder;
        final VipOrderBean orderBean = datas.get(groupPosition);
        String b_avatar = orderBean.getBaby_avatar();
        // Avatar paths are joined to RequestPath.FacePath(). The else branch matters for recycled
        // rows, which would otherwise keep the previous order's picture.
        if (!TextUtils.isEmpty(b_avatar)) { //头像地址可能为空
            ImageUtil.loadUserIcon(context, RequestPath.FacePath() + b_avatar, holder.iv_user);
        } else {
            holder.iv_user.setImageResource(R.drawable.error_logo);
        }
        final String order_status = orderBean.getStatus();
        holder.tvName.setText(orderBean.getBaby_name());

        // Status "1" means awaiting payment: orange label, visible pay button and a cancel-order
        // action. Status "2" means completed: black label, hidden pay button and a delete-order
        // action. Each branch sets both the label and the pay visibility because the row may be
        // recycled.
        if (order_status.equals("1")) {
            holder.tvStatus.setTextColor(context.getResources().getColor(R.color.orange));
            holder.tvStatus.setText("待付款");
            holder.tvPay.setVisibility(View.VISIBLE);
            holder.tvCancle.setText("取消订单");
        } else if (order_status.equals("2")) {
            holder.tvStatus.setTextColor(context.getResources().getColor(R.color.black));
            holder.tvStatus.setText("已完成");
            holder.tvCancle.setText("删除订单");
            holder.tvPay.setVisibility(View.GONE);
        }

        // The price is shown as returned, after a ￥ sign; for example "198" becomes "￥198".
        holder.tvPrice.setText("￥" + orderBean.getOrder_price());
        final String order_type = orderBean.getOrder_type();
        // Plan type "1" is labelled as a personal plan and "2" as a family plan.
        if (order_type.equals("1")) {
            holder.tvVipType.setText("个人套餐");
        } else if (order_type.equals("2")) {
            holder.tvVipType.setText("家庭套餐");
        }
        holder.tvVipName.setText(orderBean.getOrder_title());

        // The options bar shows only while the group is collapsed. Once expanded, the child row
        // supplies the same pay and cancel buttons, so they never appear twice.
        if (isExpanded) {
            holder.layout.setVisibility(View.GONE);
        } else if (!isExpanded) {
            holder.layout.setVisibility(View.VISIBLE);
        }
        // Listeners are rebound on every getGroupView call so a recycled row acts on its current
        // position and bean.
        holder.tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.animBtn(finalHolder.tvCancle);
                deleteOrder(groupPosition);
            }
        });

        holder.tvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.animBtn(finalHolder.tvPay);
                Bundle bundle = new Bundle();
                // order_type is parsed to an int for PayActivity; for example "2" gives 2.
                bundle.putInt("type", Integer.parseInt(order_type));
                bundle.putString("from", "vipOrder");
                bundle.putSerializable("vipBean", orderBean);
                startWithBundle(bundle);
            }
        });

        return convertView;
    }

    /**
     * Caches the group row's views; it is created once per inflated row and kept in that row's
     * tag.
     */
    class ViewHolder {
        CircleImageView iv_user;
        TextView tvName;
        TextView tvStatus;
        TextView tvPrice;
        TextView tvVipType;
        TextView tvVipName;
        RelativeLayout layout;
        TextView tvPay;
        TextView tvCancle;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Builds a fresh detail row on each call instead of reusing convertView, so no holder is
        // needed.
        View view = inflater.inflate(R.layout.item_child_expandable, null);
        TextView tvTradeTime = (TextView) view.findViewById(R.id.tv_order_trade_time);
        TextView tvPayType = (TextView) view.findViewById(R.id.tv_order_pay_way);
        TextView tvOrderNum = (TextView) view.findViewById(R.id.tv_order_num);
        RelativeLayout ReaEndTime = (RelativeLayout) view.findViewById(R.id.rea_end_time);
        TextView tvEndTime = (TextView) view.findViewById(R.id.tv_order_end_time);
        // The end-time row stays hidden; its text is still filled from add_time below.
        ReaEndTime.setVisibility(View.GONE);
        final TextView tvPay = (TextView) view.findViewById(R.id.tv_now_pay);
        final TextView tvCancle = (TextView) view.findViewById(R.id.tv_cancle);
        final VipOrderBean orderBean = datas.get(groupPosition);
        final String order_type = orderBean.getOrder_type();

        String pay_time = orderBean.getPay_time();
        // Null and empty pay times both give a blank field; otherwise CommonUtils formats the raw
        // value.
        if (pay_time != null && !pay_time.equals("")) {
            tvTradeTime.setText(CommonUtils.showPayTime(pay_time));
        } else {
            tvTradeTime.setText("");
        }
        String pay_way = orderBean.getPay_type();
        // Payment codes "1" and "2" map to the two payment-method labels, and a null or empty code
        // clears the field.
        if (pay_way != null && !pay_way.equals("")) {
            if (pay_way.equals("1")) {
                tvPayType.setText("支付宝支付");
            } else if (pay_way.equals("2")) {
                tvPayType.setText("微信支付");
            }
        } else {
            tvPayType.setText("");
        }
        setValue(tvOrderNum, orderBean.getOrder_number());

        String end_time = orderBean.getAdd_time();
        if (end_time != null && !end_time.equals("")) {
            tvEndTime.setText(CommonUtils.showEndTime(end_time));
        } else {
            tvEndTime.setText("");
        }
        String order_status = orderBean.getStatus();
        // Follows the same status rules as the group row, so the buttons shown after expanding
        // match the ones hidden in the group.
        if (order_status.equals("1")) {
            tvPay.setVisibility(View.VISIBLE);
            tvCancle.setText("取消订单");
        } else if (order_status.equals("2")) {
            tvCancle.setText("删除订单");
            tvPay.setVisibility(View.GONE);
        }

        // Both listeners lead to the same flows as the group row's buttons: confirm then delete,
        // or open PayActivity.
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.animBtn(tvCancle);
                deleteOrder(groupPosition);
            }
        });
        tvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.animBtn(tvPay);
                Bundle bundle = new Bundle();
                bundle.putInt("type", Integer.parseInt(order_type));
                bundle.putString("from", "vipOrder");
                bundle.putSerializable("vipBean", orderBean);
                startWithBundle(bundle);
            }
        });

        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Treats null and empty the same way, writing an empty string in both cases.
     */
    private void setValue(TextView tv, String message) {
        if (message != null && !message.equals("")) {
            tv.setText(message);
        } else {
            tv.setText("");
        }
    }

    /**
     * 取消订单
     *
     * @param position
     */
    private void deleteOrder(final int position) {
        // Only the positive button goes on to sureDelete, and both buttons dismiss the dialog
        // first.
        CustomDialog dialog = new CustomDialog.Builder(context)
                .setTitle("提示")
                .setMessage("确定删除订单吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        sureDelete(position);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();
    }

    private void sureDelete(final int position) {
        // Credentials come from the user info saved as JSON under "userInfo". They are posted as
        // account and password together with the order id.
        MyInfo info = LogUtils.beanFromJson(context, "userInfo", MyInfo.class, 1);
        Request<String> request = NoHttp.createStringRequest(RequestPath.getNetURL() + RequestPath.HIDEORDER, RequestMethod.POST);
        request.add("account", info.getData().getParent_account());
        request.add("password", info.getData().getParent_password());
        // The bean is captured before the request is sent, so the success callback removes that
        // object, not whatever sits at the position when the reply arrives.
        final VipOrderBean bean = datas.get(position);
        request.add("oid", bean.getId());
        CallServer.getRequestInstance().add(context, 1, request, new HttpListener<String>() {
            @Override
            public void onSucceed(String messge, String data) {
                LogUtils.toast(context, messge);
                // Removing by object, then notifying and resetting the fragment, keeps the list,
                // the adapter and the fragment in step.
                datas.remove(bean);
                notifyDataSetChanged();
                fragment.resetView();
            }

            @Override
            public void onFailed(int what, Response<String> response) {

            }

            // Server-reported errors are only toasted, and the order stays in the list.
            @Override
            public void onErrer(int what, String messge) {
                LogUtils.toast(context, messge);
            }
        }, false);
    }

    /**
     * Wraps the extras in a nested Bundle under the "bundle" key, so PayActivity has to read them
     * from there. The hosting activity is finished after PayActivity starts, which is why context
     * must be an Activity.
     */
    private void startWithBundle(Bundle bundle) {
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
        ((Activity) context).finish();
    }
}
