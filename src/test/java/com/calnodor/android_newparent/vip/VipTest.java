/*
 * Tests opening and renewing membership for a baby, paying with Alipay or WeChat, and listing,
 * paying and deleting membership orders. Before each activity opens, the selected baby id is
 * stored through LogUtils.Share. Orders are read from the server's vip_orders table, and a
 * finished payment is applied by calling pay/notify with an order number. Tests set the static
 * PayTask.paid to choose the Alipay outcome and read the static WXAPIFactory.lastReq to see the
 * WeChat request.
 */
package com.calnodor.android_newparent.vip;

import static com.calnodor.android_newparent.vip.FamilyTest.clickButton;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.ServerTestBase;
import com.calnodor.android_newparent.biz.VIPBiz;
import com.calnodor.android_newparent.listener.CommenListener;
import com.calnodor.android_newparent.model.VipBean;
import com.calnodor.android_newparent.model.VipOrderBean;
import com.calnodor.android_newparent.tool.LogUtils;
import com.calnodor.android_newparent.ui.activity.mine.MemberActivity;
import com.calnodor.android_newparent.ui.activity.mine.OpenVipActivity;
import com.calnodor.android_newparent.ui.activity.mine.PayActivity;
import com.calnodor.android_newparent.ui.activity.mine.VipOrderActivity;
import com.calnodor.android_newparent.ui.fragment.OrderFragment;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 开通/续费会员, 支付, 会员订单 */
public class VipTest extends ServerTestBase {
    private final Application app = RuntimeEnvironment.getApplication();

    /** 最新一笔该宝宝的会员订单 */
    private static JsonObject lastOrder(String bid) {
        JsonObject last = null;
        // Keeps the last matching row, so the newest order is the one appended last. It returns
        // null if the baby has no orders.
        for (JsonElement e : server.table("vip_orders"))
            if (bid.equals(e.getAsJsonObject().get("order_bid").getAsString())) last = e.getAsJsonObject();
        return last;
    }

    private OpenVipActivity openVip(String bid) {
        // The baby id goes both into shared storage and into the intent extra before the activity
        // is built.
        LogUtils.Share(app, "baby_id", bid, 1);
        return Robolectric.buildActivity(OpenVipActivity.class, new Intent(app, OpenVipActivity.class).putExtra("baby_id", bid)).setup().get();
    }

    /** 像VipAdapter一样带着套餐打开支付页 */
    private PayActivity payFor(String bid, Intent intent) {
        LogUtils.Share(app, "baby_id", bid, 1);
        return Robolectric.buildActivity(PayActivity.class, intent).setup().get();
    }

    @Test
    public void openVip() throws Exception {
        loginAs("13800000000", "123456");
        OpenVipActivity a = openVip("1");
        ListView lv = a.findViewById(R.id.list_vip);
        waitFor(() -> lv.getAdapter() != null);
        assertEquals("乐乐", text(a, R.id.text_nick));
        assertEquals("您还不是会员", text(a, R.id.vip_alert));
        // The menu grid holds six entries.
        assertEquals(6, ((GridView) a.findViewById(R.id.menu)).getAdapter().getCount());
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("个人会员（1个月）", text(row, R.id.tv_title));
        assertEquals("￥9.90", text(row, R.id.tv_price));
        assertEquals("开通", text(row, R.id.open_sure));

        // 换成另一个宝宝（果果）再开通家庭会员：订单属于显示的宝宝（支付宝通知服务器后开通）
        awaitReplies();
        a.findViewById(R.id.right_linear).performClick();
        // The right title button opens a baby popup. Item 1 selects 果果, whose orders are later
        // read under baby id 4.
        ListView babies = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.pop_list);
        babies.performItemClick(null, 1, 0);
        waitFor(() -> "果果".equals(text(a, R.id.text_nick)));
        a.findViewById(R.id.rb_home).performClick();
        // rb_home switches to family plans, and the list has reloaded once its first title starts
        // with 家庭.
        waitFor(() -> ((VipBean.DataBean) lv.getAdapter().getItem(0)).getTitle().startsWith("家庭"));
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.open_sure).performClick();
        Intent pay = shadowOf(a).getNextStartedActivity();
        Bundle b = pay.getBundleExtra("bundle");
        assertEquals("vipOpen", b.getString("from"));
        // Type 2 marks a family plan, and the chosen plan has id "3".
        assertEquals(2, b.getInt("type"));
        assertEquals("3", ((VipBean.DataBean) b.getSerializable("vipBean")).getId());
        Robolectric.buildActivity(PayActivity.class, pay).setup().get().findViewById(R.id.sure_pay).performClick();
        // The order is created when pay is pressed. The 19.90 price tells this family order apart
        // from other orders of the same baby.
        waitFor(() -> lastOrder("4") != null && "19.90".equals(lastOrder("4").get("order_price").getAsString()));
        // The notify call with this order number activates the membership on the server, and the
        // reopened screen then reflects it.
        http("pay/notify?out_trade_no=" + lastOrder("4").get("order_number").getAsString());
        OpenVipActivity v = openVip("4");
        ListView lv2 = v.findViewById(R.id.list_vip);
        waitFor(() -> lv2.getAdapter() != null);
        v.findViewById(R.id.rb_home).performClick();
        // Once the family membership is active, the alert offers 添加成员, an end time appears and the
        // plan button reads 续费.
        waitFor(() -> "添加成员".equals(text(v, R.id.vip_alert)));
        assertTrue(text(v, R.id.meal_end_time_tv).startsWith("套餐截止时间:"));
        assertEquals("续费", text(lv2.getAdapter().getView(0, null, lv2), R.id.open_sure));
        v.findViewById(R.id.vip_alert).performClick();
        waitFor(() -> true); // ButterKnife的防连点在下一轮消息里才恢复
        Intent m = shadowOf(v).getNextStartedActivity();
        assertEquals(MemberActivity.class.getName(), m.getComponent().getClassName());
        // Tapping the alert opens the member list for the same baby id.
        assertEquals("4", m.getStringExtra("bid"));
    }

    @Test
    public void payWithAlipay() {
        loginAs("13800000000", "123456");
        Bundle b = new Bundle();
        b.putInt("type", 1);
        b.putString("from", "vipOpen");
        // Gson parses leniently by default, so the unquoted names and single-quoted values are
        // accepted.
        b.putSerializable("vipBean", new Gson().fromJson("{id:'2',title:'个人会员（12个月）',price:'99.00'}", VipBean.DataBean.class));
        PayActivity p = payFor("4", new Intent(app, PayActivity.class).putExtra("bundle", b));
        // Type 1 is shown as the personal plan.
        assertEquals("已选择个人套餐", text(p, R.id.tv_type));
        assertEquals("￥99.00", text(p, R.id.tv_price));
        p.findViewById(R.id.sure_pay).performClick();
        // With PayTask.paid false the attempt ends in 支付失败. The order is still stored, with status
        // 1, pay_type 1 and the plan price.
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject o = lastOrder("4");
        assertEquals("1", o.get("status").getAsString());
        assertEquals("1", o.get("pay_type").getAsString());
        assertEquals("99.00", o.get("order_price").getAsString());

        PayTask.paid = true;
        try {
            p.findViewById(R.id.sure_pay).performClick();
            waitFor(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // The static is reset in finally, so later tests start with the failing default even
            // if the wait fails.
            PayTask.paid = false;
        }
    }

    @Test
    public void ordersPayAndDelete() throws Exception {
        loginAs("13800000000", "123456");
        LogUtils.Share(app, "baby_id", "4", 1);
        // Creates a pending 9.90 personal order directly; both callbacks are empty, so the table
        // is polled instead.
        VIPBiz.toPayOrder(app, "vipOpen", null, 1, "1", new CommenListener() {
            public void onSuccess(String r) {
            }

            public void onFailed() {
            }
        });
        waitFor(() -> lastOrder("4") != null && "9.90".equals(lastOrder("4").get("order_price").getAsString()));
        String id = lastOrder("4").get("id").getAsString();

        VipOrderActivity a = Robolectric.buildActivity(VipOrderActivity.class).setup().get();
        ((ViewPager) a.findViewById(R.id.my_viewPager)).setCurrentItem(1);
        ExpandableListView list = orderList(a, 1);
        int g = group(list, id);
        View row = list.getExpandableListAdapter().getGroupView(g, false, null, list);
        assertEquals("待付款", text(row, R.id.tv_order_status));
        assertEquals("宝贝会员服务订单个人会员（1个月）", text(row, R.id.tv_order_vip_name));
        row.findViewById(R.id.tv_now_pay).performClick();
        Intent pay = shadowOf(a).getNextStartedActivity();
        // Pay now starts PayActivity with this order and closes the order screen.
        assertTrue(a.isFinishing());

        // 用微信支付这笔待付款订单：不新建订单
        int orders = server.table("vip_orders").size();
        PayActivity p = payFor("4", pay);
        assertEquals("个人会员（1个月）", text(p, R.id.tv_title));
        // Cleared so that a request left over from an earlier payment cannot satisfy the wait.
        WXAPIFactory.lastReq = null;
        p.findViewById(R.id.area_wx).performClick();
        p.findViewById(R.id.sure_pay).performClick();
        waitFor(() -> WXAPIFactory.lastReq != null && !ShadowDialog.getLatestDialog().isShowing()); // 等待框约2秒后关闭
        JsonObject o = lastOrder("4");
        // The prepay id is "wx" followed by the order number; for example order 123 gives wx123.
        assertEquals("wx" + o.get("order_number").getAsString(), WXAPIFactory.lastReq.prepayId);
        assertEquals("2", o.get("pay_type").getAsString());
        // Paying an existing order by WeChat adds no new order row.
        assertEquals(orders, server.table("vip_orders").size());
        // 付款已到账后再点支付：服务器拒绝，提示用户
        http("pay/notify?out_trade_no=" + o.get("order_number").getAsString());
        p.findViewById(R.id.sure_pay).performClick();
        waitFor(() -> "该订单已支付".equals(ShadowToast.getTextOfLatestToast()));

        VipOrderActivity b = Robolectric.buildActivity(VipOrderActivity.class).setup().get();
        ExpandableListView all = orderList(b, 0);
        all.getExpandableListAdapter().getGroupView(group(all, id), false, null, all).findViewById(R.id.tv_cancle).performClick();
        clickButton(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // Deleting hides the order: the row stays in the table with is_hide set to "1".
        assertEquals("1", lastOrder("4").get("is_hide").getAsString());
    }

    private static ExpandableListView orderList(VipOrderActivity a, int tab) {
        // A one-element array lets the lambda store the fragment it finds, since captured locals
        // must be effectively final.
        OrderFragment[] f = new OrderFragment[1];
        waitFor(() -> {
            for (Fragment x : a.getSupportFragmentManager().getFragments())
                if (x.getArguments().getString("status").equals("" + tab) && x.getView() != null) f[0] = (OrderFragment) x;
            return f[0] != null;
        });
        ExpandableListView list = f[0].getView().findViewById(R.id.order_list);
        // Waits until the list has at least one order group.
        waitFor(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() > 0);
        return list;
    }

    private static int group(ExpandableListView list, String id) {
        for (int i = 0; i < list.getExpandableListAdapter().getGroupCount(); i++)
            if (id.equals(((VipOrderBean) list.getExpandableListAdapter().getGroup(i)).getId())) return i;
        // Reached only when no group carries this order id, which fails the test.
        throw new AssertionError("no order " + id);
    }
}
