// Replacement server (stand-in for the app's backend): dynamics (class feed), likes, comments, notes.
package parentserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.*;
import java.util.stream.Collectors;
import static parentserver.Api.*;
import static parentserver.State.s;

final class Dynamics {
    static void register(ParentServer srv) {
        State st = srv.st;
        srv.on("parent/getDynamic", q -> {
            JsonObject u = q.user();
            if (q.param("dynamic_id") != null) return ok("查询成功", List.of(out(st, visible(st, u, q.param("dynamic_id")))));
            Set<String> cids = st.ids(u, "cid");
            List<JsonObject> l = newest(st.rows("dynamics"), "createtime").stream().filter(d -> s(u, "id").equals(s(d, "pid"))
                    || cids.stream().anyMatch(c -> d.getAsJsonArray("cids").contains(new com.google.gson.JsonPrimitive(c)))).collect(Collectors.toList());
            return ok("查询成功", page(l, q.param("nowPage"), 10).stream().map(d -> out(st, d)).collect(Collectors.toList()));
        });
        srv.on("parent/likes", q -> {
            JsonObject u = q.user(), d = visible(st, u, q.need("dynamic_id"));
            JsonArray likers = d.getAsJsonArray("liker");
            JsonElement me = null;
            for (JsonElement l : likers) if (s(u, "id").equals(s(l.getAsJsonObject(), "pid"))) me = l;
            if (me != null) likers.remove(me);
            else {
                likers.add(obj("pid", s(u, "id"), "parent_realname", State.name(u), "teacher_name", null, "headmaster_name", null));
                note(st, u, d, s(d, "pid"), "赞了你的动态", "0");
            }
            return ok(me != null ? "已取消点赞" : "点赞成功", List.of(obj("liker", likers)));
        });
        srv.on("parent/dynamic_comment", q -> {
            JsonObject u = q.user(), d = visible(st, u, q.need("dynamic_id"));
            String content = q.need("content"), objId = q.param("obj_id") == null ? "0" : q.param("obj_id");
            JsonObject to = comment(d, objId);
            if (!objId.equals("0") && to == null) throw fail("400", "回复的评论不存在");
            JsonObject c = obj("id", st.nextId(), "pid", s(u, "id"), "content", content, "parent_realname", State.name(u),
                    "teacher_name", null, "headmaster_name", null, "obj_name", to == null ? null : author(to), "createtime", State.now());
            d.getAsJsonArray("comment").add(c);
            note(st, u, d, s(d, "pid"), content, s(c, "id"));
            if (to != null && !Objects.equals(s(to, "pid"), s(d, "pid"))) note(st, u, d, s(to, "pid"), content, s(c, "id"));
            return ok("评论成功", obj("comment", d.get("comment")));
        });
        srv.on("parent/delete_comment", q -> {
            JsonObject u = q.user(), d = visible(st, u, q.need("dynamic_id")), c = comment(d, q.need("comment_id"));
            if (c == null) throw fail("400", "评论不存在");
            if (!s(u, "id").equals(s(c, "pid"))) throw fail("400", "只能删除自己的评论");
            d.getAsJsonArray("comment").remove(c);
            return ok("删除成功", obj("comment", d.get("comment")));
        });
        srv.on("parent/delete_dynamic", q -> {
            JsonObject u = q.user(), d = visible(st, u, q.need("dynamic_id"));
            if (!s(u, "id").equals(s(d, "pid"))) throw fail("400", "只能删除自己的动态");
            st.rows("dynamics").remove(d);
            return ok("删除成功", null);
        });
        srv.on("parent/sendDynamic", q -> {
            JsonObject u = q.user();
            JsonArray imgs = new JsonArray(), cids = new JsonArray();
            boolean video = "2".equals(q.param("dynamic_type"));
            for (Map.Entry<String, Req.Upload> f : q.files.entrySet())
                if (video ? f.getKey().equals("video") : f.getKey().startsWith("image")) imgs.add(st.save("news", f.getValue(), video ? ".mp4" : ".jpg"));
            String content = q.param("content") == null ? "" : q.param("content").trim();
            if (content.isEmpty() && imgs.size() == 0) throw fail("400", "请发布点内容吧！");
            if (video && imgs.size() == 0) throw fail("400", "请上传视频");
            Set<String> mineC = st.ids(u, "cid"), sent = new LinkedHashSet<>();
            for (String c : (q.param("cid_str") == null ? "" : q.param("cid_str")).split(",")) if (!c.trim().isEmpty()) sent.add(c.trim());
            if (!mineC.containsAll(sent)) throw fail("400", "只能发布到宝宝所在的班级");
            (sent.isEmpty() ? mineC : sent).forEach(cids::add);
            st.rows("dynamics").add(obj("id", st.nextId(), "pid", s(u, "id"), "dynamic_title", content, "dynamic_type", video ? "2" : "1",
                    "dynamic_images", imgs, "cids", cids, "createtime", State.now(), "liker", new JsonArray(), "comment", new JsonArray()));
            return ok("发布成功", null);
        });
        srv.on("parent/getNotRead", q -> {
            JsonObject u = q.user();
            return ok("查询成功", newest(st.all("notes", "to", s(u, "id")), "createtime").stream().filter(n -> "0".equals(s(n, "read"))).collect(Collectors.toList()));
        });
        srv.on("parent/readNotRead", q -> {
            st.all("notes", "to", s(q.user(), "id")).forEach(n -> n.addProperty("read", "1"));
            return ok("已读", null);
        });
    }

    private static JsonObject visible(State st, JsonObject u, String id) {
        JsonObject d = st.need("dynamics", "id", id, "该动态已被删除");
        Set<String> cids = st.ids(u, "cid");
        for (JsonElement c : d.getAsJsonArray("cids")) if (cids.contains(c.getAsString())) return d;
        if (s(u, "id").equals(s(d, "pid"))) return d;
        throw fail("400", "该动态已被删除");
    }

    private static JsonObject comment(JsonObject d, String id) {
        for (JsonElement c : d.getAsJsonArray("comment")) if (id.equals(s(c.getAsJsonObject(), "id"))) return c.getAsJsonObject();
        return null;
    }

    private static String author(JsonObject c) {
        for (String k : new String[]{"parent_realname", "teacher_name", "headmaster_name"}) if (s(c, k) != null) return s(c, k);
        return null;
    }

    private static void note(State st, JsonObject u, JsonObject d, String to, String content, String id) {
        if (to == null || to.equals(s(u, "id")) || st.one("parents", "id", to) == null) return;
        st.rows("notes").add(obj("id", id, "to", to, "did", s(d, "id"), "parent_avatar", s(u, "parent_avatar"), "parent_realname", State.name(u),
                "teacher_avatar", null, "teacher_name", null, "headmaster_avatar", null, "headmaster_name", null,
                "content", content, "createtime", State.now(), "dynamic_title", s(d, "dynamic_title"), "read", "0"));
    }

    private static JsonObject out(State st, JsonObject d) {
        JsonObject o = d.deepCopy(), p = st.one("parents", "id", s(d, "pid"));
        o.remove("cids");
        if (o.getAsJsonArray("dynamic_images").size() == 0) o.add("dynamic_images", null); // the app reads null as "no pictures"
        if (p != null) {
            o.addProperty("publisher", State.name(p));
            o.addProperty("publisher_avatar", s(p, "parent_avatar"));
        }
        return o;
    }
}
