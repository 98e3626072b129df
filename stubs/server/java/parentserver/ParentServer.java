// Replacement server (stand-in for the app's backend): HTTP server, routing, envelope and uploaded files.
package parentserver;

import com.google.gson.JsonArray;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import javax.imageio.ImageIO;
import static java.nio.charset.StandardCharsets.UTF_8;

public class ParentServer {
    final State st;
    private final HttpServer http;
    private final Map<String, Api.Route> routes = new HashMap<>();

    private ParentServer(HttpServer http, State st) { this.http = http; this.st = st; }

    public static ParentServer start(int port) throws IOException {
        State st = new State(Paths.get(System.getProperty("parentapp.seed", "stubs/server/seed.json")));
        ParentServer s = new ParentServer(HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0), st);
        Account.register(s);
        Babies.register(s);
        Dynamics.register(s);
        Messages.register(s);
        Letters.register(s);
        PointsMall.register(s);
        Albums.register(s);
        Articles.register(s);
        Vip.register(s);
        Insurance.register(s);
        Indiana.register(s);
        s.http.createContext("/", s::handle);
        s.http.start();
        return s;
    }

    public int port() { return http.getAddress().getPort(); }

    public void stop() { http.stop(0); }

    public JsonArray table(String name) {
        synchronized (st) { return Api.GSON.toJsonTree(st.rows(name)).getAsJsonArray().deepCopy(); }
    }

    /** Changes one row of the server's own data, as its operators would (e.g. publish a newer app version). */
    public void set(String table, int row, String key, String value) {
        synchronized (st) { st.rows(table).get(row).addProperty(key, value); }
    }

    /** The SMS code last sent to this phone (what its owner would read), null when none is pending. */
    public String code(String phone) {
        synchronized (st) { return st.codes.get(phone); }
    }

    public static void main(String[] args) throws IOException {
        ParentServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("http://127.0.0.1:" + s.port() + "/");
    }

    void on(String path, Api.Route r) { routes.put(path.toLowerCase(), r); }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String raw = ex.getRequestURI().toString().split("\\?", 2)[0];
            String path = URLDecoder.decode(raw.replace("+", "%2B"), UTF_8).replaceAll("/+", "/").replaceAll("^/|/$", ""), key = path.toLowerCase();
            Req q = new Req(ex, st);
            Object out;
            synchronized (st) {
                if (key.startsWith("uploads/")) out = file(path.substring(8));
                else if (!routes.containsKey(key)) out = Api.env("404", "接口不存在: " + path, null);
                else try {
                    out = routes.get(key).on(q);
                } catch (Api.Fail f) {
                    out = Api.env(f.code, f.getMessage(), null);
                } catch (Exception e) {
                    out = Api.env("500", "服务器错误: " + e, null);
                }
            }
            Api.Page p = out instanceof Api.Page ? (Api.Page) out
                    : new Api.Page(200, "application/json;charset=utf-8", Api.GSON.toJson(out).getBytes(UTF_8));
            ex.getResponseHeaders().set("Content-Type", p.type);
            ex.sendResponseHeaders(p.status, p.body.length == 0 ? -1 : p.body.length);
            try (OutputStream o = ex.getResponseBody()) { o.write(p.body); }
        } finally {
            ex.close();
        }
    }

    private Api.Page file(String path) throws IOException {
        byte[] b = st.files.get(path);
        for (Map.Entry<String, byte[]> e : st.files.entrySet()) if (b == null && e.getKey().equalsIgnoreCase(path)) b = e.getValue();
        String name = path.substring(path.lastIndexOf('/') + 1).toLowerCase(), ext = name.substring(name.lastIndexOf('.') + 1);
        if (b == null && st.seedImages.contains(name)) {
            BufferedImage im = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
            for (int i = 0; i < 48 * 48; i++) im.setRGB(i % 48, i / 48, name.hashCode() & 0xffffff);
            ByteArrayOutputStream o = new ByteArrayOutputStream();
            ImageIO.write(im, "png", o);
            b = o.toByteArray();
            ext = "png";
        }
        if (b == null) return new Api.Page(404, "text/plain", "not found".getBytes(UTF_8));
        String type = ext.equals("png") ? "image/png" : ext.matches("jpe?g") ? "image/jpeg" : ext.equals("gif") ? "image/gif"
                : ext.equals("mp4") ? "video/mp4" : "application/octet-stream";
        return new Api.Page(200, type, b);
    }
}
