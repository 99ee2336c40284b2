// A stand-in for MMAS's two servers, which can't be had here: the WordPress.com
// REST API v1.1 site behind Const.Wp_Url (served under /wp/) and the app's own
// backend behind Const.MainUrl (served under /api/), plus the advert image host
// (/img/). It answers from a JSON data file (stubs/data.json): pages, category
// filters and look-ups are computed from that data on each request; nothing canned.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StubServer {
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private final File dir;
    private final JsonObject wp;
    private final JsonObject backend;
    private final HttpServer server;

    public StubServer(File dataFile, int port) throws IOException {
        dir = dataFile.getAbsoluteFile().getParentFile();
        JsonObject data;
        try (Reader in = new InputStreamReader(Files.newInputStream(dataFile.toPath()), StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(in, JsonObject.class);
        }
        wp = data.getAsJsonObject("wp");
        backend = data.getAsJsonObject("backend");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", ex -> {
            try {
                handle(ex);
            } catch (NumberFormatException e) {
                notFound(ex, "bad_number");
            } finally {
                ex.close();
            }
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String query = ex.getRequestURI().getRawQuery();
        requests.add(query == null ? path : path + "?" + query);
        Map<String, String> q = params(query);
        String[] p = path.replaceAll("/+$", "").split("/");
        if (!"GET".equals(ex.getRequestMethod()) || p.length < 3) {
            notFound(ex, "not_found");
        } else if (p[1].equals("wp") && p[2].equals("posts") && p.length == 3) {
            String slug = q.get("category");
            JsonArray hits = new JsonArray();
            for (JsonElement e : wp.getAsJsonArray("posts")) {
                // This matches the category slug against each post's categories array and keeps
                // the data file's order, while the WordPress.com API returns posts newest first.
                if (slug == null || e.getAsJsonObject().getAsJsonArray("categories").contains(new JsonPrimitive(slug))) {
                    hits.add(e);
                }
            }
            // Pages default to 10 posts here and number has no upper bound; the WordPress.com v1.1
            // API defaults to 20 and caps number at 100. Example: page=2&number=10 sends hits 10
            // to 19.
            sendPage(ex, "found", "posts", hits, num(q, "page", 1), num(q, "number", 10));
        } else if (p[1].equals("wp") && p[2].equals("posts") && p.length == 4) {
            // Posts are looked up only by ID here; the WordPress.com API also takes a slug: path
            // segment, which this answers with 404 unknown_post.
            sendOne(ex, wp.getAsJsonArray("posts"), "ID", p[3], "unknown_post");
        } else if (p[1].equals("wp") && p[2].equals("categories") && p.length == 3) {
            JsonObject o = new JsonObject();
            o.addProperty("found", wp.getAsJsonArray("categories").size());
            o.add("categories", wp.getAsJsonArray("categories"));
            send(ex, 200, o);
        } else if (p[1].equals("api") && p[2].equals("posts") && p.length == 3) {
            int cat = num(q, "category", 0);
            JsonArray hits = new JsonArray();
            for (JsonElement e : backend.getAsJsonArray("posts")) {
                if (cat == 0 || e.getAsJsonObject().get("category_id").getAsInt() == cat) {
                    hits.add(e);
                }
            }
            sendPage(ex, "total", "data", hits, num(q, "page", 1), 10);
        } else if (p[1].equals("api") && p[2].equals("posts") && p.length == 4) {
            sendOne(ex, backend.getAsJsonArray("posts"), "post_id", p[3], "unknown_post");
        } else if (p[1].equals("api") && p[2].equals("ads") && p.length == 4) {
            sendOne(ex, backend.getAsJsonArray("ads"), "name", p[3], "unknown_ad");
        } else if (p[1].equals("api") && p[2].equals("version") && p.length == 3) {
            send(ex, 200, backend.get("version"));
        } else if (p[1].equals("api") && p[2].equals("notis") && p.length == 3) {
            JsonObject o = new JsonObject();
            o.add("noti_meta", backend.get("noti_meta"));
            o.add("data", backend.get("notis"));
            send(ex, 200, o);
        } else if (p[1].equals("img") && p.length == 3 && new File(dir, p[2]).isFile()) {
            byte[] bytes = Files.readAllBytes(new File(dir, p[2]).toPath());
            ex.getResponseHeaders().set("Content-Type",
                    p[2].endsWith(".png") ? "image/png" : "application/octet-stream");
            ex.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        } else {
            notFound(ex, "not_found");
        }
    }

    private static void sendOne(HttpExchange ex, JsonArray list, String key, String value, String error)
            throws IOException {
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                send(ex, 200, e);
                return;
            }
        }
        notFound(ex, error);
    }

    private static void sendPage(HttpExchange ex, String countKey, String listKey, JsonArray hits,
            int page, int number) throws IOException {
        JsonArray slice = new JsonArray();
        for (int i = Math.max(0, (page - 1) * number); i < hits.size() && i < page * number; i++) {
            slice.add(hits.get(i));
        }
        JsonObject o = new JsonObject();
        o.addProperty(countKey, hits.size());
        o.add(listKey, slice);
        send(ex, 200, o);
    }

    private static void notFound(HttpExchange ex, String error) throws IOException {
        JsonObject o = new JsonObject();
        // Error bodies carry only the error code; the WordPress.com API also sends a message
        // field.
        o.addProperty("error", error);
        send(ex, 404, o);
    }

    private static void send(HttpExchange ex, int status, JsonElement body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> params(String query) throws IOException {
        Map<String, String> m = new HashMap<String, String>();
        if (query != null) {
            for (String kv : query.split("&")) {
                int eq = kv.indexOf('=');
                if (eq > 0) {
                    m.put(URLDecoder.decode(kv.substring(0, eq), "UTF-8"), URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return m;
    }

    private static int num(Map<String, String> q, String key, int dflt) {
        String v = q.get(key);
        return v == null || v.isEmpty() ? dflt : Integer.parseInt(v);
    }

    public static void main(String[] args) throws IOException {
        File data = new File(args.length > 0 ? args[0] : "stubs/data.json");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
        System.out.println(new StubServer(data, port).url());
    }
}
