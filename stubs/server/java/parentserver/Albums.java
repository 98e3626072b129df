// Replacement server (stand-in for the app's backend): personal albums and photos.
package parentserver;

import com.google.gson.JsonObject;
import java.util.*;
import java.util.stream.Collectors;
import static parentserver.Api.*;
import static parentserver.State.s;

final class Albums {
    static void register(ParentServer srv) {
        State st = srv.st;
        srv.on("album/home", q -> ok("查询成功", newest(st.all("albums", "pid", s(q.user(), "id")), "create_time").stream().map(a -> {
            JsonObject o = a.deepCopy();
            o.addProperty("photoCount", String.valueOf(st.all("photos", "album_id", s(a, "id")).size()));
            return o;
        }).collect(Collectors.toList())));
        srv.on("album/photos", q -> {
            List<JsonObject> l = st.all("photos", "album_id", s(mine(st, q.user(), q.need("album_id")), "id"));
            return ok("查询成功", l.isEmpty() ? null : l.stream().map(p -> pick(p, "id", "img_url", "create_time")).collect(Collectors.toList()));
        });
        srv.on("album/addAlbum", q -> {
            JsonObject u = q.user();
            st.rows("albums").add(obj("id", st.nextId(), "pid", s(u, "id"), "album_name", q.need("album_name"),
                    "photo_description", q.param("photo_description"), "create_time", State.now(), "album_cover", null));
            return ok("相册创建成功", null);
        });
        srv.on("album/editAlbum", q -> {
            JsonObject a = mine(st, q.user(), q.need("album_id"));
            String cover = q.param("album_cover");
            if (cover != null && !cover.isEmpty() && !cover.equals(s(a, "album_cover"))
                    && st.all("photos", "album_id", s(a, "id")).stream().noneMatch(p -> cover.equals(s(p, "img_url")))) throw fail("400", "封面必须是相册中的照片");
            a.addProperty("album_name", q.need("album_name"));
            a.addProperty("photo_description", q.param("photo_description"));
            if (cover != null && !cover.isEmpty()) a.addProperty("album_cover", cover);
            return ok("修改成功", null);
        });
        srv.on("album/delAlubm", q -> {
            JsonObject a = mine(st, q.user(), q.need("album_id"));
            st.rows("albums").remove(a);
            st.rows("photos").removeIf(p -> s(a, "id").equals(s(p, "album_id")));
            return ok("删除成功", null);
        });
        srv.on("album/uploadPhoto", q -> {
            JsonObject a = mine(st, q.user(), q.need("album_id"));
            int n = 0;
            for (Map.Entry<String, Req.Upload> f : q.files.entrySet())
                if (f.getKey().startsWith("image")) { add(st, a, "Uploads/ablum/" + st.save("ablum", f.getValue(), ".jpg")); n++; }
            if (n == 0) throw fail("400", "请选择要上传的照片");
            return ok("成功上传" + n + "张照片", null);
        });
        srv.on("album/addPhoto2Album", q -> {
            JsonObject a = mine(st, q.user(), q.need("album_id"));
            add(st, a, q.need("img_url"));
            return ok("已保存到相册", null);
        });
        srv.on("parent/uploadPhoto", q -> {
            JsonObject u = q.user();
            if (!q.files.containsKey("file")) throw fail("400", "请选择照片");
            st.rows("class_photos").add(obj("id", st.nextId(), "pid", s(u, "id"), "cids", st.ids(u, "cid"), "photo_title", q.param("photo_title"),
                    "img_url", "Uploads/ablum/" + st.save("ablum", q.files.get("file"), ".jpg"), "create_time", State.now()));
            return ok("上传成功", null);
        });
    }

    private static void add(State st, JsonObject a, String url) {
        st.rows("photos").add(obj("id", st.nextId(), "album_id", s(a, "id"), "img_url", url, "create_time", State.now()));
        if (s(a, "album_cover") == null) a.addProperty("album_cover", url);
    }

    private static JsonObject mine(State st, JsonObject u, String id) {
        JsonObject a = st.need("albums", "id", id, "相册不存在");
        if (!s(u, "id").equals(s(a, "pid"))) throw fail("400", "相册不存在");
        return a;
    }
}
