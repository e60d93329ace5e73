/* Stand-in for the app's own HTTP API server (not available): answers every RetrofitService endpoint
 * as {code, msg, data} from data.json and from what the app sends, and serves images, m3u8 playlists
 * with their segments, download files and the update apk. Settings: -Dpandamovie.url (address, port
 * 80 unless given), -Dpandamovie.jump_type (0 movie app, 1 film-review app), -Dpandamovie.version and
 * -Dpandamovie.is_force (update offered when the version is above the app's 1). */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Routes each request by its path. An /api/app/ call is turned into one JsonObject of strings,
 * built from the query, the JSON body and the udid header. api() runs it under the class lock, and
 * the result is wrapped as code 200 with data, or as code 400 with the message of a thrown
 * IllegalArgumentException; an unknown name gives HTTP 404. All state is static: reset() rebuilds
 * it from data.json with "@/" rewritten to the base address, and the test hooks change it between
 * requests. Media, download and image paths answer with bytes generated from the path instead of
 * stored files.
 */
public class StubServer implements HttpHandler {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final int SEGMENTS = 40;
    private static HttpServer server;
    private static String base;
    private static JsonObject data;
    private static int jumpType;
    private static boolean unreachable;
    private static int version;
    private static String isForce;
    private static int levelForAll;
    private static volatile boolean holdDownloads;
    private static String failNext;
    // what the app sent: users by udid; want/seen marks by user and movie; id lists, newest first,
    // by owner and kind ("<udid>/movies", "<user_id>/collect1".."collect3", "<user_id>/watch")
    private static Map<String, JsonObject> users;
    private static Map<String, Map<String, String>> intentions;
    private static Map<String, Set<String>> lists;
    private static List<JsonObject> comments;
    private static List<JsonObject> feedback;
    private static Map<String, Integer> mediaHits;

    static {
        reset();
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("stub server at " + base);
        Thread.currentThread().join();
    }

    /** Starts the server once per JVM; its threads are daemons. */
    public static synchronized void start() {
        if (server != null) {
            return;
        }
        final URI uri = URI.create(base);
        final IOException[] failure = new IOException[1];
        // Threads inherit daemon status from their creator, so the server's own threads are daemons too.
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort() < 0 ? 80 : uri.getPort()), 50);
                    server.createContext("/", new StubServer());
                    server.setExecutor(Executors.newCachedThreadPool(new ThreadFactory() {
                        @Override
                        public Thread newThread(Runnable r) {
                            Thread worker = new Thread(r, "stub-server");
                            worker.setDaemon(true);
                            return worker;
                        }
                    }));
                    server.start();
                } catch (IOException e) {
                    failure[0] = e;
                }
            }
        });
        t.setDaemon(true);
        t.start();
        try {
            t.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (failure[0] instanceof BindException) {
            System.err.println("stub server: " + base + " already in use, assumed served");
        } else if (failure[0] != null) {
            throw new IllegalStateException(failure[0]);
        }
    }

    // ---- hooks for tests

    /** Reloads data.json, forgets everything received and takes the settings from the system properties again. */
    public static synchronized void reset() {
        base = System.getProperty("pandamovie.url", "http://127.0.0.2").replaceAll("/+$", "");
        jumpType = Integer.parseInt(System.getProperty("pandamovie.jump_type", "0"));
        version = Integer.parseInt(System.getProperty("pandamovie.version", "1"));
        isForce = System.getProperty("pandamovie.is_force", "2");
        unreachable = false;
        levelForAll = 1;
        holdDownloads = false;
        failNext = null;
        data = JsonParser.parseString(readData().replace("@/", base + "/")).getAsJsonObject();
        users = new HashMap<>();
        intentions = new HashMap<>();
        lists = new HashMap<>();
        comments = new ArrayList<>();
        feedback = new ArrayList<>();
        mediaHits = new HashMap<>();
    }

    public static synchronized void setJumpType(int type) {
        jumpType = type;
    }

    /** true: the domain list names only domains that do not answer. */
    public static synchronized void setDomainsUnreachable(boolean on) {
        unreachable = on;
    }

    /** Sets the level of the user with this udid, or of every user, present and future, when udid is null. */
    public static synchronized void setUserLevel(String udid, int level) {
        if (udid == null) {
            levelForAll = level;
        }
        for (Map.Entry<String, JsonObject> e : users.entrySet()) {
            if (udid == null || udid.equals(e.getKey())) {
                e.getValue().addProperty("level", level);
            }
        }
    }

    /** The next call of this endpoint (e.g. "filmReview/getCardList") is refused, as a failed request. */
    public static synchronized void failNext(String endpoint) {
        failNext = endpoint;
    }

    /** true: episode downloads (/dl/) trickle at 8 KB per 250 ms and stop half way until this is turned off. */
    public static void holdDownloads(boolean on) {
        holdDownloads = on;
    }

    /** The version getVersionConfig offers (the app is 1) and its is_force ("2" optional). */
    public static synchronized void setVersion(int newVersion, String force) {
        version = newVersion;
        isForce = force;
    }

    public static synchronized List<JsonObject> getFeedback() {
        return new ArrayList<>(feedback);
    }

    /** How often a playlist or segment path (e.g. /m3u8/13/1/1/index.m3u8) was asked for. */
    public static synchronized int getMediaHits(String path) {
        Integer n = mediaHits.get(path);
        return n == null ? 0 : n;
    }

    /** Comments received: movie comments (movie_id) and film-review comments (object_id, type). */
    public static synchronized List<JsonObject> getComments() {
        return new ArrayList<>(comments);
    }

    public static String getBaseUrl() {
        return base;
    }

    // ---- HTTP

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/api/app/")) {
                JsonObject p = params(ex);
                JsonObject out = new JsonObject();
                try {
                    JsonElement result;
                    synchronized (StubServer.class) {
                        result = api(path.substring(9), p);
                    }
                    if (result == null) {
                        send(ex, 404, "text/plain", "no such endpoint".getBytes(StandardCharsets.UTF_8));
                        return;
                    }
                    out.addProperty("code", 200);
                    out.addProperty("msg", "ok");
                    out.add("data", result);
                } catch (IllegalArgumentException refused) {
                    out.addProperty("code", 400);
                    out.addProperty("msg", refused.getMessage());
                }
                send(ex, 200, "application/json;charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/img/") && path.endsWith(".png")) {
                send(ex, 200, "image/png", png(path.substring(5)));
            } else if (path.startsWith("/m3u8/")) {
                media(ex, path.split("/"));
            } else if (path.startsWith("/dl/")) {
                // An episode download is 262,144 generated bytes (256 KB) whatever the movie, not
                // a playable MP4.
                send(ex, 200, "video/mp4", bytes(path, 256 * 1024));
            } else if (path.startsWith("/apk/")) {
                // The update is 131,072 generated bytes (128 KB), not a built package.
                send(ex, 200, "application/vnd.android.package-archive", bytes(path, 128 * 1024));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            ex.close();
        }
    }

    /** /m3u8/<movie>/<line>/<episode>/index.m3u8 and segN.ts beside it; a "dead" movie's files are missing. */
    private static void media(HttpExchange ex, String[] parts) throws IOException {
        synchronized (StubServer.class) {
            String path = String.join("/", parts);
            mediaHits.put(path, getMediaHits(path) + 1);
        }
        JsonObject m = parts.length == 6 ? find("movies", "id", parts[2]) : null;
        if (m == null || m.has("dead")) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else if (parts[5].equals("index.m3u8")) {
            // Every episode of every line gets the same playlist: 40 entries of 10 s each, so 400
            // s in all, with no variant streams or keys.
            StringBuilder sb = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:0\n");
            for (int i = 0; i < SEGMENTS; i++) {
                sb.append("#EXTINF:10.000,\nseg").append(i).append(".ts\n");
            }
            sb.append("#EXT-X-ENDLIST\n");
            send(ex, 200, "application/vnd.apple.mpegurl", sb.toString().getBytes(StandardCharsets.UTF_8));
        } else if (parts[5].matches("seg\\d+\\.ts")) {
            // A segment is 188 × 64 = 12,032 bytes. Only the first byte of each 188-byte packet is
            // set to the TS sync byte 0x47 and the rest is generated filler, so a player finds
            // packet boundaries but no programme tables or picture.
            byte[] b = bytes(String.join("/", parts), 188 * 64);
            for (int i = 0; i < b.length; i += 188) {
                b[i] = 0x47;
            }
            send(ex, 200, "video/mp2t", b);
        } else {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Sends bytes, honouring "Range: bytes=a-b" (206) and HEAD. */
    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        int from = 0;
        int to = body.length - 1;
        String range = ex.getRequestHeaders().getFirst("Range");
        // Only a single range is honoured. A list such as bytes=0-1,5-6 fails the pattern and gets
        // the whole body with 200, where HTTP would allow a multipart 206. A suffix works:
        // bytes=-100 on a 262,144-byte body sends 262044-262143.
        if (code == 200 && range != null && range.matches("bytes=\\d*-\\d*")) {
            String[] r = range.substring(6).split("-", -1);
            from = r[0].isEmpty() ? Math.max(0, body.length - Integer.parseInt(r[1])) : Integer.parseInt(r[0]);
            to = r[0].isEmpty() || r[1].isEmpty() ? to : Math.min(to, Integer.parseInt(r[1]));
            if (from > to) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + body.length);
                ex.sendResponseHeaders(416, -1);
                return;
            }
            code = 206;
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + body.length);
        }
        int len = to - from + 1;
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (ex.getRequestMethod().equals("HEAD")) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(len));
            ex.sendResponseHeaders(code, -1);
            return;
        }
        ex.sendResponseHeaders(code, len);
        OutputStream os = ex.getResponseBody();
        boolean trickle = holdDownloads && type.equals("video/mp4");
        int chunk = trickle ? 8192 : Math.max(1, len);
        for (int i = from; i <= to; i += chunk) {
            while (trickle && holdDownloads && i >= body.length / 2) {
                nap(50);
            }
            os.write(body, i, Math.min(chunk, to + 1 - i));
            if (trickle && holdDownloads) {
                os.flush();
                nap(250);
            }
        }
        os.close();
    }

    private static void nap(long millis) throws IOException {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
    }

    /** Query parameters and the JSON body's fields together, all as strings. */
    private static JsonObject params(HttpExchange ex) throws IOException {
        JsonObject p = new JsonObject();
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) {
            for (String kv : q.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) {
                    p.addProperty(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
                }
            }
        }
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
        if (body.startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                if (e.getValue().isJsonPrimitive()) {
                    p.addProperty(e.getKey(), e.getValue().getAsString());
                }
            }
        }
        String udid = ex.getRequestHeaders().getFirst("udid");
        if (!p.has("udid") && udid != null) {
            p.addProperty("udid", udid);
        }
        return p;
    }

    // ---- API

    private static JsonElement api(String name, JsonObject p) {
        String user = s(p, "user_id");
        if (name.equals(failNext)) {
            failNext = null;
            throw new IllegalArgumentException("服务器繁忙");
        }
        switch (name) {
            case "getDomainList": {
                JsonObject o = new JsonObject();
                o.add("inland", domains(unreachable ? "http://unreachable-1.invalid" : base));
                o.add("foreign", unreachable ? domains("http://unreachable-2.invalid") : new JsonArray());
                return o;
            }
            case "init": {
                JsonObject o = data.getAsJsonObject("init").deepCopy();
                o.addProperty("jump_type", jumpType);
                return o;
            }
            case "recommend_detail": {
                JsonObject o = new JsonObject();
                JsonArray banners = new JsonArray();
                for (JsonElement b : arr("banners")) {
                    if (s(b.getAsJsonObject(), "type_id").equals(s(p, "type_id"))) {
                        banners.add(b);
                    }
                }
                List<JsonElement> recs = new ArrayList<>();
                for (JsonElement r : arr("recommends")) {
                    if (s(r.getAsJsonObject(), "type_id").equals(s(p, "type_id"))) {
                        recs.add(recommend(r.getAsJsonObject(), 6));
                    }
                }
                o.add("banners", banners);
                o.add("recommends", page(recs, n(p, "page", 1), 3));
                return o;
            }
            case "recommend_movie_list": {
                JsonObject r = find("recommends", "id", s(p, "recommend_id"));
                r = r != null ? r : find("topics", "id", s(p, "recommend_id"));
                if (r == null) {
                    throw new IllegalArgumentException("推荐不存在");
                }
                List<JsonElement> ms = movies(r.getAsJsonArray("movies"));
                if (s(p, "_random").equals("true")) {
                    Collections.shuffle(ms);
                    return page(ms, 1, n(p, "limit", 6));
                }
                return page(ms, n(p, "page", 1), n(p, "limit", 10));
            }
            case "search_movie": {
                List<JsonElement> ms = new ArrayList<>();
                String key = s(p, "key_words").trim();
                for (JsonElement m : arr("movies")) {
                    if (!key.isEmpty() && s(m.getAsJsonObject(), "title").contains(key)) {
                        ms.add(movie(m.getAsJsonObject(), false));
                    }
                }
                return page(ms, 1, ms.size());
            }
            case "watch_list":
                return page(byType(s(p, "category_id"), "2"), 1, 10);
            case "hot_list": {
                JsonArray out = new JsonArray();
                out.add(hot("热门", byType("0", "2")));
                for (JsonElement t : data.getAsJsonObject("init").getAsJsonArray("types")) {
                    if (!s(t.getAsJsonObject(), "id").equals("0")) {
                        out.add(hot(s(t.getAsJsonObject(), "name"), byType(s(t.getAsJsonObject(), "id"), "2")));
                    }
                }
                return out;
            }
            case "like_list":
                return likeList(p);
            case "getMovieInfo":
                return movie(movieOrRefuse(s(p, "movie_id")), true);
            case "filter_types":
                return filterTypes(s(p, "type_id"));
            case "movie_filter":
                return page(filter(p), n(p, "page", 1), 12);
            case "comment": {
                movieOrRefuse(s(p, "movie_id"));
                notBlank(s(p, "content"), "评论内容不能为空");
                JsonObject u = users.get(s(p, "udid"));
                JsonObject c = new JsonObject();
                c.addProperty("movie_id", s(p, "movie_id"));
                c.addProperty("udid", s(p, "udid"));
                c.addProperty("username", u != null ? s(u, "username") : "游客");
                c.addProperty("heading", u != null ? s(u, "heading") : base + "/img/head_guest.png");
                c.addProperty("content", s(p, "content"));
                c.addProperty("create_time", now());
                comments.add(c);
                return bool(true);
            }
            case "commentList": {
                List<JsonElement> cs = new ArrayList<>();
                for (JsonElement c : arr("comments")) {
                    cs.add(0, c);
                }
                for (JsonObject c : comments) {
                    cs.add(0, c);
                }
                return page(match(cs, "movie_id", s(p, "movie_id")), n(p, "page", 1), 10);
            }
            case "feedback": {
                notBlank(s(p, "content"), "反馈内容不能为空");
                feedback.add(p);
                return bool(true);
            }
            case "getShareConfig": {
                JsonObject o = data.getAsJsonObject("share").deepCopy();
                JsonObject m = find("movies", "id", s(p, "movie_id"));
                if (m != null) {
                    o.addProperty("title", "《" + s(m, "title") + "》");
                    o.addProperty("content", s(m, "desc"));
                    o.addProperty("icon", s(m, "img"));
                    o.addProperty("url", base + "/share?movie_id=" + s(m, "id"));
                }
                return o;
            }
            case "add_collect": {
                movieOrRefuse(s(p, "movie_id"));
                mark(set(lists, owner(p) + "/movies"), s(p, "movie_id"), !s(p, "status").equals("2"));
                return bool(true);
            }
            case "is_collect":
                return bool(set(lists, owner(p) + "/movies").contains(s(p, "movie_id")));
            case "topic_list": {
                List<JsonElement> ts = new ArrayList<>();
                for (JsonElement t : arr("topics")) {
                    ts.add(recommend(t.getAsJsonObject(), 0));
                }
                return page(ts, n(p, "page", 1), 10);
            }
            case "collect_list":
                return page(movies(ids(set(lists, owner(p) + "/movies"))), 1, 1000);
            case "getDownloadUrlList": {
                JsonObject m = movieOrRefuse(s(p, "movie_id"));
                JsonArray out = new JsonArray();
                for (int e = 1; e <= n(m, "eps", 1); e++) {
                    out.add(url(m, e, s(m, "id") + "_" + e, base + "/dl/m" + s(m, "id") + "_e" + e + ".mp4"));
                }
                return out;
            }
            case "user/info": {
                String udid = s(p, "udid");
                notBlank(udid, "设备标识为空");
                JsonObject u = users.get(udid);
                if (u == null) {
                    u = new JsonObject();
                    String id = String.valueOf(1001 + users.size());
                    u.addProperty("id", id);
                    u.addProperty("username", "游客" + id);
                    u.addProperty("heading", base + "/img/user_" + id + ".png");
                    u.addProperty("level", levelForAll);
                    users.put(udid, u);
                }
                return u;
            }
            case "getVersionConfig": {
                JsonObject o = data.getAsJsonObject("version").deepCopy();
                o.addProperty("version", version);
                o.addProperty("is_force", isForce);
                o.addProperty("url", base + "/apk/app-" + version + ".apk");
                return o;
            }
            // ---- film review side
            case "getArticleCategoryList":
                return arr("categories");
            case "getHomeArticleList": {
                JsonObject o = new JsonObject();
                o.add("banner_list", arr("sj_banners"));
                o.add("article_list", page(articles("0", user), n(p, "page", 1), n(p, "pagesize", 10)));
                return o;
            }
            case "getArticleList":
                return page(articles(s(p, "category_id"), user), n(p, "page", 1), n(p, "pagesize", 10));
            case "getArticleInfo": {
                JsonObject a = find("articles", "article_id", s(p, "article_id"));
                if (a == null) {
                    throw new IllegalArgumentException("文章不存在");
                }
                return article(a, user, true);
            }
            case "filmReview/handleCollect": {
                notBlank(user, "请先登录");
                String type = s(p, "type");
                String[] where = {"", "articles/article_id", "cards/card_id", "sj_movies/movie_id"};
                int t = type.matches("[123]") ? Integer.parseInt(type) : 0;
                if (t == 0 || find(where[t].split("/")[0], where[t].split("/")[1], s(p, "object_id")) == null) {
                    throw new IllegalArgumentException("收藏对象不存在");
                }
                mark(set(lists, user + "/collect" + type), s(p, "object_id"), !s(p, "status").equals("2"));
                return bool(true);
            }
            case "filmReview/handleWatchIntention": {
                notBlank(user, "请先登录");
                sjMovieOrRefuse(s(p, "movie_id"));
                String status = s(p, "status");
                Map<String, String> marks = intentions.get(user);
                if (marks == null) {
                    intentions.put(user, marks = new HashMap<>());
                }
                if (status.equals("1") || status.equals("2")) {
                    marks.put(s(p, "movie_id"), status);
                } else {
                    marks.remove(s(p, "movie_id"));
                }
                return bool(true);
            }
            case "filmReview/getCommentList": {
                List<JsonElement> cs = new ArrayList<>();
                for (JsonElement c : arr("sj_comments")) {
                    cs.add(0, c);
                }
                for (JsonObject c : comments) {
                    cs.add(0, c);
                }
                cs = match(match(cs, "object_id", s(p, "object_id")), "type", s(p, "type"));
                JsonObject o = new JsonObject();
                o.add("list", page(cs, n(p, "page", 1), n(p, "pagesize", 10)));
                o.addProperty("total", cs.size());
                return o;
            }
            case "filmReview/getWatchIntentionList": {
                List<String> ids = new ArrayList<>();
                Map<String, String> marks = intentions.get(user);
                for (JsonElement m : arr("sj_movies")) {
                    if (marks != null && s(p, "status").equals(marks.get(s(m.getAsJsonObject(), "movie_id")))) {
                        ids.add(s(m.getAsJsonObject(), "movie_id"));
                    }
                }
                return page(sjMovies(ids, user), n(p, "page", 1), n(p, "pagesize", 10));
            }
            case "filmReview/getWatchList":
                return page(sjMovies(ids(set(lists, user + "/watch")), user), n(p, "page", 1), n(p, "pagesize", 10));
            case "filmReview/getCardList": {
                List<JsonElement> cs = new ArrayList<>();
                for (JsonElement c : arr("cards")) {
                    cs.add(card(c.getAsJsonObject(), user));
                }
                return page(cs, n(p, "page", 1), n(p, "pagesize", 10));
            }
            case "filmReview/getCollectList": {
                String type = s(p, "type");
                List<String> ids = ids(set(lists, user + "/collect" + type));
                List<JsonElement> out = type.equals("3") ? sjMovies(ids, user) : new ArrayList<JsonElement>();
                for (String id : type.equals("3") ? new ArrayList<String>() : ids) {
                    out.add(type.equals("1") ? article(find("articles", "article_id", id), user, false) : card(find("cards", "card_id", id), user));
                }
                return page(out, n(p, "page", 1), n(p, "pagesize", 10));
            }
            case "filmReview/getMovieStatusList": {
                List<String> ids = new ArrayList<>();
                for (JsonElement m : arr("sj_movies")) {
                    if (s(m.getAsJsonObject(), "status").equals(s(p, "status"))) {
                        ids.add(s(m.getAsJsonObject(), "movie_id"));
                    }
                }
                return page(sjMovies(ids, user), n(p, "page", 1), n(p, "pagesize", 10));
            }
            case "filmReview/addComment": {
                JsonObject u = find("sj_users", "user_id", user);
                if (u == null) {
                    throw new IllegalArgumentException("请先登录");
                }
                notBlank(s(p, "content"), "评论内容不能为空");
                JsonObject c = new JsonObject();
                c.addProperty("object_id", s(p, "object_id"));
                c.addProperty("type", s(p, "type"));
                c.addProperty("user_id", user);
                c.addProperty("username", s(u, "username"));
                c.addProperty("heading", s(u, "heading"));
                c.addProperty("content", s(p, "content"));
                c.addProperty("created_at", now());
                comments.add(c);
                return bool(true);
            }
            case "filmReview/addWatch": {
                notBlank(user, "请先登录");
                sjMovieOrRefuse(s(p, "movie_id"));
                mark(set(lists, user + "/watch"), s(p, "movie_id"), true);
                return bool(true);
            }
            case "filmReview/register": {
                String phone = s(p, "phone").trim();
                if (!phone.matches("1\\d{10}") || s(p, "password").isEmpty()) {
                    throw new IllegalArgumentException("请输入正确的手机号和密码");
                }
                if (find("sj_users", "phone", phone) != null) {
                    throw new IllegalArgumentException("该手机号已注册");
                }
                JsonObject u = new JsonObject();
                u.addProperty("user_id", String.valueOf(arr("sj_users").size() + 1));
                u.addProperty("phone", phone);
                u.addProperty("password", s(p, "password"));
                u.addProperty("username", "用户" + phone.substring(7));
                u.addProperty("heading", base + "/img/user_" + s(u, "user_id") + ".png");
                arr("sj_users").add(u);
                return sjUser(u);
            }
            case "filmReview/login": {
                JsonObject u = find("sj_users", "phone", s(p, "phone").trim());
                if (u == null) {
                    throw new IllegalArgumentException("该手机号未注册");
                }
                if (!s(u, "password").equals(s(p, "password"))) {
                    throw new IllegalArgumentException("密码错误");
                }
                return sjUser(u);
            }
            case "filmReview/getCardInfo": {
                JsonObject c = find("cards", "card_id", s(p, "card_id"));
                if (c == null) {
                    throw new IllegalArgumentException("卡片不存在");
                }
                return card(c, user);
            }
            case "filmReview/getMovieInfo":
                return sjMovie(sjMovieOrRefuse(s(p, "movie_id")), user, true);
            case "filmReview/getCastInfo": {
                JsonObject c = find("sj_casts", "cast_id", s(p, "cast_id"));
                if (c == null) {
                    throw new IllegalArgumentException("影人不存在");
                }
                c = c.deepCopy();
                List<String> ids = new ArrayList<>();
                for (JsonElement m : arr("sj_movies")) {
                    JsonObject mo = m.getAsJsonObject();
                    if (has(mo.getAsJsonArray("cast"), s(c, "cast_id")) || has(mo.getAsJsonArray("director"), s(c, "cast_id"))) {
                        ids.add(s(mo, "movie_id"));
                    }
                }
                c.add("movie_list", page(sjMovies(ids, ""), 1, ids.size()));
                return c;
            }
            case "filmReview/searchMovie": {
                List<String> ids = new ArrayList<>();
                String key = s(p, "key_words").trim();
                for (JsonElement m : arr("sj_movies")) {
                    if (!key.isEmpty() && s(m.getAsJsonObject(), "title").contains(key)) {
                        ids.add(s(m.getAsJsonObject(), "movie_id"));
                    }
                }
                return page(sjMovies(ids, user), n(p, "page", 1), n(p, "pagesize", 10));
            }
            default:
                return null;
        }
    }

    // ---- movie app data

    private static JsonArray domains(String url) {
        JsonObject d = new JsonObject();
        d.addProperty("domain", url);
        JsonArray a = new JsonArray();
        a.add(d);
        return a;
    }

    /** A movie as MovieBean; with urls, its lines (movie_urls) each holding the episodes (m3u8). */
    private static JsonObject movie(JsonObject m, boolean urls) {
        JsonObject o = m.deepCopy();
        o.remove("lines");
        o.remove("eps");
        o.remove("dead");
        if (urls) {
            JsonArray lines = new JsonArray();
            for (int l = 1; l <= n(m, "lines", 1); l++) {
                JsonArray eps = new JsonArray();
                for (int e = 1; e <= n(m, "eps", 1); e++) {
                    eps.add(url(m, e, s(m, "id") + "_" + l + "_" + e, base + "/m3u8/" + s(m, "id") + "/" + l + "/" + e + "/index.m3u8"));
                }
                JsonObject line = new JsonObject();
                line.add("m3u8", eps);
                lines.add(line);
            }
            o.add("movie_urls", lines);
        }
        return o;
    }

    private static JsonObject url(JsonObject m, int e, String id, String playUrl) {
        JsonObject u = new JsonObject();
        u.addProperty("id", id);
        u.addProperty("movie_id", s(m, "id"));
        u.addProperty("index", e);
        String type = s(m, "video_type");
        u.addProperty("alias", type.equals("电影") ? "正片" : "第" + e + (type.equals("综艺") ? "期" : "集"));
        u.addProperty("play_url", playUrl);
        return u;
    }

    private static JsonObject movieOrRefuse(String id) {
        JsonObject m = find("movies", "id", id);
        if (m == null) {
            throw new IllegalArgumentException("影片不存在或已下架");
        }
        return m;
    }

    private static List<JsonElement> movies(Iterable<?> ids) {
        List<JsonElement> out = new ArrayList<>();
        for (Object id : ids) {
            JsonObject m = find("movies", "id", id instanceof JsonElement ? ((JsonElement) id).getAsString() : (String) id);
            if (m != null) {
                out.add(movie(m, false));
            }
        }
        return out;
    }

    /** Movies of a type ("0" or empty: all), ordered by the field given ("1" newest, "2" most played, "3" best score). */
    private static List<JsonElement> byType(String type, final String order) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement m : arr("movies")) {
            if (type.isEmpty() || type.equals("0") || s(m.getAsJsonObject(), "type_id").equals(type)) {
                out.add(movie(m.getAsJsonObject(), false));
            }
        }
        final String key = order.equals("1") ? "year" : order.equals("2") ? "hits" : order.equals("3") ? "score" : null;
        if (key != null) {
            Collections.sort(out, new Comparator<JsonElement>() {
                @Override
                public int compare(JsonElement a, JsonElement b) {
                    return Double.compare(Double.parseDouble(s(b.getAsJsonObject(), key)), Double.parseDouble(s(a.getAsJsonObject(), key)));
                }
            });
        }
        return out;
    }

    private static JsonObject recommend(JsonObject r, int movies) {
        JsonObject o = r.deepCopy();
        o.remove("type_id");
        o.remove("movies");
        if (movies > 0) {
            o.add("movies", page(movies(r.getAsJsonArray("movies")), 1, movies));
        }
        return o;
    }

    private static JsonObject hot(String name, List<JsonElement> ms) {
        JsonArray keys = new JsonArray();
        for (JsonElement m : ms.subList(0, Math.min(10, ms.size()))) {
            JsonObject k = new JsonObject();
            k.addProperty("movie_name", s(m.getAsJsonObject(), "title"));
            keys.add(k);
        }
        JsonObject o = new JsonObject();
        o.addProperty("category_name", name);
        o.add("list", keys);
        return o;
    }

    /** Up to 6 other movies, most alike first: same genre, same director, shared actors. */
    private static JsonArray likeList(JsonObject p) {
        List<JsonElement> ms = byType("0", "2");
        final Map<JsonElement, Integer> score = new HashMap<>();
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement e : ms) {
            JsonObject m = e.getAsJsonObject();
            if (s(m, "id").equals(s(p, "movie_id"))) {
                continue;
            }
            int sc = s(m, "sort").equals(s(p, "sort")) ? 2 : 0;
            sc += !s(p, "actor").isEmpty() && s(m, "actor").equals(s(p, "actor")) ? 2 : 0;
            for (String role : s(p, "roles").split(" / ")) {
                sc += !role.trim().isEmpty() && s(m, "roles").contains(role.trim()) ? 1 : 0;
            }
            if (sc > 0) {
                score.put(e, sc);
                out.add(e);
            }
        }
        Collections.sort(out, new Comparator<JsonElement>() {
            @Override
            public int compare(JsonElement a, JsonElement b) {
                return score.get(b) - score.get(a);
            }
        });
        return page(out, 1, 6);
    }

    /** Groups of FilterBean for a type; each group starts with its "all" entry. */
    private static JsonArray filterTypes(String type) {
        JsonObject f = data.getAsJsonObject("filters");
        JsonArray groups = f.getAsJsonObject("types").getAsJsonArray(type);
        if (groups == null) {
            throw new IllegalArgumentException("分类不存在");
        }
        JsonArray out = new JsonArray();
        for (JsonElement g : groups) {
            JsonArray values = f.getAsJsonObject("values").getAsJsonArray(g.getAsString() + "_" + type);
            values = values != null ? values : f.getAsJsonObject("values").getAsJsonArray(g.getAsString());
            JsonArray group = new JsonArray();
            for (JsonElement v : values) {
                JsonObject b = new JsonObject();
                b.addProperty("name", v.getAsJsonArray().get(0).getAsString());
                b.addProperty("value", v.getAsJsonArray().get(1).getAsString());
                b.addProperty("filter_type", g.getAsString());
                group.add(b);
            }
            out.add(group);
        }
        return out;
    }

    private static List<JsonElement> filter(JsonObject p) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement e : byType(s(p, "type_id"), s(p, "max"))) {
            JsonObject m = e.getAsJsonObject();
            String year = s(p, "year");
            boolean ok = s(m, "sort").contains(s(p, "sort_id"))
                    && (year.isEmpty() || (year.equals("older") ? Integer.parseInt(s(m, "year")) < 2020 : s(m, "year").equals(year)));
            for (String k : new String[]{"area", "complete", "language"}) {
                ok &= s(p, k).isEmpty() || s(m, k).equals(s(p, k));
            }
            if (ok) {
                out.add(m);
            }
        }
        return out;
    }

    // ---- film-review data

    private static JsonObject sjMovieOrRefuse(String id) {
        JsonObject m = find("sj_movies", "movie_id", id);
        if (m == null) {
            throw new IllegalArgumentException("电影不存在");
        }
        return m;
    }

    /** SJMovieBean with the user's marks; full adds the directors and casts as CastBean. */
    private static JsonObject sjMovie(JsonObject m, String user, boolean full) {
        JsonObject o = m.deepCopy();
        o.remove("cast");
        o.remove("director");
        o.remove("status");
        Map<String, String> marks = intentions.get(user);
        String mark = marks == null ? null : marks.get(s(m, "movie_id"));
        o.addProperty("watch_intention", mark == null ? "0" : mark);
        o.addProperty("is_collect", set(lists, user + "/collect3").contains(s(m, "movie_id")) ? "1" : "2");
        if (full) {
            o.add("director_list", casts(m.getAsJsonArray("director")));
            o.add("cast_list", casts(m.getAsJsonArray("cast")));
        }
        return o;
    }

    private static List<JsonElement> sjMovies(List<String> ids, String user) {
        List<JsonElement> out = new ArrayList<>();
        for (String id : ids) {
            JsonObject m = find("sj_movies", "movie_id", id);
            if (m != null) {
                out.add(sjMovie(m, user, false));
            }
        }
        return out;
    }

    private static JsonArray casts(JsonArray ids) {
        JsonArray out = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject c = find("sj_casts", "cast_id", id.getAsString());
            JsonObject b = new JsonObject();
            b.add("cast_id", c.get("cast_id"));
            b.add("name", c.get("name"));
            b.add("pic", c.get("pic"));
            out.add(b);
        }
        return out;
    }

    private static List<JsonElement> articles(String category, String user) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement a : arr("articles")) {
            if (category.isEmpty() || category.equals("0") || has(a.getAsJsonObject().getAsJsonArray("categories"), category)) {
                out.add(article(a.getAsJsonObject(), user, false));
            }
        }
        return out;
    }

    /** SJArticleBean: tags from its categories, counts with what users did; full adds the HTML and films. */
    private static JsonObject article(JsonObject a, String user, boolean full) {
        JsonObject o = new JsonObject();
        String id = s(a, "article_id");
        for (String k : new String[]{"article_id", "title", "img", "share_count"}) {
            o.add(k, a.get(k));
        }
        o.addProperty("is_collect", set(lists, user + "/collect1").contains(id) ? 1 : 2);
        o.addProperty("collect_count", n(a, "collect_count", 0) + collectors("/collect1", id));
        int count = n(a, "comment_count", 0);
        for (JsonElement c : arr("sj_comments")) {
            count += s(c.getAsJsonObject(), "type").equals("1") && s(c.getAsJsonObject(), "object_id").equals(id) ? 1 : 0;
        }
        for (JsonObject c : comments) {
            count += s(c, "type").equals("1") && s(c, "object_id").equals(id) ? 1 : 0;
        }
        o.addProperty("comment_count", count);
        JsonArray tags = new JsonArray();
        for (JsonElement one : arr("categories")) {
            for (JsonElement two : one.getAsJsonObject().getAsJsonArray("child_list")) {
                if (has(a.getAsJsonArray("categories"), s(two.getAsJsonObject(), "id"))) {
                    JsonObject t = new JsonObject();
                    t.add("category_name", two.getAsJsonObject().get("name"));
                    tags.add(t);
                }
            }
        }
        o.add("tag_list", tags);
        JsonArray content = new JsonArray();
        if (full) {
            List<String> ids = new ArrayList<>();
            for (JsonElement m : a.getAsJsonArray("movies")) {
                ids.add(m.getAsString());
            }
            JsonObject c = new JsonObject();
            c.add("content", a.get("content"));
            c.add("movie_list", page(sjMovies(ids, user), 1, ids.size()));
            content.add(c);
        }
        o.add("content_list", content);
        return o;
    }

    private static JsonObject card(JsonObject c, String user) {
        JsonObject o = c.deepCopy();
        o.addProperty("is_collect", set(lists, user + "/collect2").contains(s(c, "card_id")) ? "1" : "2");
        o.addProperty("collect_count", n(c, "collect_count", 0) + collectors("/collect2", s(c, "card_id")));
        return o;
    }

    private static JsonObject sjUser(JsonObject u) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"user_id", "username", "heading"}) {
            o.add(k, u.get(k));
        }
        return o;
    }

    private static int collectors(String kind, String id) {
        int count = 0;
        for (Map.Entry<String, Set<String>> e : lists.entrySet()) {
            count += e.getKey().endsWith(kind) && e.getValue().contains(id) ? 1 : 0;
        }
        return count;
    }

    // ---- helpers

    private static JsonArray arr(String key) {
        return data.getAsJsonArray(key);
    }

    private static JsonObject find(String key, String idKey, String id) {
        for (JsonElement e : arr(key)) {
            if (s(e.getAsJsonObject(), idKey).equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean has(JsonArray a, String value) {
        for (JsonElement e : a) {
            if (e.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static List<JsonElement> match(List<JsonElement> list, String key, String value) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement e : list) {
            if (s(e.getAsJsonObject(), key).equals(value)) {
                out.add(e);
            }
        }
        return out;
    }

    /** Page number from 1; a page past the end is empty. */
    private static JsonArray page(List<JsonElement> list, int page, int size) {
        JsonArray out = new JsonArray();
        int from = (Math.max(page, 1) - 1) * Math.max(size, 1);
        for (int i = from; i < list.size() && i < from + size; i++) {
            out.add(list.get(i));
        }
        return out;
    }

    private static Set<String> set(Map<String, Set<String>> map, String key) {
        Set<String> s = map.get(key);
        if (s == null) {
            map.put(key, s = new LinkedHashSet<>());
        }
        return s;
    }

    /** Adds (newest first) or removes an id. */
    private static void mark(Set<String> set, String id, boolean add) {
        set.remove(id);
        if (add) {
            List<String> old = new ArrayList<>(set);
            set.clear();
            set.add(id);
            set.addAll(old);
        }
    }

    private static List<String> ids(Set<String> set) {
        return new ArrayList<>(set);
    }

    /** Streaming-side collects belong to the device (udid), else to the user id. */
    private static String owner(JsonObject p) {
        return s(p, "udid").isEmpty() ? "user:" + s(p, "user_id") : s(p, "udid");
    }

    private static void notBlank(String value, String msg) {
        if (value.trim().isEmpty()) {
            throw new IllegalArgumentException(msg);
        }
    }

    private static JsonElement bool(boolean b) {
        return GSON.toJsonTree(b);
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int n(JsonObject o, String key, int def) {
        try {
            return Integer.parseInt(s(o, key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    /** stubs/stubserver/data.json under the working folder, or under the project holding these classes. */
    private static String readData() {
        List<File> dirs = new ArrayList<>();
        dirs.add(new File(System.getProperty("user.dir")));
        try {
            dirs.add(new File(StubServer.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getParentFile().getParentFile());
        } catch (Exception e) {
            // no code source (e.g. a test class loader): the working folder only
        }
        for (File dir : dirs) {
            File f = new File(dir, "stubs/stubserver/data.json");
            if (f.isFile()) {
                try {
                    return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        throw new IllegalStateException("stubs/stubserver/data.json not found");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int r; (r = in.read(buf)) > 0; ) {
            out.write(buf, 0, r);
        }
        return out.toByteArray();
    }

    /** Generated, repeatable bytes for a name. */
    private static byte[] bytes(String name, int size) {
        byte[] b = new byte[size];
        int h = name.hashCode();
        for (int i = 0; i < size; i++) {
            b[i] = (byte) (h + i * 31 + (i >> 8));
        }
        return b;
    }

    /** A 64x64 solid PNG whose colour follows the name. */
    private static byte[] png(String name) throws IOException {
        // Every image is a 64×64 solid colour whatever name or size is asked for. Each channel
        // lies between 64 and 191, taken from a 7-bit slice of the name's hash. Each raw row is
        // 193 bytes: a leading filter byte of 0, then 64 RGB triples.
        int h = name.hashCode();
        int side = 64;
        byte[] raw = new byte[side * (side * 3 + 1)];
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                int i = y * (side * 3 + 1) + 1 + x * 3;
                raw[i] = (byte) (64 + (h & 0x7f));
                raw[i + 1] = (byte) (64 + ((h >> 8) & 0x7f));
                raw[i + 2] = (byte) (64 + ((h >> 16) & 0x7f));
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!d.finished()) {
            z.write(buf, 0, d.deflate(buf));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) side, 0, 0, 0, (byte) side, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        out.write(int32(body.length));
        out.write(t);
        out.write(body);
        out.write(int32(crc.getValue()));
    }

    private static byte[] int32(long v) {
        return new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v};
    }
}
