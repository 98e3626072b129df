// Replacement server (stand-in for the app's backend): request parsing (query, form, multipart) and credentials.
package parentserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.*;
import java.util.regex.*;
import static java.nio.charset.StandardCharsets.*;

final class Req {
    static final class Upload {
        final String name; final byte[] data;
        Upload(String name, byte[] data) { this.name = name; this.data = data; }
    }

    final Map<String, String> params = new HashMap<>();
    final Map<String, Upload> files = new LinkedHashMap<>();
    final State st;
    final String base;

    Req(HttpExchange ex, State st) throws IOException {
        this.st = st;
        String host = ex.getRequestHeaders().getFirst("Host");
        base = "http://" + (host == null ? "127.0.0.1:" + ex.getLocalAddress().getPort() : host) + "/";
        String uri = ex.getRequestURI().toString();
        form(uri.contains("?") ? uri.substring(uri.indexOf('?') + 1) : null);
        byte[] body = ex.getRequestBody().readAllBytes();
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        Matcher m = Pattern.compile("(?i)boundary=\"?([^\";]+)").matcher(ct == null ? "" : ct);
        if (ct != null && ct.toLowerCase().startsWith("multipart/") && m.find()) multipart(body, m.group(1));
        else if (body.length > 0) form(new String(body, UTF_8));
    }

    private void form(String q) {
        if (q == null) return;
        for (String kv : q.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            params.put(dec(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : dec(kv.substring(i + 1)));
        }
    }

    private static String dec(String s) {
        try { return URLDecoder.decode(s, UTF_8); } catch (IllegalArgumentException e) { return s; }
    }

    private void multipart(byte[] b, String boundary) {
        byte[] d = ("--" + boundary).getBytes(ISO_8859_1);
        int pos = find(b, d, 0);
        while (pos >= 0) {
            int start = pos + d.length + 2, next = find(b, d, start);
            if (next < 0 || start > b.length) break;
            int he = find(b, "\r\n\r\n".getBytes(ISO_8859_1), start);
            if (he < 0 || he > next) break;
            String head = new String(b, start, he - start, UTF_8), name = attr(head, "name"), fn = attr(head, "filename");
            byte[] part = Arrays.copyOfRange(b, he + 4, Math.max(he + 4, next - 2));
            if (name != null && fn != null) files.put(name, new Upload(fn, part));
            else if (name != null) params.put(name, new String(part, UTF_8));
            pos = next;
        }
    }

    private static String attr(String head, String a) {
        Matcher m = Pattern.compile("(?i)[; ]" + a + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int find(byte[] b, byte[] d, int from) {
        outer:
        for (int i = Math.max(0, from); i <= b.length - d.length; i++) {
            for (int j = 0; j < d.length; j++) if (b[i + j] != d[j]) continue outer;
            return i;
        }
        return -1;
    }

    String param(String k) { return params.get(k); }

    String need(String k) {
        String v = params.get(k);
        if (v == null || v.trim().isEmpty()) throw Api.fail("400", "请填写完整信息（" + k + "）");
        return v.trim();
    }

    JsonObject user() {
        JsonObject u = st.one("parents", "parent_account", param("account"));
        if (u == null || !State.s(u, "parent_password").equalsIgnoreCase(String.valueOf(param("password"))))
            throw Api.fail("401", "登录已失效，请重新登录");
        return u;
    }
}
