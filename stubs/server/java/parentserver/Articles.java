// Replacement server (stand-in for the app's backend): articles, home page, fairyland, banners, favourites.
package parentserver;

import com.google.gson.JsonObject;
import java.util.*;
import java.util.stream.Collectors;
import static parentserver.Api.*;
import static parentserver.State.s;

final class Articles {
    static final int SHARE_POINTS = 2;

    static void register(ParentServer srv) {
        State st = srv.st;
        srv.on("parent/homeAffiche", q -> ok("查询成功", st.rows("affiches")));
        srv.on("news/slider", q -> ok("查询成功", st.rows("slides").stream().filter(x -> q.param("type") == null || q.param("type").equals(s(x, "type")))
                .collect(Collectors.toList())));
        srv.on("Article/home", q -> ok("查询成功", list(st, st.all("articles", "home", "1"))));
        srv.on("Article/getArticleVedio", q -> ok("查询成功", q.base + s(st.conf, "article_video")));
        srv.on("Article/articleType", q -> ok("查询成功", st.rows("article_types")));
        srv.on("Article/articleList", q -> {
            List<JsonObject> l = page(list(st, st.all("articles", "type", q.param("type"))), q.param("p") == null ? "1" : q.param("p"), 10);
            return ok("查询成功", l.isEmpty() ? null : l);
        });
        srv.on("Article/pMycollect", q -> {
            List<JsonObject> l = list(st, st.all("collects", "pid", s(q.user(), "id")).stream()
                    .map(c -> st.one("articles", "id", s(c, "aid"))).filter(Objects::nonNull).collect(Collectors.toList()));
            return ok("查询成功", l.isEmpty() ? null : l);
        });
        srv.on("Article/plike", q -> {
            boolean on = toggle(st, "article_likes", q.user(), q.need("aid"));
            JsonObject a = st.one("articles", "id", q.param("aid"));
            a.addProperty("likes", String.valueOf(State.num(a, "likes") + (on ? 1 : -1)));
            return ok(on ? "点赞成功" : "已取消点赞", obj("likes", s(a, "likes"), "is_like", on ? "1" : "0"));
        });
        srv.on("Article/pcollect", q -> {
            boolean on = toggle(st, "collects", q.user(), q.need("aid"));
            return ok(on ? "收藏成功" : "已取消收藏", obj("is_collect", on ? "1" : "0"));
        });
        srv.on("Article/pgetLikecount", q -> {
            JsonObject a = st.need("articles", "id", q.need("aid"), "文章不存在");
            return ok("查询成功", obj("likes", s(a, "likes"), "is_like", mine(st, "article_likes", q.user(), s(a, "id")).isPresent() ? "1" : "0",
                    "is_collect", mine(st, "collects", q.user(), s(a, "id")).isPresent() ? "1" : "0"));
        });
        srv.on("article/shareCallback", q -> {
            JsonObject u = q.user();
            st.rows("shares").add(obj("pid", s(u, "id"), "aid", q.param("aid"), "add_time", State.now()));
            st.addScore(u, SHARE_POINTS);
            return ok("分享成功，积分+" + SHARE_POINTS, null);
        });
        srv.on("article", q -> {
            JsonObject a = st.one("articles", "id", q.param("id"));
            if (a == null) return new Page(404, "text/plain", "not found".getBytes(java.nio.charset.StandardCharsets.UTF_8));
            a.addProperty("news_count", String.valueOf(State.num(a, "news_count") + 1));
            return html(s(a, "news_title"), "<p>" + esc(s(a, "publisher")) + "</p><img src=\"/" + esc(s(a, "news_img")) + "\" width=\"100%\"><p>"
                    + esc(s(a, "content")) + "</p>");
        });
    }

    private static List<JsonObject> list(State st, List<JsonObject> l) {
        return newest(l, "news_createtime").stream().map(a -> pick(a, "id", "news_title", "news_img", "news_count", "likes", "publisher", "news_createtime", "type"))
                .collect(Collectors.toList());
    }

    private static boolean toggle(State st, String table, JsonObject u, String aid) {
        st.need("articles", "id", aid, "文章不存在");
        Optional<JsonObject> had = mine(st, table, u, aid);
        if (had.isPresent()) st.rows(table).remove(had.get());
        else st.rows(table).add(obj("pid", s(u, "id"), "aid", aid, "add_time", State.now()));
        return !had.isPresent();
    }

    private static Optional<JsonObject> mine(State st, String table, JsonObject u, String aid) {
        return st.all(table, "pid", s(u, "id")).stream().filter(x -> aid.equals(s(x, "aid"))).findFirst();
    }
}
