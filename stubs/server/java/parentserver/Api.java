// Replacement server (stand-in for the app's backend): envelope, JSON helpers and routes.
package parentserver;

import com.google.gson.*;
import java.nio.charset.StandardCharsets;
import java.util.*;

final class Api {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    interface Route { Object on(Req q) throws Exception; }

    static final class Fail extends RuntimeException {
        final String code;
        Fail(String code, String msg) { super(msg); this.code = code; }
    }

    static final class Page {
        final int status; final String type; final byte[] body;
        Page(int status, String type, byte[] body) { this.status = status; this.type = type; this.body = body; }
    }

    static Fail fail(String code, String msg) { return new Fail(code, msg); }

    static JsonObject env(String code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", msg);
        o.add("data", tree(data));
        return o;
    }

    static JsonObject ok(String msg, Object data) { return env("200", msg, data); }

    static JsonElement tree(Object x) {
        return x == null ? JsonNull.INSTANCE : x instanceof JsonElement ? (JsonElement) x : GSON.toJsonTree(x);
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], tree(kv[i + 1]));
        return o;
    }

    static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) o.add(k, src.has(k) ? src.get(k) : JsonNull.INSTANCE);
        return o;
    }

    static <T> List<T> page(List<T> l, String p, int size) {
        if (p == null || p.isEmpty()) return l;
        int from = Math.max(0, (Integer.parseInt(p.trim()) - 1) * size);
        return from >= l.size() ? new ArrayList<>() : new ArrayList<>(l.subList(from, Math.min(l.size(), from + size)));
    }

    static List<JsonObject> newest(List<JsonObject> l, String key) {
        List<JsonObject> r = new ArrayList<>(l);
        r.sort(Comparator.comparingLong((JsonObject o) -> State.num(o, key)).reversed());
        return r;
    }

    static Page html(String title, String body) {
        String h = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title></head><body><h3>" + esc(title) + "</h3>" + body + "</body></html>";
        return new Page(200, "text/html;charset=utf-8", h.getBytes(StandardCharsets.UTF_8));
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
