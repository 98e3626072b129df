// Replacement server (stand-in for the app's backend): messages, school notices, receipts, attendance.
package parentserver;

import com.google.gson.JsonObject;
import java.time.*;
import java.util.*;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import static parentserver.Api.*;
import static parentserver.State.s;

final class Messages {
    static void register(ParentServer srv) {
        State st = srv.st;
        srv.on("news/pnewsType", q -> {
            JsonObject u = q.user();
            List<JsonObject> r = new ArrayList<>();
            for (JsonObject t : st.rows("news_types")) {
                String table = s(t, "table_name");
                List<JsonObject> l = table.equals("push_news") ? push(st, u) : notices(st, u, table.equals("class_news") ? "class" : "1");
                JsonObject last = l.isEmpty() ? null : l.get(0);
                r.add(obj("id", s(t, "id"), "name", s(t, "name"), "table_name", table,
                        "lastNews", last == null ? "暂无消息" : s(last, "news_content"), "createtime", last == null ? "" : s(last, "createtime")));
            }
            return ok("查询成功", r);
        });
        srv.on("parent/getNotice", q -> {
            String type = q.param("news_type") == null ? "1" : q.param("news_type");
            List<JsonObject> l = notices(st, q.user(), "1".equals(q.param("classNews")) ? "class" : type);
            return ok("查询成功", page(l, q.param("nowPage"), 10).stream().map(n -> out(st, n)).collect(Collectors.toList()));
        });
        srv.on("news/pgetPushNews", q -> ok("查询成功", page(push(st, q.user()), q.param("nowPage"), 10).stream().map(n -> {
            JsonObject o = out(st, n);
            o.add("avatar", o.get("teacher_avatar"));
            return o;
        }).collect(Collectors.toList())));
        srv.on("news/delete_teacher_news", q -> {
            JsonObject u = q.user(), n = push(st, u).stream().filter(x -> s(x, "id").equals(q.param("feedback_nid"))).findFirst()
                    .orElseThrow(() -> fail("400", "消息不存在"));
            n.getAsJsonArray("hidden").add(s(u, "id"));
            return ok("删除成功", null);
        });
        srv.on("Clock/getMessage", q -> {
            Set<String> bids = st.ids(q.user(), "bid");
            List<JsonObject> l = page(newest(st.rows("attendance"), "add_time").stream().filter(a -> bids.contains(s(a, "bid")) && !"1".equals(s(a, "hidden")))
                    .collect(Collectors.toList()), q.param("p") == null ? "1" : q.param("p"), 10);
            return ok("查询成功", l.isEmpty() ? null : l.stream().map(a -> {
                JsonObject b = st.one("babies", "bid", s(a, "bid"));
                return obj("id", s(a, "id"), "add_time", s(a, "add_time"), "bid", s(a, "bid"), "baby_name", s(b, "baby_name"),
                        "baby_avatar", s(b, "baby_avatar"), "message", s(a, "message"));
            }).collect(Collectors.toList()));
        });
        srv.on("Clock/delMessage", q -> {
            st.need("attendance", "id", q.param("id"), "消息不存在").addProperty("hidden", "1");
            return ok("删除成功", null);
        });
        srv.on("clock/month", q -> {
            JsonObject b = st.one("babies", "bid", q.param("bid"));
            int month = Integer.parseInt(q.param("month") == null ? String.valueOf(LocalDate.now().getMonthValue()) : q.param("month"));
            StringBuilder h = new StringBuilder("<ul>");
            for (JsonObject a : newest(st.all("attendance", "bid", q.param("bid")), "add_time")) {
                LocalDateTime t = LocalDateTime.ofEpochSecond(State.num(a, "add_time"), 0, ZoneId.systemDefault().getRules().getOffset(Instant.now()));
                if (t.getYear() == LocalDate.now().getYear() && t.getMonthValue() == month)
                    h.append(String.valueOf(t.getDayOfMonth()).equals(q.param("day")) ? "<li>★ " : "<li>").append(t.toLocalDate()).append(' ')
                            .append(t.toLocalTime()).append(' ').append(esc(s(a, "message"))).append("</li>");
            }
            return html((b == null ? "" : s(b, "baby_name")) + month + "月考勤", h.append("</ul>").toString());
        });
    }

    private static List<JsonObject> notices(State st, JsonObject u, String type) {
        Set<String> sids = st.ids(u, "sid"), cids = st.ids(u, "cid");
        Predicate<JsonObject> f = type.equals("class") ? n -> "1".equals(s(n, "news_type")) && cids.contains(s(n, "cid"))
                : type.equals("1") ? n -> "1".equals(s(n, "news_type")) && "0".equals(s(n, "cid")) && sids.contains(s(n, "sid"))
                : n -> type.equals(s(n, "news_type")) && sids.contains(s(n, "sid")) && ("0".equals(s(n, "cid")) || cids.contains(s(n, "cid")));
        return newest(st.rows("notices"), "createtime").stream().filter(f).collect(Collectors.toList());
    }

    private static List<JsonObject> push(State st, JsonObject u) {
        Set<String> cids = st.ids(u, "cid");
        return newest(st.rows("push_news"), "createtime").stream().filter(n -> cids.contains(s(n, "cid"))
                && !n.getAsJsonArray("hidden").contains(new com.google.gson.JsonPrimitive(s(u, "id")))).collect(Collectors.toList());
    }

    private static JsonObject out(State st, JsonObject n) {
        JsonObject o = n.deepCopy(), sc = st.one("schools", "id", s(n, "sid")), cl = st.one("classes", "id", s(n, "cid"));
        o.remove("hidden");
        o.addProperty("school_name", s(sc, "school_name"));
        o.addProperty("headmaster_name", s(sc, "headmaster_name"));
        o.addProperty("headmaster_avatar", s(sc, "headmaster_avatar"));
        o.addProperty("class_name", s(cl, "class_name"));
        o.addProperty("teacher_name", s(cl, "teacher_name"));
        o.addProperty("teacher_avatar", s(cl, "teacher_avatar"));
        return o;
    }
}
