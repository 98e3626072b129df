/*
 * Drives the insurance flow against the test server: the product list, product detail, entry of
 * applicant and insured, confirmation and payment, and the order list by status. The helpers chain
 * into each other: home opens the list, detail clicks the first product, enter adds shares and
 * buys, and confirm fills the form. Each step uses follow to build the next activity from the
 * intent the last one started. Tests set PayTask.paid and read WXAPIFactory.lastReq, and unpay
 * clears the flag after every test. Orders are placed directly through InsuranceBiz and marked
 * paid through the server's notify URL.
 */
package com.calnodor.android_newparent.insurance;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.ServerTestBase;
import com.calnodor.android_newparent.biz.InsuranceBiz;
import com.calnodor.android_newparent.listener.CommenListener;
import com.calnodor.android_newparent.model.InsuranceBean;
import com.calnodor.android_newparent.tool.LogUtils;
import com.calnodor.android_newparent.ui.activity.home.ConfirmationActivity;
import com.calnodor.android_newparent.ui.activity.home.EnterInfoActivity;
import com.calnodor.android_newparent.ui.activity.home.InsuranceDetailActivity;
import com.calnodor.android_newparent.ui.activity.home.InsuranceHomeActivity;
import com.calnodor.android_newparent.ui.activity.integral.IntegralRuleActivity;
import com.calnodor.android_newparent.ui.activity.mine.InsuranceOrderActivity;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;


import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


public class InsuranceTest extends ServerTestBase {

    @After
    public void unpay() {
        // The static payment flag is reset so a test that set it can't make the next test's
        // payment succeed.
        PayTask.paid = false;
    }

    private static <T extends Activity> T open(Class<T> c, Intent i) {
        T a = Robolectric.buildActivity(c, i).setup().get();
        // Posted work runs once after setup, before the test touches the activity.
        waitFor(() -> true);
        return a;
    }

    private static <T extends Activity> T follow(Activity from, Class<T> c) {
        Intent i = shadowOf(from).getNextStartedActivity();
        // Fails at once if the previous screen started a different activity than the one expected.
        assertEquals(c.getName(), i.getComponent().getClassName());
        return open(c, i);
    }

    /** Clicks, then runs the main looper (ButterKnife re-enables clicks from a posted runnable). */
    private static void click(View v) {
        v.performClick();
        waitFor(() -> true);
    }

    private static TextView tv(Activity a, int id) {
        return a.findViewById(id);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static View find(View v, String text) {
        // Depth-first search for a TextView with exactly this text; it returns null when nothing
        // matches.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    private static InsuranceHomeActivity home() {
        InsuranceHomeActivity a = open(InsuranceHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InsuranceHomeActivity.class).putExtra("flag", "main"));
        ListView list = a.findViewById(R.id.insurance_list);
        // home returns only after both product rows are laid out, so callers can use children 0
        // and 1.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == 2);
        return a;
    }

    private static InsuranceDetailActivity detail() {
        InsuranceHomeActivity h = home();
        // The first product row opens the detail screen, whose title fills after its own request.
        click(((ListView) h.findViewById(R.id.insurance_list)).getChildAt(0));
        InsuranceDetailActivity d = follow(h, InsuranceDetailActivity.class);
        waitFor(() -> tv(d, R.id.tv_institle).length() > 0);
        return d;
    }

    private static EnterInfoActivity enter(int shares) {
        InsuranceDetailActivity d = detail();
        // The number of "+" clicks sets the share count; for example, enter(2) leads to the 200.0元
        // total that confirmAndPayStaysUnpaid checks.
        for (int i = 0; i < shares; i++) click(find(d.findViewById(R.id.tv_portion), "+"));
        click(d.findViewById(R.id.tv_buy));
        return follow(d, EnterInfoActivity.class);
    }

    /**
     * Each form field is a group whose child at index 1 is the EditText, so fill writes the text
     * there.
     */
    private static void fill(Activity a, int id, String s) {
        ((EditText) ((ViewGroup) a.findViewById(id)).getChildAt(1)).setText(s);
    }

    private static ConfirmationActivity confirm() {
        EnterInfoActivity e = enter(2);
        fill(e, R.id.et_applicant_name, "王芳");
        fill(e, R.id.et_applicant_number, "11010119800101002X");
        fill(e, R.id.et_applicant_address, "wf@example.com");
        fill(e, R.id.et_applicant_phone, "13800000000");
        fill(e, R.id.et_Insured_name, "王小明");
        fill(e, R.id.et_Insured_number, "110101201801010011");
        fill(e, R.id.et_Insured_address, "wf@example.com");
        fill(e, R.id.et_Insured_phone, "13800000000");
        click(e.findViewById(R.id.cb_declaration));
        click(e.findViewById(R.id.tv_nextStep));
        return follow(e, ConfirmationActivity.class);
    }

    /**
     * Linear search of insurance_orders by order_number; it returns null once the order has been
     * deleted.
     */
    private static JsonObject order(String number) {
        for (JsonElement o : server.table("insurance_orders"))
            if (o.getAsJsonObject().get("order_number").getAsString().equals(number)) return o.getAsJsonObject();
        return null;
    }

    @Test
    public void browseProducts() {
        InsuranceHomeActivity h = home();
        ListView list = h.findViewById(R.id.insurance_list);
        // Product rows are plain TextViews whose text is the product name.
        assertEquals("学平险·幼儿意外保障", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("少儿重疾保障计划", ((TextView) list.getChildAt(1)).getText().toString());
        click(list.getChildAt(1));
        // The second product's intent carries the id "2".
        assertEquals("2", shadowOf(h).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void productDetailSharesAndHotline() {
        InsuranceDetailActivity d = detail();
        assertEquals("学平险·幼儿意外保障", tv(d, R.id.tv_institle).getText().toString());
        assertEquals("已售128份", tv(d, R.id.tv_number).getText().toString());
        // The detail page loads its description from the server's Index/insurance page for the
        // product id.
        assertEquals(System.getProperty("parentapp.server") + "Index/insurance?id=1", shadowOf((WebView) d.findViewById(R.id.mWeb)).getLastLoadedUrl());
        View plus = find(d.findViewById(R.id.tv_portion), "+");
        // Four clicks run into the cap of three shares, which shows a toast and keeps the price at
        // 3 × 100 = 300.0.
        for (int i = 0; i < 4; i++) click(plus);
        assertEquals("最多购买3份保单", toast());
        assertEquals("￥300.0元", tv(d, R.id.tv_money).getText().toString());
        click(d.findViewById(R.id.tv_call_normal));
        // The hotline asks for confirmation first, and only then is a dial intent for the hotline
        // number started.
        click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        Intent dial = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10000000001", dial.getDataString());
        click(d.findViewById(R.id.tv_buy));
        // The chosen share count, 3, is passed on as the "number" extra.
        assertEquals("3", follow(d, EnterInfoActivity.class).getIntent().getStringExtra("number"));
    }

    @Test
    public void enterInfoRefusesBadCardAndPhone() {
        EnterInfoActivity e = enter(1);
        // The declaration link opens IntegralRuleActivity with the product's agreement path.
        click(e.findViewById(R.id.tv_declaration));
        Intent rule = shadowOf(e).getNextStartedActivity();
        assertEquals(IntegralRuleActivity.class.getName(), rule.getComponent().getClassName());
        assertEquals("Insurance/agreement?id=1", rule.getStringExtra("agreement"));
        fill(e, R.id.et_applicant_name, "王芳");
        // With a ten-character applicant ID, the number toast appears before any phone check is
        // made.
        fill(e, R.id.et_applicant_number, "1101011980");
        click(e.findViewById(R.id.tv_nextStep));
        assertEquals("投保人证件号格式不对", toast());
        fill(e, R.id.et_applicant_number, "11010119800101002X");
        fill(e, R.id.et_applicant_address, "wf@example.com");
        // A phone number starting with 12 is refused, and neither failure starts the confirmation
        // screen.
        fill(e, R.id.et_applicant_phone, "12800000000");
        click(e.findViewById(R.id.tv_nextStep));
        assertEquals("投保人电话格式不对", toast());
        assertNull(shadowOf(e).getNextStartedActivity());
    }

    @Test
    public void confirmAndPayStaysUnpaid() {
        loginAs("13800000000", "123456");
        ConfirmationActivity c = confirm();
        assertNotNull(find(c.findViewById(R.id.tv_name), "学平险·幼儿意外保障"));
        // Two shares at 100 each give the 200.0元 total.
        assertNotNull(find(c.findViewById(R.id.tv_cast), "200.0元"));
        int before = server.table("insurance_orders").size();
        // With PayTask.paid left false the payment fails, but the order row is stored anyway.
        click(c.findViewById(R.id.sure_pay));
        waitFor(() -> "支付失败".equals(toast()));
        // Even a failed payment finishes the confirmation, the insurance home and the entry
        // screens, which are reached through their static instance fields.
        assertTrue(c.isFinishing() && InsuranceHomeActivity.instance.isFinishing() && EnterInfoActivity.instance.isFinishing());
        // The new order is the row at the previous table size, that is, the row this payment
        // appended.
        JsonObject o = server.table("insurance_orders").get(before).getAsJsonObject();
        assertEquals("1", o.get("order_status").getAsString());
        assertEquals("1", o.get("pay_type").getAsString());
        // The total is stored with two decimals, so 200.0 becomes 200.00.
        assertEquals("200.00", o.get("total").getAsString());
        assertEquals("王小明", o.get("people2_name").getAsString());
    }

    /** Places n unpaid orders of product 1 for the logged-in user; answers their numbers. */
    private static String[] place(int n) {
        String[] numbers = new String[n];
        // flag_pay is set to 1 through LogUtils.Share before the orders are placed.
        LogUtils.Share(RuntimeEnvironment.getApplication(), "flag_pay", "config", 1);
        // Person is an inner class, so it is created through an InsuranceBean instance.
        InsuranceBean.Person p = new InsuranceBean().new Person();
        p.setApliName("李雷");
        p.setApliNumber("110101198001010011");
        p.setApliPhone("13800000000");
        p.setInsureName("李小雷");
        p.setInsureNumber("110101201801010011");
        p.setInsurePhone("13800000000");
        for (int i = 0; i < n; i++) {
            int k = i;
            InsuranceBiz.payOrder(RuntimeEnvironment.getApplication(), 1, "2", "1", p, new CommenListener() {
                public void onSuccess(String data) {
                    // The order number is cut out of the reply's out_trade_no parameter, so a
                    // reply containing out_trade_no=123&x gives 123.
                    numbers[k] = data.replaceAll(".*out_trade_no=(\\d+).*", "$1");
                }

                public void onFailed() {
                }
            });
            // Orders are placed one at a time, and each waits for its number before the next
            // request is sent.
            waitFor(() -> numbers[k] != null);
        }
        return numbers;
    }

    private static void paid(String number) throws Exception {
        // Calls the server's payment notify URL for the order, which the tests then see as paid.
        http("Insurance/notify?out_trade_no=" + number);
    }

    private static View page(InsuranceOrderActivity a, int i) {
        // ViewPager fragments are found by the tag FragmentPagerAdapter gives them:
        // "android:switcher:", then the pager id, ":" and the position.
        return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.my_viewPager + ":" + i).getView();
    }

    private static int rows(View page) {
        // The number of orders on a page is the group count of its ExpandableListView.
        return ((ExpandableListView) page.findViewById(R.id.order_list)).getExpandableListAdapter().getGroupCount();
    }

    @Test
    public void ordersByStatusPayCancelDelete() throws Exception {
        loginAs("13800000000", "123456");
        // Two unpaid orders are placed, and the second is notified as paid, so the list holds one
        // of each.
        String[] numbers = place(2);
        paid(numbers[1]);

        InsuranceOrderActivity a = open(InsuranceOrderActivity.class, new Intent(RuntimeEnvironment.getApplication(), InsuranceOrderActivity.class));
        ExpandableListView list = a.findViewById(R.id.order_list);
        waitFor(() -> find(list, numbers[0]) != null);
        // The order number's TextView sits two levels inside its row, so the row is its
        // grandparent.
        View row = (View) find(list, numbers[0]).getParent().getParent();
        assertEquals("取消订单", ((TextView) row.findViewById(R.id.tv_cancle)).getText().toString());
        click(row.findViewById(R.id.tv_now_pay));
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Choosing WeChat sends a request whose prepayId is "wx" plus the order number, and the
        // order's pay_type becomes 2.
        click(pop.getContentView().findViewById(R.id.area_wx));
        click(pop.getContentView().findViewById(R.id.sure_pay));
        waitFor(() -> WXAPIFactory.lastReq != null && ("wx" + numbers[0]).equals(WXAPIFactory.lastReq.prepayId));
        assertEquals("2", order(numbers[0]).get("pay_type").getAsString());
        // With PayTask.paid set, the next payment succeeds and the order activity finishes.
        PayTask.paid = true;
        click(row.findViewById(R.id.tv_now_pay));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.sure_pay));
        waitFor(() -> "支付成功".equals(toast()));
        assertTrue(a.isFinishing());
        // A success on the client alone leaves order_status at 1 on the server.
        assertEquals("1", order(numbers[0]).get("order_status").getAsString());

        InsuranceOrderActivity b = follow(a, InsuranceOrderActivity.class);
        ((ViewPager) b.findViewById(R.id.my_viewPager)).setCurrentItem(2);
        // Page 2 holds the order notified as paid, but not the one paid only on the client.
        waitFor(() -> true);
        ExpandableListView paid = b.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.my_viewPager + ":2")
                .getView().findViewById(R.id.order_list);
        waitFor(() -> find(paid, numbers[1]) != null);
        assertNull(find(paid, numbers[0]));
        View paidRow = (View) find(paid, numbers[1]).getParent().getParent();
        // Paid orders offer delete instead of cancel, and confirming removes the row from the
        // server.
        assertEquals("删除订单", ((TextView) paidRow.findViewById(R.id.tv_cancle)).getText().toString());
        click(paidRow.findViewById(R.id.tv_cancle));
        click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        waitFor(() -> "删除成功".equals(toast()));
        assertNull(order(numbers[1]));

        // 付款已到账后再点立即支付：服务器拒绝，提示用户
        paid(numbers[0]);
        // The row of the finished activity is clicked again, and the server's refusal comes back
        // as a toast.
        click(row.findViewById(R.id.tv_now_pay));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.sure_pay));
        waitFor(() -> "该订单已支付".equals(toast()));
    }

    @Test
    public void ordersListAgainFromPageOneAndEmptyOnRefresh() throws Exception {
        loginAs("13800000001", "123456");
        // Eleven orders are one more than a page of ten, so the eleventh appears only after
        // scrolling.
        String[] numbers = place(11);
        InsuranceOrderActivity a = open(InsuranceOrderActivity.class, new Intent(RuntimeEnvironment.getApplication(), InsuranceOrderActivity.class));
        ViewPager pager = a.findViewById(R.id.my_viewPager);
        View all = page(a, 0);
        // The first page holds ten orders, and selecting the last row loads the eleventh.
        waitFor(() -> rows(all) == 10);
        ((ExpandableListView) all.findViewById(R.id.order_list)).setSelection(9);
        waitFor(() -> rows(all) == 11);
        // Switching away and back reloads the all-orders page from page one, so it shows ten rows
        // again instead of eleven.
        pager.setCurrentItem(2, false);
        pager.setCurrentItem(0, false);
        awaitReplies();
        waitFor(() -> true);
        assertEquals(10, rows(page(a, 0)));

        pager.setCurrentItem(1, false);
        View unpaid = page(a, 1);
        waitFor(() -> rows(unpaid) == 10);
        // Once every order is paid, the unpaid page must be empty after a refresh.
        for (String n : numbers) paid(n);
        ((PtrClassicFrameLayout) unpaid.findViewById(R.id.fairyland_layout)).autoRefresh();
        // autoRefresh on the pull-to-refresh layout reloads the unpaid page, and with no rows
        // returned the empty view becomes visible.
        awaitReplies();
        waitFor(() -> true);
        assertEquals(0, rows(unpaid));
        assertEquals(View.VISIBLE, unpaid.findViewById(R.id.liner_empty).getVisibility());
    }
}
