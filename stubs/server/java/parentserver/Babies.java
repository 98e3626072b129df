// Replacement server (stand-in for the app's backend): babies, schools, scores, cameras.
package parentserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.time.Period;
import java.util.*;
import java.util.stream.Collectors;
import static parentserver.Api.*;
import static parentserver.State.s;

final class Babies {
    static void register(ParentServer srv) {
        State st = srv.st;
        srv.on("parent/babyList", q -> ok("查询成功", st.babiesOf(q.user()).stream().map(b -> out(st, b)).collect(Collectors.toList())));
        srv.on("vip/babyList", q -> ok("查询成功", st.babiesOf(q.user()).stream().map(b -> obj("id", s(b, "bid"),
                "baby_name", s(b, "baby_name"), "baby_avatar", s(b, "baby_avatar"), "isband", State.isVip(b) ? "1" : "0")).collect(Collectors.toList())));
        srv.on("parent/addBaby", q -> {
            JsonObject u = q.user();
            String idn = q.need("baby_idnumber"), sid = q.need("baby_sid"), cid = q.need("baby_cid"), bid = st.nextId();
            if (st.one("schools", "id", sid) == null || !sid.equals(s(st.one("classes", "id", cid), "sid"))) throw fail("400", "请选择正确的学校和班级");
            if (st.one("babies", "baby_idnumber", idn) != null) throw fail("400", "该宝宝已被添加");
            boolean id18 = idn.matches("\\d{17}[\\dXx]");
            JsonObject b = obj("bid", bid, "sid", sid, "cid", cid, "baby_name", q.need("baby_name"),
                    "baby_sex", id18 ? ((idn.charAt(16) - '0') % 2 == 1 ? "男" : "女") : null,
                    "baby_avatar", q.files.containsKey("file") ? st.save("face", q.files.get("file"), ".jpg") : null,
                    "baby_idnumber", idn, "baby_now_address", q.param("baby_now_address"),
                    "birth_day", id18 ? idn.substring(6, 10) + "-" + idn.substring(10, 12) + "-" + idn.substring(12, 14) : null,
                    "baby_status", "1", "review_status", "0", "vip_person_time", "0", "vip_family_time", "0",
                    "qrcode", "BABY" + bid, "account_pages", new JsonArray());
            st.rows("babies").add(b);
            st.link(u, b, true);
            return ok("添加成功，请等待学校审核", bid);
        });
        srv.on("parent/changeBabyInfo", q -> {
            JsonObject b = st.myBaby(q.user(), q.need("bid"));
            for (String[] f : new String[][]{{"name", "baby_name"}, {"number", "baby_idnumber"}, {"address", "baby_now_address"}, {"sex", "baby_sex"}})
                if (q.param(f[0]) != null && !q.param(f[0]).isEmpty()) b.addProperty(f[1], q.param(f[0]));
            if (q.files.containsKey("file")) b.addProperty("baby_avatar", st.save("face", q.files.get("file"), ".jpg"));
            return ok("修改成功", out(st, b));
        });
        srv.on("parent/bound", q -> {
            JsonObject u = q.user(), o = st.byPhone(q.need("register_phone"));
            String name = q.need("baby_name");
            if (o == null) throw fail("400", "该手机号未注册");
            JsonObject b = st.babiesOf(o).stream().filter(x -> name.equals(s(x, "baby_name"))).findFirst()
                    .orElseThrow(() -> fail("400", "该手机号下没有名为" + name + "的宝宝"));
            st.checkCode(q.param("register_phone"), q.param("code"));
            st.link(u, b, false);
            return ok("绑定成功", null);
        });
        srv.on("parent/changeSchool", q -> {
            JsonObject u = q.user(), b = st.myBaby(u, q.need("bid"));
            String sid = q.need("change_sid"), cid = q.need("change_cid");
            if (!sid.equals(s(st.one("classes", "id", cid), "sid"))) throw fail("400", "请选择正确的学校和班级");
            st.rows("school_changes").add(obj("id", st.nextId(), "bid", s(b, "bid"), "sid", s(b, "sid"), "cid", s(b, "cid"), "change_sid", sid,
                    "change_cid", cid, "pid", s(u, "id"), "applyinfo", q.need("applyinfo"), "status", "0", "add_time", State.now()));
            return ok("申请已提交，请等待学校审核", null);
        });
        srv.on("parent/allSchool", q -> ok("查询成功", st.rows("schools").stream().map(x -> pick(x, "id", "school_name")).collect(Collectors.toList())));
        srv.on("parent/schoolClass", q -> ok("查询成功", st.all("classes", "sid", q.need("sid")).stream().map(x -> pick(x, "id", "class_name")).collect(Collectors.toList())));
        srv.on("parent/hasSchool", q -> ok("查询成功", schools(st, q.user(), "id", "school_name", "letter_anonymous")));
        srv.on("parent/schoolList", q -> ok("查询成功", schools(st, q.user(), "id", "school_name")));
        srv.on("parent/uploadAccountPage", q -> {
            if (q.files.containsKey("file")) {
                JsonObject b = st.need("babies", "bid", q.param("bid"), "没有找到该宝宝");
                String name = st.save("account", q.files.get("file"), ".jpg");
                b.getAsJsonArray("account_pages").add(name);
                return ok("上传成功", name);
            }
            JsonObject b = st.myBaby(q.user(), q.need("bid"));
            return ok("查询成功", List.of(pick(b, "bid", "baby_name", "account_pages")));
        });
        srv.on("parent/delete_accountPage", q -> {
            JsonArray pages = st.myBaby(q.user(), q.need("bid")).getAsJsonArray("account_pages");
            if (!pages.remove(new com.google.gson.JsonPrimitive(q.need("img")))) throw fail("400", "图片不存在");
            return ok("删除成功", null);
        });
        srv.on("chart/home", q -> {
            List<JsonObject> r = new ArrayList<>();
            for (JsonObject b : st.babiesOf(q.user())) {
                List<JsonObject> sc = st.all("scores", "bid", s(b, "bid"));
                JsonObject exam = newest(st.all("exams", "sid", s(b, "sid")), "time").stream()
                        .filter(e -> sc.stream().anyMatch(x -> s(e, "id").equals(s(x, "exam_id")))).findFirst().orElse(null);
                if (exam == null) continue;
                r.add(obj("bid", s(b, "bid"), "baby_name", s(b, "baby_name"), "exam", s(exam, "exam"), "exam_id", s(exam, "id"),
                        "subject", sc.stream().filter(x -> s(exam, "id").equals(s(x, "exam_id"))).map(x -> obj("id", s(x, "subject_id"),
                                "subject_title", s(st.one("subjects", "id", s(x, "subject_id")), "subject_title"), "score", s(x, "score"))).collect(Collectors.toList())));
            }
            return ok("查询成功", r.isEmpty() ? null : r);
        });
        srv.on("chart/getSubjects", q -> {
            JsonObject b = st.myBaby(q.user(), q.need("bid"));
            Set<String> had = st.all("scores", "bid", s(b, "bid")).stream().map(x -> s(x, "subject_id")).collect(Collectors.toSet());
            List<JsonObject> r = st.all("subjects", "sid", s(b, "sid")).stream().filter(x -> had.contains(s(x, "id")))
                    .map(x -> pick(x, "id", "subject_title")).collect(Collectors.toList());
            return ok("查询成功", r.isEmpty() ? null : r);
        });
        srv.on("chart/chart", q -> {
            JsonObject b = st.myBaby(q.user(), q.need("bid"));
            String sub = q.need("subject_id");
            List<JsonObject> exams = newest(st.all("exams", "sid", s(b, "sid")), "time");
            Collections.reverse(exams);
            List<Object> exam = new ArrayList<>(), total = new ArrayList<>(), cRank = new ArrayList<>(), gRank = new ArrayList<>();
            for (JsonObject e : exams) {
                List<JsonObject> all = st.all("scores", "exam_id", s(e, "id")).stream().filter(x -> sub.equals(s(x, "subject_id"))).collect(Collectors.toList());
                JsonObject mine = all.stream().filter(x -> s(b, "bid").equals(s(x, "bid"))).findFirst().orElse(null);
                if (mine == null) continue;
                double v = Double.parseDouble(s(mine, "score"));
                exam.add(s(e, "exam"));
                total.add(v);
                gRank.add(1 + all.stream().filter(x -> Double.parseDouble(s(x, "score")) > v).count());
                cRank.add(1 + all.stream().filter(x -> Double.parseDouble(s(x, "score")) > v
                        && s(b, "cid").equals(s(st.one("babies", "bid", s(x, "bid")), "cid"))).count());
            }
            return ok("查询成功", obj("exam", exam, "total", total, "cRank", cRank, "gRank", gRank,
                    "cSum", st.all("babies", "cid", s(b, "cid")).size(), "gSum", st.all("babies", "sid", s(b, "sid")).size()));
        });
        srv.on("Device/get_camera_list", q -> {
            Set<String> sids = st.babiesOf(q.user()).stream().filter(b -> "1".equals(s(b, "review_status"))).map(b -> s(b, "sid")).collect(Collectors.toSet());
            List<JsonObject> r = st.rows("cameras").stream().filter(c -> sids.contains(s(c, "sid")))
                    .map(c -> pick(c, "device_title", "deviceid", "stream_addr", "stream_port")).collect(Collectors.toList());
            if (r.isEmpty()) throw fail("400", "暂无可观看的摄像头，请先绑定已审核的宝宝");
            return ok("查询成功", r);
        });
        srv.on("performance/tgetType", q -> ok("查询成功", obj("types", st.rows("behaviour_types"),
                "students", st.all("babies", "cid", q.param("cid")).stream().map(b -> obj("id", s(b, "bid"), "baby_name", s(b, "baby_name"))).collect(Collectors.toList()))));
        srv.on("performance/tgetData", q -> ok("查询成功", st.rows("behaviours").stream().filter(x -> Objects.equals(q.param("cid"),
                s(st.one("babies", "bid", s(x, "bid")), "cid"))).map(x -> obj("bid", s(x, "bid"), "baby_name",
                s(st.one("babies", "bid", s(x, "bid")), "baby_name"), "grade", s(x, "grade"), "type_id", s(x, "type_id"))).collect(Collectors.toList())));
    }

    private static List<JsonObject> schools(State st, JsonObject u, String... keys) {
        return st.ids(u, "sid").stream().map(id -> st.one("schools", "id", id)).filter(Objects::nonNull).map(x -> pick(x, keys)).collect(Collectors.toList());
    }

    private static JsonObject out(State st, JsonObject b) {
        JsonObject o = b.deepCopy(), ow = st.owner(b);
        o.remove("account_pages");
        o.addProperty("school_name", s(st.one("schools", "id", s(b, "sid")), "school_name"));
        o.addProperty("class_name", s(st.one("classes", "id", s(b, "cid")), "class_name"));
        try {
            o.addProperty("baby_age", String.valueOf(Period.between(LocalDate.parse(s(b, "birth_day")), LocalDate.now()).getYears()));
        } catch (RuntimeException e) {
            o.add("baby_age", null);
        }
        o.addProperty("is_vip", State.isVip(b) ? "1" : "0");
        o.addProperty("vip_status", State.isVip(b) ? "1" : "0");
        o.addProperty("parent_realname", ow == null ? null : State.name(ow));
        o.addProperty("parent_phone", s(ow, "parent_phone"));
        return o;
    }
}
