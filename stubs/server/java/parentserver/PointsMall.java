// Replacement server (stand-in for the app's backend): points mall, exchange orders, addresses, daily sign-in.
package parentserver;

import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.util.*;
import java.util.stream.Collectors;
import static parentserver.Api.*;
import static parentserver.State.s;

final class PointsMall {
    static final int SIGN_POINTS = 5;
    static final String[] ADDRESS = {"name", "phone", "province", "city", "area", "detail"};

    static void register(ParentServer srv) {
        State st = srv.st;
        srv.on("parent/everyDaySign", q -> {
            JsonObject u = q.user();
            LocalDate today = LocalDate.now();
            Set<String> days = st.all("signs", "pid", s(u, "id")).stream().map(x -> s(x, "date")).collect(Collectors.toSet());
            boolean fresh = days.add(today.toString());
            if (fresh) {
                st.rows("signs").add(obj("pid", s(u, "id"), "date", today.toString()));
                st.addScore(u, SIGN_POINTS);
            }
            int series = 0;
            for (LocalDate d = today; days.contains(d.toString()); d = d.minusDays(1)) series++;
            List<JsonObject> month = new ArrayList<>();
            for (LocalDate d = today.withDayOfMonth(1); d.getMonth() == today.getMonth(); d = d.plusDays(1))
                month.add(obj("date", d.toString(), "sign_status", days.contains(d.toString()) ? "1" : "0"));
            return ok(fresh ? "签到成功，积分+" + SIGN_POINTS : "今天已经签到过了", obj("series_days", String.valueOf(series), "sign", month));
        });
        srv.on("Score/productList", q -> {
            q.user();
            return ok("查询成功", st.rows("products").stream().filter(p -> q.param("type") == null || q.param("type").equals(s(p, "type"))).map(PointsMall::product).collect(Collectors.toList()));
        });
        srv.on("Score/hotProduct", q -> {
            q.user();
            return ok("查询成功", st.all("products", "hot", "1").stream().map(PointsMall::product).collect(Collectors.toList()));
        });
        srv.on("Score/exchange", q -> {
            JsonObject u = q.user(), p = st.need("products", "id", q.need("productId"), "商品不存在");
            if (State.num(p, "stock") <= 0) throw fail("400", "该商品已兑换完");
            if (State.num(u, "parent_score") < State.num(p, "score")) throw fail("400", "积分不足");
            JsonObject o = obj("id", st.nextId(), "pid", s(u, "id"), "product_id", s(p, "id"), "title", s(p, "title"), "score", s(p, "score"),
                    "imgs", s(p, "imgs"), "status", "0", "order_number", st.orderNumber(), "add_time", State.now());
            if ("2".equals(s(p, "type"))) {
                o.addProperty("name", State.name(u));
                o.addProperty("phone", q.need("phone"));
                o.add("address", null);
            } else {
                JsonObject a = mine(st, u, q.need("addr_id"));
                o.addProperty("name", s(a, "name"));
                o.addProperty("phone", s(a, "phone"));
                o.addProperty("address", s(a, "province") + s(a, "city") + s(a, "area") + s(a, "detail"));
            }
            st.rows("exchange_orders").add(o);
            st.addScore(u, -State.num(p, "score"));
            p.addProperty("stock", String.valueOf(State.num(p, "stock") - 1));
            return ok("兑换成功", s(o, "id"));
        });
        srv.on("Score/getOrder", q -> ok("查询成功", newest(st.all("exchange_orders", "pid", s(q.user(), "id")), "add_time")));
        srv.on("score/deleteOrder", q -> {
            JsonObject u = q.user(), o = st.need("exchange_orders", "id", q.need("orderId"), "订单不存在");
            if (!s(u, "id").equals(s(o, "pid"))) throw fail("400", "订单不存在");
            st.rows("exchange_orders").remove(o);
            return ok("删除成功", null);
        });
        srv.on("Score/userAddress", q -> {
            List<JsonObject> l = st.all("addresses", "pid", s(q.user(), "id"));
            if (l.isEmpty()) throw fail("400", "暂无收货地址"); // the app reads an error reply as "no addresses"
            return ok("查询成功", l);
        });
        srv.on("Score/addAddress", q -> {
            JsonObject u = q.user(), a = obj("id", st.nextId(), "pid", s(u, "id"), "is_default", st.all("addresses", "pid", s(u, "id")).isEmpty() ? "1" : "0");
            for (String k : ADDRESS) a.addProperty(k, q.need(k));
            st.rows("addresses").add(a);
            return ok("添加成功", s(a, "id"));
        });
        srv.on("Score/editAddress", q -> {
            JsonObject a = mine(st, q.user(), q.need("addr_id"));
            for (String k : ADDRESS) a.addProperty(k, q.need(k));
            return ok("修改成功", null);
        });
        srv.on("Score/setDefault", q -> {
            JsonObject u = q.user(), a = mine(st, u, q.need("addr_id"));
            st.all("addresses", "pid", s(u, "id")).forEach(x -> x.addProperty("is_default", x == a ? "1" : "0"));
            return ok("设置成功", null);
        });
        srv.on("Score/deleteAddress", q -> {
            JsonObject u = q.user(), a = mine(st, u, q.need("addr_id"));
            st.rows("addresses").remove(a);
            List<JsonObject> rest = st.all("addresses", "pid", s(u, "id"));
            if ("1".equals(s(a, "is_default")) && !rest.isEmpty()) rest.get(0).addProperty("is_default", "1");
            return ok("删除成功", null);
        });
        srv.on("ScoreRule", q -> html("积分规则", "<p>每日签到可得" + SIGN_POINTS + "积分；分享文章可得积分。</p><p>积分可在积分商城兑换商品或话费，兑换后扣除相应积分。</p>"));
    }

    private static JsonObject product(JsonObject p) { return pick(p, "id", "title", "score", "stock", "imgs", "detail", "type"); }

    private static JsonObject mine(State st, JsonObject u, String id) {
        JsonObject a = st.need("addresses", "id", id, "地址不存在");
        if (!s(u, "id").equals(s(a, "pid"))) throw fail("400", "地址不存在");
        return a;
    }
}
