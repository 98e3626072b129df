// Replacement server (stand-in for the app's backend): insurance products, orders and payment.
package parentserver;

import com.google.gson.JsonObject;
import java.util.*;
import java.util.stream.Collectors;
import static parentserver.Api.*;
import static parentserver.State.s;

final class Insurance {
    static final String[] PEOPLE = {"people1_name", "people1_card", "people1_email", "people1_phone", "people2_name", "people2_card", "people2_email", "people2_phone"};

    static void register(ParentServer srv) {
        State st = srv.st;
        srv.on("insurance/homeList", q -> ok("查询成功", st.rows("insurances").stream().map(Insurance::detail).collect(Collectors.toList())));
        srv.on("Insurance/detail", q -> ok("查询成功", detail(st.need("insurances", "id", q.need("id"), "该保险不存在"))));
        srv.on("Insurance/alipay", q -> {
            JsonObject o = order(st, q, "1");
            // Trade fields sit here as plain, unencoded, unsigned parameters, whereas an Alipay
            // app order string nests them in biz_content and carries sign_type and sign.
            return ok("下单成功", "app_id=parentapp&method=alipay.trade.app.pay&out_trade_no=" + s(o, "order_number") + "&subject="
                    + s(o, "title") + "&total_amount=" + s(o, "total") + "&notify_url=" + q.base + "Insurance/notify");
        });
        srv.on("Insurance/wxpay", q -> {
            JsonObject o = order(st, q, "2"), w = obj("appid", "wxparentapp", "partnerid", "1900000109", "prepayid", "wx" + s(o, "order_number"),
                    "package", "Sign=WXPay", "noncestr", State.md5(s(o, "order_number") + System.nanoTime()).substring(0, 16), "timestamp", State.now());
            // Here prepayid is built from the order number, and sign is the uppercased MD5 of this
            // JSON with no merchant key. WeChat Pay instead issues prepay ids from its unified
            // order call and signs the sorted key=value pairs with the merchant key appended.
            w.addProperty("sign", State.md5(w.toString()).toUpperCase());
            return ok("下单成功", w);
        });
        srv.on("Insurance/notify", q -> {
            JsonObject o = st.need("insurance_orders", "order_number", q.param("out_trade_no") != null ? q.param("out_trade_no") : q.param("order_number"), "订单不存在");
            if (!"2".equals(s(o, "order_status"))) {
                o.addProperty("order_status", "2");
                o.addProperty("pay_time", State.now());
                JsonObject i = st.one("insurances", "id", s(o, "iid"));
                i.addProperty("buyTimes", String.valueOf(State.num(i, "buyTimes") + State.num(o, "buy_times")));
            }
            return ok("success", null);
        });
        srv.on("Insurance/orderList", q -> {
            String status = q.param("status") == null ? "" : q.param("status");
            List<JsonObject> l = page(newest(st.all("insurance_orders", "pid", s(q.user(), "id")), "add_time").stream()
                    .filter(o -> status.isEmpty() || status.equals(s(o, "order_status"))).collect(Collectors.toList()), q.param("p") == null ? "1" : q.param("p"), 10);
            return ok("查询成功", l.isEmpty() ? null : l);
        });
        srv.on("Insurance/deleteOrder", q -> {
            st.rows("insurance_orders").remove(mine(st, q.user(), q.need("id")));
            return ok("删除成功", null);
        });
        srv.on("Index/insurance", q -> {
            JsonObject i = st.need("insurances", "id", q.param("id"), "该保险不存在");
            return html(s(i, "title"), "<p>价格：￥" + esc(s(i, "price")) + "</p><p>适用人群：" + esc(s(i, "apply_people")) + "</p><p>保障期限："
                    + esc(s(i, "term")) + "年</p><p>" + esc(s(i, "content")) + "</p>");
        });
        srv.on("Insurance/agreement", q -> {
            JsonObject i = st.need("insurances", "id", q.param("id"), "该保险不存在");
            return html(s(i, "title") + "投保声明", "<p>本人已阅读并同意《" + esc(s(i, "title")) + "》保险条款，确认所填投保信息真实有效。</p>");
        });
    }

    private static JsonObject detail(JsonObject i) {
        return pick(i, "id", "title", "price", "most_buy_times", "add_time", "logo", "apply_people", "term", "buyTimes", "img_detail", "allow_buy", "agreement");
    }

    private static JsonObject order(State st, Req q, String payType) {
        JsonObject u = q.user(), o;
        if (q.param("order_id") != null && !q.param("order_id").isEmpty()) {
            o = mine(st, u, q.param("order_id"));
            if ("2".equals(s(o, "order_status"))) throw fail("400", "该订单已支付");
        } else {
            JsonObject i = st.need("insurances", "id", q.need("id"), "该保险不存在");
            if ("0".equals(s(i, "allow_buy"))) throw fail("400", "该保险暂停销售");
            long times = Long.parseLong(q.need("buy_times"));
            if (times < 1 || s(i, "most_buy_times") != null && times > State.num(i, "most_buy_times")) throw fail("400", "购买份数超出限制");
            o = obj("id", st.nextId(), "order_number", st.orderNumber(), "pid", s(u, "id"), "iid", s(i, "id"), "title", s(i, "title"),
                    "total", String.format("%.2f", Double.parseDouble(s(i, "price")) * times), "order_status", "1", "buy_times", String.valueOf(times),
                    "add_time", State.now(), "pay_time", "");
            for (String k : PEOPLE) o.addProperty(k, k.endsWith("email") ? q.param(k) : q.need(k));
            st.rows("insurance_orders").add(o);
        }
        o.addProperty("pay_type", payType);
        return o;
    }

    private static JsonObject mine(State st, JsonObject u, String id) {
        JsonObject o = st.need("insurance_orders", "id", id, "订单不存在");
        if (!s(u, "id").equals(s(o, "pid"))) throw fail("400", "订单不存在");
        return o;
    }
}
