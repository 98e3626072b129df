// Replacement server (stand-in for the app's backend): shared in-memory state, seeded from seed.json.
package parentserver;

import com.google.gson.*;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.file.*;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.*;
import java.util.stream.Collectors;
import static java.nio.charset.StandardCharsets.UTF_8;

final class State {
    static final String[] USER_KEYS = {"id", "parent_account", "parent_password", "parent_phone", "parent_nick", "parent_sex",
            "parent_realname", "parent_email", "parent_idnumber", "parent_relation", "parent_avatar", "parent_score",
            "parent_qq_token", "parent_wx_token", "parent_createtime", "is_auth", "openid", "device_uuid"};
    final Map<String, List<JsonObject>> tables = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Set<String> seedImages = new HashSet<>();
    final Map<String, String> codes = new HashMap<>();
    final JsonObject conf;
    private final SecureRandom rnd = new SecureRandom();
    private int seq = 1000;

    State(Path seed) throws IOException {
        conf = JsonParser.parseString(new String(Files.readAllBytes(seed), UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : conf.entrySet()) {
            fix(null, e.getValue());
            if (!e.getValue().isJsonArray()) continue;
            List<JsonObject> l = new ArrayList<>();
            for (JsonElement x : e.getValue().getAsJsonArray()) l.add(x.getAsJsonObject());
            tables.put(e.getKey(), l);
        }
    }

    private void fix(Map.Entry<String, JsonElement> at, JsonElement v) {
        if (v.isJsonArray()) for (JsonElement x : v.getAsJsonArray()) fix(null, x);
        if (v.isJsonObject()) for (Map.Entry<String, JsonElement> f : v.getAsJsonObject().entrySet()) fix(f, f.getValue());
        String s = v.isJsonPrimitive() ? v.getAsString() : "";
        if (at != null && at.getKey().endsWith("time") && s.matches("-\\d+"))
            at.setValue(new JsonPrimitive(String.valueOf(System.currentTimeMillis() / 1000 + Long.parseLong(s))));
        if (s.toLowerCase().matches(".*\\.(png|jpg|jpeg|gif)")) seedImages.add(s.substring(s.lastIndexOf('/') + 1).toLowerCase());
    }

    List<JsonObject> rows(String name) { return tables.computeIfAbsent(name, k -> new ArrayList<>()); }

    List<JsonObject> all(String table, String key, String val) {
        return rows(table).stream().filter(o -> val != null && val.equals(s(o, key))).collect(Collectors.toList());
    }

    JsonObject one(String table, String key, String val) {
        List<JsonObject> l = all(table, key, val);
        return l.isEmpty() ? null : l.get(0);
    }

    JsonObject need(String table, String key, String val, String msg) {
        JsonObject o = one(table, key, val);
        if (o == null) throw Api.fail("400", msg);
        return o;
    }

    String nextId() { return String.valueOf(++seq); }

    String orderNumber() { return new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + nextId(); }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static long num(JsonObject o, String k) {
        try { return (long) Double.parseDouble(s(o, k)); } catch (RuntimeException e) { return 0; }
    }

    static String now() { return String.valueOf(System.currentTimeMillis() / 1000); }

    static String md5(String s) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(UTF_8))));
        } catch (Exception e) { throw new IllegalStateException(e); }
    }

    String save(String folder, Req.Upload u, String ext) {
        int dot = u.name == null ? -1 : u.name.lastIndexOf('.');
        String name = System.currentTimeMillis() + "_" + nextId() + (dot >= 0 ? u.name.substring(dot).toLowerCase() : ext);
        files.put(folder + "/" + name, u.data);
        return name;
    }

    String issueCode(String phone) {
        String c = String.format("%06d", rnd.nextInt(1000000));
        codes.put(phone, c);
        return c;
    }

    void checkCode(String phone, String code) {
        String c = codes.get(phone);
        if (c == null) throw Api.fail("400", "请先获取验证码");
        if (code != null && !code.equals(c)) throw Api.fail("400", "验证码错误");
        codes.remove(phone);
    }

    JsonObject byPhone(String phone) {
        JsonObject p = one("parents", "parent_account", phone);
        return p != null ? p : one("parents", "parent_phone", phone);
    }

    static String name(JsonObject p) {
        for (String k : new String[]{"parent_realname", "parent_nick", "parent_phone"}) if (s(p, k) != null && !s(p, k).isEmpty()) return s(p, k);
        return s(p, "parent_account");
    }

    JsonObject userData(JsonObject p) { return Api.pick(p, USER_KEYS); }

    void addScore(JsonObject p, long delta) { p.addProperty("parent_score", String.valueOf(num(p, "parent_score") + delta)); }

    List<JsonObject> babiesOf(JsonObject p) {
        return all("links", "pid", s(p, "id")).stream().map(l -> one("babies", "bid", s(l, "bid"))).filter(Objects::nonNull).collect(Collectors.toList());
    }

    JsonObject myBaby(JsonObject p, String bid) {
        return babiesOf(p).stream().filter(b -> b.get("bid").getAsString().equals(bid)).findFirst()
                .orElseThrow(() -> Api.fail("400", "没有找到该宝宝"));
    }

    JsonObject owner(JsonObject baby) {
        return all("links", "bid", s(baby, "bid")).stream().filter(l -> "1".equals(s(l, "owner")))
                .map(l -> one("parents", "id", s(l, "pid"))).filter(Objects::nonNull).findFirst().orElse(null);
    }

    void link(JsonObject p, JsonObject baby, boolean owner) {
        if (rows("links").stream().anyMatch(l -> s(p, "id").equals(s(l, "pid")) && s(baby, "bid").equals(s(l, "bid"))))
            throw Api.fail("400", "已经绑定过该宝宝");
        rows("links").add(Api.obj("pid", s(p, "id"), "bid", s(baby, "bid"), "owner", owner ? "1" : "0"));
    }

    Set<String> ids(JsonObject p, String key) {
        return babiesOf(p).stream().map(b -> s(b, key)).filter(Objects::nonNull).collect(Collectors.toCollection(LinkedHashSet::new));
    }

    static boolean isVip(JsonObject baby) {
        long now = System.currentTimeMillis() / 1000;
        return num(baby, "vip_person_time") > now || num(baby, "vip_family_time") > now;
    }
}
