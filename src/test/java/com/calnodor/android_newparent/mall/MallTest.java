/*
 * Exercises the points mall, daily sign-in, address book and exchange records end to end under
 * Robolectric, checking both what the screens show and what the server's tables hold afterwards.
 * Each test logs in first, opens screens through open, follows navigation with next, and reads
 * server state through rows and score. addAddress drives the address list, the add form and its
 * area popup, then hands RESULT_OK back to the list so it reloads. After every test the DBManager
 * database is closed.
 */
package com.calnodor.android_newparent.mall;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.ServerTestBase;
import com.calnodor.android_newparent.biz.ExchangeBiz;
import com.calnodor.android_newparent.db.AddressDao;
import com.calnodor.android_newparent.db.DBManager;
import com.calnodor.android_newparent.listener.CommenListener;
import com.calnodor.android_newparent.model.AddressBean;
import com.calnodor.android_newparent.model.ExchangeOrderBean;
import com.calnodor.android_newparent.ui.activity.integral.*;
import com.calnodor.android_newparent.ui.activity.mine.DaySignActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class MallTest extends ServerTestBase {

    @After
    public void closeDb() {
        DBManager.getInstance().closeDB();
    }

    /**
     * Builds the activity and runs it through setup so its views exist and its start-up loading
     * has begun. When intent is null, an explicit intent for cls is built against the application,
     * so a test can open a screen without following a click.
     */
    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent == null ? new Intent(RuntimeEnvironment.getApplication(), cls) : intent).setup().get();
    }

    /**
     * Pops the next activity start recorded by the shadow of a and asserts that it targets cls.
     * The intent is returned so the caller can pass it to open. Each call consumes one recorded
     * start. If nothing was started, i is null and getComponent throws.
     */
    private static Intent next(Activity a, Class<?> cls) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return i;
    }

    /**
     * Scans the whole server table and keeps rows whose key field is not JSON null and whose
     * string form equals val. Because the match is on strings, ids are passed as "1", not 1. A row
     * with no such key makes o.get return null, and the call then throws.
     */
    private static List<JsonObject> rows(String table, String key, String val) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : server.table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (!o.get(key).isJsonNull() && val.equals(o.get(key).getAsString())) l.add(o);
        }
        return l;
    }

    /**
     * Reads parent_score from the parent row with this id, parses it as a double and truncates it,
     * so "350" and "350.0" both give 350. If no such row exists, get(0) throws.
     */
    private static int score(String pid) {
        return (int) Double.parseDouble(rows("parents", "id", pid).get(0).get("parent_score").getAsString());
    }

    private static ListView addressList(Activity a) {
        return a.findViewById(R.id.list_address);
    }

    /**
     * Builds a fresh view for position i with no recycled view, from the adapter's current data.
     * Clicks on its children reach whatever listeners the adapter set, even though the view is not
     * attached to the list.
     */
    private static View row(ListView lv, int i) {
        return lv.getAdapter().getView(i, null, lv);
    }

    /** 收货地址管理 → 添加新地址，填写并选择省市区，保存后回到列表 */
    private static AddressActivity addAddress(AddressActivity list, String name) {
        list.findViewById(R.id.add_address).performClick();
        AddAddressActivity add = open(AddAddressActivity.class, next(list, AddAddressActivity.class));
        ((EditText) add.findViewById(R.id.et_name)).setText(name);
        ((EditText) add.findViewById(R.id.et_phone)).setText("13911112222");
        ((EditText) add.findViewById(R.id.et_detail)).setText("幸福路1号");
        // The area popup's confirm button is pressed without moving the picker, so the expected
        // text is the picker's initial province, city and district joined.
        add.findViewById(R.id.tv_dis).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.area_sure).performClick();
        assertEquals("北京市北京市东城区", text(add, R.id.tv_dis));
        add.findViewById(R.id.sure_add).performClick();
        // Saving ends the form asynchronously, so the test waits for finish before going back to
        // the list.
        waitFor(add::isFinishing);
        // Finishing a separately built activity delivers no result to the list, so RESULT_OK is
        // fed to it by hand through receiveResult. The list relies on this to refresh.
        shadowOf(list).receiveResult(new Intent(list, AddAddressActivity.class), Activity.RESULT_OK, null);
        return list;
    }

    @Test
    public void daySignShowsStreakAndStoresSignIn() {
        loginAs("13800000000", "123456");
        DaySignActivity a = open(DaySignActivity.class, null);
        // Sign-in happens when the screen opens, so the streak label is polled until it matches
        // the pattern. The signs table is then expected to hold a row for parent 1 dated today in
        // LocalDate's ISO form.
        waitFor(() -> text(a, R.id.tv_sign_days).matches("签到\\d+天"));
        assertTrue(rows("signs", "pid", "1").stream().anyMatch(s -> s.get("date").getAsString().equals(LocalDate.now().toString())));
        assertTrue(text(a, R.id.tv_my_score).startsWith("当前积分"));
    }

    @Test
    public void mallShowsScoreBannerBillsAndHotItems() {
        loginAs("13800000000", "123456");
        IntegralMallActivity a = open(IntegralMallActivity.class, null);
        AdapterView<?> bills = a.findViewById(R.id.list_bill), hot = a.findViewById(R.id.GrideView_hot);
        // Both adapters are set only once the mall data has arrived. Each is expected to hold
        // exactly two items, and the banner exactly one page.
        waitFor(() -> bills.getAdapter() != null && hot.getAdapter() != null);
        assertEquals("积分" + score("1"), text(a, R.id.tv_integral));
        assertEquals(2, bills.getAdapter().getCount());
        assertEquals(2, hot.getAdapter().getCount());
        waitFor(() -> ((cn.bingoogolapple.bgabanner.BGABanner) a.findViewById(R.id.integral_banner)).getItemCount() == 1);
    }

    @Test
    public void rulesOpenFromMall() {
        loginAs("13800000000", "123456");
        IntegralMallActivity mall = open(IntegralMallActivity.class, null);
        mall.findViewById(R.id.tv_integral).performClick();
        IntegralRuleActivity a = open(IntegralRuleActivity.class, next(mall, IntegralRuleActivity.class));
        assertEquals("积分规则", text(a, R.id.Title));
        // The expected URL is the parentapp.server property with ScoreRule appended directly, so
        // the property must already end with any separator it needs.
        assertEquals(System.getProperty("parentapp.server") + "ScoreRule", shadowOf((WebView) a.findViewById(R.id.rule_view)).getLastLoadedUrl());
    }

    @Test
    public void exchangeProductShippedToMyAddress() {
        loginAs("13800000000", "123456");
        IntegralMallActivity mall = open(IntegralMallActivity.class, null);
        AdapterView<?> hot = mall.findViewById(R.id.GrideView_hot);
        waitFor(() -> hot.getAdapter() != null);
        hot.getAdapter().getView(0, null, hot).performClick();
        // The controller is kept so the detail screen can be paused and resumed after the address
        // is added.
        ActivityController<EventDetailActivity> c = Robolectric.buildActivity(EventDetailActivity.class, next(mall, EventDetailActivity.class)).setup();
        EventDetailActivity a = c.get();
        a.findViewById(R.id.tv_empty_address).performClick();
        addAddress(open(AddressActivity.class, next(a, AddressActivity.class)), "张三");
        // The new address must reach the local AddressDao before the detail screen can show it.
        waitFor(() -> AddressDao.findAddress("1") != null);
        // The test relies on this pause and resume to make the detail screen pick up the stored
        // address and show the customer block.
        c.pause().resume();
        assertEquals(View.VISIBLE, a.findViewById(R.id.Rea_customInfo).getVisibility());
        // The score and the order count are taken just before the exchange. The test then expects
        // exactly 200 points deducted and one more order.
        int before = score("1"), orders = rows("exchange_orders", "pid", "1").size();
        a.findViewById(R.id.sure_exchange).performClick();
        waitFor(a::isFinishing);
        next(a, ExchangeRecordActivity.class);
        assertEquals(before - 200, score("1"));
        List<JsonObject> mine = rows("exchange_orders", "pid", "1");
        assertEquals(orders + 1, mine.size());
        // The newest order is taken to be the last row for parent 1, and its name must equal the
        // locally stored address_name.
        assertEquals(AddressDao.findAddress("1").get("address_name"), mine.get(mine.size() - 1).get("name").getAsString());
    }

    @Test
    public void exchangeRefusedWhenPointsAreShort() {
        // This account's points are too few for the first hot item, so the exchange button must
        // show the shortage text and stay disabled.
        loginAs("13800000001", "123456");
        IntegralMallActivity mall = open(IntegralMallActivity.class, null);
        AdapterView<?> hot = mall.findViewById(R.id.GrideView_hot);
        waitFor(() -> hot.getAdapter() != null);
        hot.getAdapter().getView(0, null, hot).performClick();
        EventDetailActivity a = open(EventDetailActivity.class, next(mall, EventDetailActivity.class));
        assertEquals("积分不足", text(a, R.id.sure_exchange));
        assertFalse(a.findViewById(R.id.sure_exchange).isEnabled());
    }

    @Test
    public void emptyAddressListShowsHint() {
        // This account has no addresses, so the empty hint must become visible.
        loginAs("13800000001", "123456");
        View hint = open(AddressActivity.class, null).findViewById(R.id.liner_empty);
        waitFor(() -> hint.getVisibility() == View.VISIBLE);
    }

    @Test
    public void exchangePhoneCredit() {
        loginAs("13800000000", "123456");
        IntegralMallActivity mall = open(IntegralMallActivity.class, null);
        AdapterView<?> bills = mall.findViewById(R.id.list_bill);
        waitFor(() -> bills.getAdapter() != null);
        bills.getAdapter().getView(0, null, bills).performClick();
        EventDetailActivity a = open(EventDetailActivity.class, next(mall, EventDetailActivity.class));
        // Bill items show an account field instead of an address. The typed number must appear on
        // the new order, and the score must drop by exactly 100.
        assertEquals("充值账号:", text(a, R.id.send_tv));
        ((EditText) a.findViewById(R.id.et_phone)).setText("13912345678");
        int before = score("1");
        a.findViewById(R.id.sure_exchange).performClick();
        waitFor(a::isFinishing);
        next(a, ExchangeRecordActivity.class);
        assertEquals(before - 100, score("1"));
        assertFalse(rows("exchange_orders", "phone", "13912345678").isEmpty());
    }

    @Test
    public void manageAddresses() {
        loginAs("13800000000", "123456");
        AddressActivity list = open(AddressActivity.class, null);
        ListView lv = addressList(list);
        View hint = list.findViewById(R.id.liner_empty);
        // With no addresses, the adapter may stay null while the hint shows. In that case n is 0,
        // and the new address is expected at index n.
        waitFor(() -> lv.getAdapter() != null || hint.getVisibility() == View.VISIBLE);
        int n = lv.getAdapter() == null ? 0 : lv.getAdapter().getCount();
        addAddress(list, "李四");
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == n + 1);
        assertEquals(n + 1, rows("addresses", "pid", "1").size());
        // 编辑最后一个地址
        row(lv, n).findViewById(R.id.edit_tv).performClick();
        AddAddressActivity edit = open(AddAddressActivity.class, next(list, AddAddressActivity.class));
        assertEquals("李四", text(edit, R.id.et_name));
        ((EditText) edit.findViewById(R.id.et_name)).setText("王五");
        edit.findViewById(R.id.sure_add).performClick();
        waitFor(edit::isFinishing);
        shadowOf(list).receiveResult(new Intent(list, AddAddressActivity.class), Activity.RESULT_OK, null);
        // After the edit result, the row at index n is rebuilt from reloaded data. Its name
        // changes only once the reload finishes.
        waitFor(() -> "王五".equals(((AddressBean) lv.getAdapter().getItem(n)).getName()));
        String id = rows("addresses", "name", "王五").get(0).get("id").getAsString();
        // 设为默认
        row(lv, n).findViewById(R.id.set_default).performClick();
        // Setting the default has to update both the local default address_id and the server row's
        // is_default.
        waitFor(() -> id.equals(AddressDao.findAddress("1").get("address_id")));
        assertEquals("1", rows("addresses", "id", id).get(0).get("is_default").getAsString());
        // 删除
        row(lv, n).findViewById(R.id.delete_tv).performClick();
        // Deleting must remove the server row and shrink the list back to its size before the add.
        waitFor(() -> rows("addresses", "id", id).isEmpty());
        waitFor(() -> lv.getAdapter().getCount() == n);
    }

    @Test
    public void exchangeRecordsShowDetailAndDelete() {
        loginAs("13800000000", "123456");
        // A one-element array serves as a counter that the anonymous callbacks can change.
        int[] done = {0};
        // Row index 0 is written here, while score reads by id, so this assumes the first parents
        // row is parent 1.
        server.set("parents", 0, "parent_score", String.valueOf(score("1") + 200)); // 两次话费兑换的积分
        for (String phone : new String[]{"13900001111", "13900001112"}) {
            // The exchanges are placed through ExchangeBiz directly, without the UI. onFailed does
            // nothing, so a failed call leaves the counter short and the wait below never
            // succeeds.
            ExchangeBiz.exchange(RuntimeEnvironment.getApplication(), "bill", phone, "3", new CommenListener() {
                public void onSuccess(String result) { done[0]++; }
                public void onFailed() { }
            });
        }
        waitFor(() -> done[0] == 2);
        ExchangeRecordActivity a = open(ExchangeRecordActivity.class, null);
        ListView lv = a.findViewById(R.id.list_product);
        waitFor(() -> lv.getAdapter() != null);
        int n = lv.getAdapter().getCount();
        // The record list must show every order of parent 1, including older ones.
        assertEquals(rows("exchange_orders", "pid", "1").size(), n);
        int i = 0, j = 0;
        while (!"13900001111".equals(((ExchangeOrderBean) lv.getAdapter().getItem(i)).getPhone())) i++;
        while (!"13900001112".equals(((ExchangeOrderBean) lv.getAdapter().getItem(j)).getPhone())) j++;
        View first = row(lv, i);
        first.findViewById(R.id.linerConatiner).performClick();
        ExchangeDetailActivity d = open(ExchangeDetailActivity.class, next(a, ExchangeDetailActivity.class));
        assertEquals("10元话费", text(d, R.id.tv_goods_name));
        assertEquals("未处理", text(d, R.id.tv_order_status));
        assertEquals("13900001111", text(d, R.id.tv_phone));
        // 连删两条，不等第一条的回复：删掉的正是点的那两条
        row(lv, Math.min(i, j)).findViewById(R.id.delete_ct).performClick();
        row(lv, Math.max(i, j)).findViewById(R.id.delete_ct).performClick();
        waitFor(() -> lv.getAdapter().getCount() == n - 2);
        assertTrue(rows("exchange_orders", "phone", "13900001111").isEmpty() && rows("exchange_orders", "phone", "13900001112").isEmpty());
        List<String> left = new ArrayList<>();
        // Only the first n - 2 items are read, and the count has already shrunk. Neither deleted
        // phone may remain.
        for (int k = 0; k < n - 2; k++) left.add(((ExchangeOrderBean) lv.getAdapter().getItem(k)).getPhone());
        assertFalse(left.contains("13900001111") || left.contains("13900001112"));
    }
}
