// Replacement server (stand-in for the app's backend): letters to the principal.
package parentserver;

import com.google.gson.JsonObject;
import java.util.*;
import java.util.stream.Collectors;
import static parentserver.Api.*;
import static parentserver.State.s;

final class Letters {
    static void register(ParentServer srv) {
        State st = srv.st;
        srv.on("parent/getLetter", q -> ok("查询成功", newest(st.all("letters", "pid", s(q.user(), "id")), "add_time").stream().map(l -> {
            JsonObject o = pick(l, "id", "sid", "type", "content", "add_time", "p_status");
            o.addProperty("school_name", s(st.one("schools", "id", s(l, "sid")), "school_name"));
            return o;
        }).collect(Collectors.toList())));
        srv.on("parent/sendLetter", q -> {
            JsonObject u = q.user();
            String sid = q.need("sid"), type = "1".equals(q.param("type")) ? "1" : "0";
            if (!st.ids(u, "sid").contains(sid)) throw fail("400", "只能给宝宝所在学校的园长写信");
            if (type.equals("1") && !"1".equals(s(st.one("schools", "id", sid), "letter_anonymous"))) throw fail("400", "该学校不允许匿名信");
            st.rows("letters").add(obj("id", st.nextId(), "pid", s(u, "id"), "sid", sid, "type", type, "content", q.need("content"),
                    "add_time", State.now(), "p_status", "1"));
            return ok("发送成功", null);
        });
        srv.on("parent/get_letter_reply", q -> {
            JsonObject l = mine(st, q.user(), q.need("letter_id"));
            List<JsonObject> r = newest(st.all("letter_replies", "letter_id", s(l, "id")), "add_time");
            Collections.reverse(r);
            return ok("查询成功", r.stream().map(x -> pick(x, "add_time", "content", "hid", "headmaster_name", "parent_realname")).collect(Collectors.toList()));
        });
        srv.on("parent/letter_reply", q -> {
            JsonObject u = q.user(), l = mine(st, u, q.need("letter_id"));
            st.rows("letter_replies").add(obj("id", st.nextId(), "letter_id", s(l, "id"), "add_time", State.now(), "content", q.need("content"),
                    "hid", null, "headmaster_name", null, "parent_realname", State.name(u)));
            l.addProperty("p_status", "1");
            return ok("回复成功", null);
        });
    }

    private static JsonObject mine(State st, JsonObject u, String id) {
        JsonObject l = st.need("letters", "id", id, "信件不存在");
        if (!s(u, "id").equals(s(l, "pid"))) throw fail("400", "信件不存在");
        return l;
    }
}
