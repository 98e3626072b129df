// Replacement server (stand-in for the app's backend): Indiana (one-yuan lottery) goods and banner.
package parentserver;

import com.google.gson.JsonObject;
import java.util.*;
import java.util.stream.Collectors;
import static parentserver.Api.*;
import static parentserver.State.s;

final class Indiana {
    static void register(ParentServer srv) {
        State st = srv.st;
        srv.on("Product/home", q -> ok("查询成功", st.rows("indiana_goods").stream().map(g -> obj("pro_no", s(g, "pro_no"), "img", s(g, "img"),
                "title", s(g, "title"), "numbers", s(g, "numbers"),
                "speed", String.valueOf(100 * State.num(g, "joined") / Math.max(1, State.num(g, "numbers"))))).collect(Collectors.toList())));
        srv.on("Product/detail", q -> {
            JsonObject g = st.need("indiana_goods", "pro_no", q.need("pro_no"), "商品不存在");
            return ok("查询成功", obj("pro_no", s(g, "pro_no"), "imgs", g.get("imgs"), "title", s(g, "title"), "pro_number", s(g, "pro_number"),
                    "numbers", s(g, "numbers"), "remainder", String.valueOf(State.num(g, "numbers") - State.num(g, "joined")), "start_time", s(g, "start_time")));
        });
        srv.on("Product/duobaoRecord", q -> {
            List<JsonObject> l = page(newest(st.all("indiana_records", "pro_no", q.need("pro_no")), "add_time"), q.param("p") == null ? "1" : q.param("p"), 10);
            if (l.isEmpty()) throw fail("400", "没有更多数据了");
            return ok("查询成功", l);
        });
        srv.on("Product/banner", q -> ok("查询成功", st.all("slides", "type", "indiana").stream().map(x -> obj("id", s(x, "id"),
                "title", s(x, "title"), "img", "Uploads/slider/" + s(x, "img"), "url", s(x, "url"))).collect(Collectors.toList())));
    }
}
