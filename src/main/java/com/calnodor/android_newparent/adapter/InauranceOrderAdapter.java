/*
 * Shows insurance orders in an expandable list in which each order is a group with exactly one
 * child holding its details. Group and child rows both carry pay and cancel buttons whose label
 * and visibility follow the order status. Cancel goes through deleteOrder, which asks for
 * confirmation, deletes on the server, drops the row locally and asks the owning fragment to
 * reload. Pay goes through checkPay, which opens a payment chooser and hands the server's reply to
 * Alipay or WeChat Pay. Positions serve as ids, and the context must be an Activity because both
 * flows cast it.
 */
package com.calnodor.android_newparent.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.biz.InsuranceBiz;
import com.calnodor.android_newparent.httpcontroller.CommonUtils;
import com.calnodor.android_newparent.listener.CommenListener;
import com.calnodor.android_newparent.listener.PayListener;
import com.calnodor.android_newparent.listener.SuccessListener;
import com.calnodor.android_newparent.model.InsuranceOrderBean;
import com.calnodor.android_newparent.pay.AlipayUtil;
import com.calnodor.android_newparent.pay.MyWXpay;
import com.calnodor.android_newparent.tool.LogUtils;
import com.calnodor.android_newparent.ui.activity.mine.PayActivity;
import com.calnodor.android_newparent.ui.fragment.InsuranceOrderFragment;
import com.calnodor.android_newparent.ui.view.CustomDialog;
import com.calnodor.android_newparent.ui.view.PayPopWindow;
import com.calnodor.android_newparent.utils.IntentUtil;
import com.yixia.camera.util.Log;

import java.util.List;

public class InauranceOrderAdapter extends BaseExpandableListAdapter {
    private Context context;
    private InsuranceOrderFragment fragment;
    private LayoutInflater inflater;
    private List<InsuranceOrderBean> datas;
    /**
     * Holds the payment chooser most recently opened by checkPay; each tap replaces it.
     */
    private PayPopWindow window;

    public InauranceOrderAdapter(Context context, List<InsuranceOrderBean> datas, InsuranceOrderFragment fragment) {
        this.context = context;
        this.fragment = fragment;
        this.datas = datas;
        inflater = LayoutInflater.from(context);
        this.notifyDataSetChanged();
    }

    /**
     * Replaces the backing list wholesale and redraws; the new list is used as is, not copied.
     */
    public void setListDatas(List<InsuranceOrderBean> list) {
        datas = list;
        this.notifyDataSetChanged();
    }
    @Override
    public int getGroupCount() {
        return datas.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every order has a single detail child, so groups and children map one to one.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return datas.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The child object is the order number, not the bean.
        return datas.get(groupPosition).getOrder_number();
    }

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
        // Ids are plain positions, which shift when an order is removed, so they are not reported
        // as stable.
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if(convertView == null){
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_inaurance_group, null);
            holder.tvPrice  =(TextView) convertView.findViewById(R.id.tv_order_price);
            holder.tvOrderNumber =(TextView)convertView.findViewById(R.id.tv_order_number);
            holder.tvName  =(TextView)convertView.findViewById(R.id.tv_inaurance_name);
            holder.layout = (RelativeLayout)convertView.findViewById(R.id.Rea_options);
            holder.tvPay = (TextView)convertView.findViewById(R.id.tv_now_pay);
            holder.tvCancle = (TextView)convertView.findViewById(R.id.tv_cancle);

            convertView.setTag(holder);
        }
        holder = (ViewHolder) convertView.getTag();
       final InsuranceOrderBean orderBean = datas.get(groupPosition);
        holder.tvPrice.setText("￥"+orderBean.getTotal());
        holder.tvOrderNumber.setText(orderBean.getOrder_number());
        holder.tvName.setText(orderBean.getPeople1_name());
        String order_status = orderBean.getOrder_status();
        // Status 1 is unpaid (pay shown, cancel order), status 2 is paid (pay hidden, delete
        // order); any other value changes neither view, and a null status would throw here.
        if(order_status.equals("1")){
            holder.tvPay.setVisibility(View.VISIBLE);
            holder.tvCancle.setText("取消订单");
        }else if(order_status.equals("2")){
            holder.tvCancle.setText("删除订单");
            holder.tvPay.setVisibility(View.GONE);
        }
        // While expanded the group hides its option bar, because the child row repeats the same
        // buttons.
        if(isExpanded){
            holder.layout.setVisibility(View.GONE);

        }else if(!isExpanded){
            holder.layout.setVisibility(View.VISIBLE);
        }
        // The listener needs a final reference to this row's holder to animate its cancel button.
        final ViewHolder finalHolder = holder;
        holder.tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtil.animBtn(finalHolder.tvCancle);
               deleteOrder(groupPosition);
            }
        });
        holder.tvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                IntentUtil.animBtn(view);
                checkPay(orderBean);
            }
        });
        return convertView;
    }

    private void checkPay(final InsuranceOrderBean orderBean) {
        // Casting the context means this adapter only works when built with an Activity.
        window = new PayPopWindow((Activity)context, new PayListener() {
            @Override
            public void checkPayWay(final int payWay) {
                // Passes an order flag to LogUtils.Share before the payment request is made.
                LogUtils.Share(context, "flag_pay", "order", 1);
                InsuranceBiz.payOrder(context, payWay, orderBean.getId(), "", null, new CommenListener() {
                    @Override
                    public void onSuccess(String s) {
                        // Pay way 1 treats the server reply as an Alipay order string; pay way 2
                        // treats it as WeChat Pay parameters.
                        if(payWay==1){
                            AlipayUtil alipayUtil = new AlipayUtil(context,s);
                            alipayUtil.pay();

                        }else if(payWay==2){
                            if(s!=null){
                                MyWXpay wXpay = new MyWXpay(context, new MyWXpay.CheckPayableFinishListener() {
                                    @Override
                                    public void onCheckPayableFailed() {

                                    }
                                },s);
                                // Any exception from the WeChat call is only printed, so a failed
                                // launch leaves the user on this screen with no message.
                                try {
                                    wXpay.wxPay();
                                }catch (Exception e){
                                    e.printStackTrace();
                                }


                            }
                        }
                    }

                    @Override
                    public void onFailed() {

                    }
                });

            }
        });
        // Anchors the chooser at the bottom centre of the view with id root in the hosting
        // activity, which must exist in its layout.
        window.showAtLocation((View) ((Activity) context).findViewById(R.id.root), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The child row is inflated fresh on every call and convertView is ignored, so no state
        // carries over from a recycled row.
        convertView = inflater.inflate(R.layout.item_inaurance_child, null);
        TextView tvApplyPhone = (TextView)convertView.findViewById(R.id.tv_apply_phone);
        TextView tvInsuranceName = (TextView)convertView.findViewById(R.id.tv_insurance_name);
        TextView tvbuyTimes = (TextView)convertView.findViewById(R.id.tv_buy_times);
        TextView tvTradeTime = (TextView)convertView.findViewById(R.id.tv_trade_time);
        TextView tvPayWay = (TextView)convertView.findViewById(R.id.tv_pay_way);
        TextView tvPayTime = (TextView)convertView.findViewById(R.id.tv_pay_time);
         final TextView tvPay = (TextView) convertView.findViewById(R.id.tv_now_pay);
       final TextView tvCancle = (TextView)convertView.findViewById(R.id.tv_cancle);
        final InsuranceOrderBean orderBean = datas.get(groupPosition);
        String pay_way = orderBean.getPay_type();

        setValue(tvApplyPhone, orderBean.getPeople1_phone());
        setValue(tvInsuranceName, orderBean.getPeople2_name());
        setValue(tvbuyTimes, orderBean.getBuy_times());

        String end_time = orderBean.getAdd_time();
       // Empty or missing times show as blank; otherwise CommonUtils formats the add time and the
       // pay time.
       if (end_time!=null&&!end_time.equals("")){
           tvTradeTime.setText(CommonUtils.showEndTime(end_time));
       }else {
           tvTradeTime.setText("");
       }

        String pay_time = orderBean.getPay_time();
        if (pay_time!=null&&!pay_time.equals("")){
            tvPayTime.setText(CommonUtils.showPayTime(pay_time));
   }else {
        tvPayTime.setText("");
        }

        // Pay type 1 shows Alipay and 2 shows WeChat Pay; any other non-empty value keeps the
        // layout's default text.
        if(pay_way != null &&!pay_way.equals("")){
            if(pay_way.equals("1")){
                tvPayWay.setText("支付宝支付");
            }else if(pay_way.equals("2")){
                tvPayWay.setText("微信支付");
            }
        }else {
            tvPayWay.setText("");
        }

        String order_status = orderBean.getOrder_status();
        if(order_status.equals("1")){
            tvPay.setVisibility(View.VISIBLE);
            tvCancle.setText("取消订单");
        }else if(order_status.equals("2")){
            tvCancle.setText("删除订单");
            tvPay.setVisibility(View.GONE);
        }
        // Both buttons act on the same group position and bean as the matching buttons in the
        // group row.
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtil.animBtn(tvCancle);
                deleteOrder(groupPosition);
            }
        });
        tvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtil.animBtn(tvPay);
                checkPay(orderBean);
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Writes the string, or a blank when it is null or empty, so a null never reaches setText.
     */
    private void setValue(TextView tv,String s){
        if(s!=null&&!s.equals("")){
            tv.setText(s);
        }else {
            tv.setText("");
        }
    }
    /**
     * Confirms first, and only after the server reports success is the row removed; for example
     * deleting position 2 of 5 leaves 4 orders and shifts the later ones down one place.
     */
    private void deleteOrder(final int position) {
        CustomDialog dialog = new CustomDialog.Builder(context)
                .setTitle("提示")
                .setMessage("确定删除订单吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        InsuranceBiz.delInauranceOrder(context, datas.get(position).getId(), new SuccessListener() {
                            @Override
                            public void onSuccess() {
                                // The position was captured when the button was bound, so it
                                // assumes the list has not changed between the tap and the
                                // server's reply.
                                datas.remove(position);
                                notifyDataSetChanged();
                                Log.i("UDydg",datas.size()+"");
                                // After the local removal, asks the fragment to fetch the orders
                                // again so the list matches the server.
                                fragment.getOrder();
                            }
                        });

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

    /**
     * Opens the payment screen with the bundle under the key bundle, then finishes the current
     * activity.
     */
    private void startWithBundle(Bundle bundle) {
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
        ((Activity)context).finish();
    }
    class ViewHolder{
        TextView tvPrice;
        TextView tvOrderNumber;
        TextView tvName;
        RelativeLayout layout;
        TextView tvPay;
        TextView tvCancle;

    }
}
