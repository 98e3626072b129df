// Replacement server (stand-in for the app's backend): VIP packages, VIP orders, payment, family members.
package parentserver;

import com.google.gson.JsonObject;
import java.util.*;
import java.util.stream.Collectors;
import static parentserver.Api.*;
import static parentserver.State.s;

final class Vip {
    static final String TITLE_PREFIX = "宝贝会员服务订单";

    static void register(ParentServer srv) {
        State st = srv.st;
        srv.on("vip/vipList", q -> {
            JsonObject b = st.myBaby(q.user(), q.need("bid"));
            String type = q.param("type") == null ? "1" : q.param("type");
            return ok("查询成功", obj("status", State.isVip(b) ? "1" : "0",
                    "baby", pick(b, "baby_name", "baby_avatar", "vip_person_time", "vip_family_time"),
                    "list", st.all("vip_prices", "type", type).stream().map(x -> pick(x, "id", "title", "price", "days")).collect(Collectors.toList())));
        });
        srv.on("pay/alipay", q -> {
            JsonObject o = order(st, q, "1");
            o.addProperty("alipay_orderinfo", "app_id=parentapp&method=alipay.trade.app.pay&out_trade_no=" + s(o, "order_number")
                    + "&subject=" + s(o, "order_title") + "&total_amount=" + s(o, "order_price") + "&notify_url=" + q.base + "pay/notify");
            return ok("下单成功", s(o, "alipay_orderinfo"));
        });
        srv.on("pay/wxpay", q -> {
            JsonObject o = order(st, q, "2"), w = wx(s(o, "order_number"));
            o.addProperty("wx_json", w.toString());
            return ok("下单成功", w);
        });
        srv.on("pay/notify", q -> {
            JsonObject o = st.need("vip_orders", "order_number", q.param("out_trade_no") != null ? q.param("out_trade_no") : q.param("order_number"), "订单不存在");
            if (!"2".equals(s(o, "status"))) {
                o.addProperty("status", "2");
                o.addProperty("pay_time", State.now());
                JsonObject b = st.one("babies", "bid", s(o, "order_bid"));
                String field = "2".equals(s(o, "order_type")) ? "vip_family_time" : "vip_person_time";
                long from = Math.max(State.num(b, field), System.currentTimeMillis() / 1000);
                b.addProperty(field, String.valueOf(from + 86400L * State.num(st.one("vip_prices", "id", s(o, "price_id")), "days")));
            }
            return ok("success", null);
        });
        srv.on("vip/getOrder", q -> {
            String status = q.param("status") == null ? "" : q.param("status");
            return ok("查询成功", newest(st.all("vip_orders", "order_pid", s(q.user(), "id")), "add_time").stream()
                    .filter(o -> !"1".equals(s(o, "is_hide")) && (status.isEmpty() || status.equals(s(o, "status")))).collect(Collectors.toList()));
        });
        srv.on("vip/hideOrder", q -> {
            mine(st, q.user(), q.need("oid")).addProperty("is_hide", "1");
            return ok("删除成功", null);
        });
        srv.on("vip/family", q -> {
            JsonObject b = st.myBaby(q.user(), q.need("bid")), ow = st.owner(b);
            List<JsonObject> l = st.all("links", "bid", s(b, "bid")).stream().map(x -> st.one("parents", "id", s(x, "pid"))).filter(Objects::nonNull)
                    .sorted(Comparator.comparing(p -> p == ow ? 0 : 1)).map(p -> obj("id", s(p, "id"), "parent_avatar", s(p, "parent_avatar"),
                            "parent_realname", State.name(p), "parent_phone", s(p, "parent_phone"), "is_enabled", p == ow ? "0" : "1")).collect(Collectors.toList());
            return ok("查询成功", obj("list", l));
        });
        srv.on("vip/bindFamily", q -> {
            JsonObject b = st.myBaby(q.user(), q.need("bid")), p = st.byPhone(q.need("phone"));
            if (p == null) throw fail("400", "该手机号未注册");
            st.link(p, b, false);
            return ok("添加成功", null);
        });
        srv.on("vip/unbindFamily", q -> {
            JsonObject b = st.myBaby(q.user(), q.need("bid")), ow = st.owner(b);
            String pid = q.need("pid");
            if (ow != null && pid.equals(s(ow, "id"))) throw fail("400", "不能解绑宝宝的主家长");
            if (!st.rows("links").removeIf(l -> pid.equals(s(l, "pid")) && s(b, "bid").equals(s(l, "bid")))) throw fail("400", "该成员不存在");
            return ok("解绑成功", null);
        });
    }

    private static JsonObject order(State st, Req q, String payType) {
        JsonObject u = q.user(), o;
        if (q.param("order_id") != null && !q.param("order_id").isEmpty()) {
            o = mine(st, u, q.param("order_id"));
            if ("2".equals(s(o, "status"))) throw fail("400", "该订单已支付");
        } else {
            JsonObject price = st.need("vip_prices", "id", q.need("price_id"), "套餐不存在"), b = st.myBaby(u, q.need("bid"));
            o = obj("id", st.nextId(), "order_number", st.orderNumber(), "status", "1", "baby_name", s(b, "baby_name"), "baby_avatar", s(b, "baby_avatar"),
                    "order_pid", s(u, "id"), "order_bid", s(b, "bid"), "price_id", s(price, "id"), "order_price", s(price, "price"),
                    "order_title", TITLE_PREFIX + s(price, "title"), "order_type", s(price, "type"), "pay_time", "", "add_time", State.now(),
                    "alipay_orderinfo", "", "wx_json", "", "is_hide", "0");
            st.rows("vip_orders").add(o);
        }
        o.addProperty("pay_type", payType);
        o.addProperty("system", q.param("system"));
        return o;
    }

    private static JsonObject wx(String orderNumber) {
        JsonObject w = obj("appid", "wxparentapp", "partnerid", "1900000109", "prepayid", "wx" + orderNumber, "package", "Sign=WXPay",
                "noncestr", State.md5(orderNumber + System.nanoTime()).substring(0, 16), "timestamp", State.now());
        w.addProperty("sign", State.md5(w.toString()).toUpperCase());
        return w;
    }

    private static JsonObject mine(State st, JsonObject u, String id) {
        JsonObject o = st.need("vip_orders", "id", id, "订单不存在");
        if (!s(u, "id").equals(s(o, "order_pid"))) throw fail("400", "订单不存在");
        return o;
    }
}
