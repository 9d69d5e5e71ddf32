package com.galbelix.store.standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.ToDoubleFunction;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import fi.iki.elonen.NanoHTTPD;

/**
 * Stand-in for the store's server: a small HTTP server (NanoHTTPD) that answers every API path the
 * app calls by computing from its catalog (stubs/store/catalog.json), serves the apps' APK files
 * (stubs/store/apk), their images (stubs/store/img) and web pages (stubs/store/web), and logs the
 * collector's reports.
 * <p>
 * Under /mkapi it decodes each parameter (AES/ECB/PKCS5 with the catalog's paramKey, URL-safe
 * Base64) and checks the sign (MD5 of the sorted non-empty "k=v&amp;..." plus the catalog's
 * signKey); elsewhere it decodes URL-safe Base64 and expects no sign. A request that fails either
 * check gets code 4001 (encoding) or 4002 (sign). Collector paths ("collector.example") are plain.
 * <p>
 * Start: {@code java -cp CLASSPATH com.galbelix.store.standin.StoreServer [port] [dataDir]}
 * (port 8765 by default; the app's default base URL is http://localhost:8765/mkapi).
 */
public class StoreServer extends NanoHTTPD {
    public static final int CODE_BAD_ENCODING = 4001;
    public static final int CODE_BAD_SIGN = 4002;
    public static final int CODE_NOT_FOUND = 1004;
    public static final int CODE_UNKNOWN_SHARE = 2001;
    private static final int PAGE_SIZE = 6;

    /** What the stand-in understood of one API request, for its log and for tests. */
    public static final class Received {
        public final String method;
        public final String path;
        public final Map<String, String> params;
        public final boolean signed;

        Received(String method, String path, Map<String, String> params, boolean signed) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.signed = signed;
        }

        @Override
        public String toString() {
            return method + " " + path + " " + params + (signed ? " sign=ok" : "");
        }
    }

    private final File dataDir;
    private final JsonObject catalog;
    private final String host;
    private final List<Received> requests = Collections.synchronizedList(new ArrayList<>());
    private final List<Map<String, String>> reports = Collections.synchronizedList(new ArrayList<>());

    public StoreServer(int port, File dataDir) throws IOException {
        super(port);
        this.dataDir = dataDir;
        this.catalog = JsonParser.parseString(new String(Files.readAllBytes(new File(dataDir, "catalog.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        this.host = System.getProperty("store.host", "localhost");
    }

    /** Starts a stand-in on port (0: a free port) with the data in stubs/store or -Dstore.data. */
    public static StoreServer startOn(int port) throws IOException {
        StoreServer server = new StoreServer(port, defaultDataDir());
        server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        return server;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        StoreServer server = new StoreServer(port, args.length > 1 ? new File(args[1]) : defaultDataDir());
        server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, false);
        System.out.println("STORE stand-in at " + server.getBaseUrl() + " (Ctrl-C stops it)");
    }

    private static File defaultDataDir() {
        String dir = System.getProperty("store.data");
        if (dir != null) return new File(dir);
        for (File f = new File("").getAbsoluteFile(); f != null; f = f.getParentFile()) {
            File candidate = new File(f, "stubs/store");
            if (new File(candidate, "catalog.json").isFile()) return candidate;
        }
        throw new IllegalStateException("stubs/store/catalog.json not found; set -Dstore.data");
    }

    public int getPort() {
        return getListeningPort();
    }

    /** The base URL the app is pointed at (the "mkapi" path makes its requests signed and encrypted). */
    public String getBaseUrl() {
        return origin() + "/mkapi";
    }

    public List<Received> getRequests() {
        return new ArrayList<>(requests);
    }

    public List<Map<String, String>> getReports() {
        return new ArrayList<>(reports);
    }

    private String origin() {
        return "http://" + host + ":" + getListeningPort();
    }

    private static void log(String line) {
        System.out.println("STORE " + line);
    }

    // ---- HTTP ----

    @Override
    public Response serve(IHTTPSession session) {
        String uri = session.getUri();
        try {
            if (uri.startsWith("/apk/") || uri.startsWith("/img/") || uri.startsWith("/web/")) {
                return file(session, uri);
            }
            Map<String, String> raw = readParams(session);
            if (uri.contains("collector.example")) {
                reports.add(raw);
                log("REPORT " + raw);
                return json(ok(null));
            }
            boolean api = uri.startsWith("/mkapi/");
            String path = api ? uri.substring("/mkapi".length()) : uri;
            Map<String, String> params = new TreeMap<>();
            for (Map.Entry<String, String> e : raw.entrySet()) {
                String plain = api ? decrypt(e.getValue()) : decodeBase64(e.getValue());
                if (plain == null) {
                    log("REJECT " + uri + ": parameter " + e.getKey() + " is not encoded");
                    return json(error(CODE_BAD_ENCODING, "bad parameter encoding"));
                }
                params.put(e.getKey(), plain);
            }
            if (api && !signOk(params)) {
                log("REJECT " + uri + ": bad sign " + params);
                return json(error(CODE_BAD_SIGN, "bad sign"));
            }
            Received received = new Received(session.getMethod().name(), path, params, api);
            requests.add(received);
            log(received.toString());
            return json(answer(path, params));
        } catch (Exception e) {
            log("FAIL " + uri + ": " + e);
            return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, "text/plain", String.valueOf(e));
        }
    }

    private Map<String, String> readParams(IHTTPSession session) throws IOException, ResponseException {
        Map<String, String> params = new TreeMap<>();
        if (session.getMethod() == Method.POST) {
            Map<String, String> files = new HashMap<>();
            session.parseBody(files);
            String body = files.get("postData");
            if (body != null && body.trim().startsWith("{")) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                    params.put(e.getKey(), e.getValue().getAsString());
                }
            }
        }
        for (Map.Entry<String, List<String>> e : session.getParameters().entrySet()) {
            if (!e.getValue().isEmpty()) params.put(e.getKey(), e.getValue().get(0));
        }
        return params;
    }

    private Response file(IHTTPSession session, String uri) throws IOException {
        File f = new File(dataDir, uri.substring(1));
        if (uri.contains("..") || !f.isFile()) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain", "not found");
        }
        String mime = uri.endsWith(".apk") ? "application/vnd.android.package-archive"
                : uri.endsWith(".png") ? "image/png" : "text/html; charset=utf-8";
        long length = f.length();
        long from = 0;
        String range = session.getHeaders().get("range");
        if (range != null && range.startsWith("bytes=")) {
            String start = range.substring(6, range.indexOf('-') < 0 ? range.length() : range.indexOf('-'));
            from = Math.min(Long.parseLong(start.trim()), length);
        }
        InputStream in = new FileInputStream(f);
        long skipped = in.skip(from);
        Response response = newFixedLengthResponse(from > 0 ? Response.Status.PARTIAL_CONTENT : Response.Status.OK,
                mime, in, length - skipped);
        response.addHeader("Accept-Ranges", "bytes");
        if (from > 0) response.addHeader("Content-Range", "bytes " + from + "-" + (length - 1) + "/" + length);
        log("FILE " + uri + (from > 0 ? " from " + from : ""));
        return response;
    }

    private Response json(JsonObject body) {
        return newFixedLengthResponse(Response.Status.OK, "application/json; charset=utf-8", new Gson().toJson(body));
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("msg", "ok");
        if (data != null) o.add("data", data);
        return o;
    }

    private static JsonObject error(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    // ---- parameter encoding and sign ----

    private String decrypt(String value) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(
                    catalog.get("paramKey").getAsString().getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(cipher.doFinal(Base64.getUrlDecoder().decode(value)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static String decodeBase64(String value) {
        try {
            return new String(Base64.getUrlDecoder().decode(value), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private boolean signOk(Map<String, String> params) throws Exception {
        String sign = params.get("sign");
        if (sign == null) return false;
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (!e.getKey().equals("sign") && !e.getValue().isEmpty()) {
                text.append(text.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
            }
        }
        text.append(catalog.get("signKey").getAsString());
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString().equals(sign);
    }

    // ---- the API ----

    private JsonObject answer(String path, Map<String, String> p) {
        switch (path) {
            case "/a1/home/common":
                return ok(home(intOf(p, "page", 1)));
            case "/a1/home/update":
                return ok(storeUpdate(intOf(p, "vcode", 0)));
            case "/a1/detail/app":
                JsonObject app = app(intOf(p, "appid", -1));
                return app == null ? error(CODE_NOT_FOUND, "no such app") : ok(detail(app));
            case "/a1/detail/evaluate/option":
                return ok(new JsonObject());
            case "/a1/detail/evaluate/submit":
                return ok(null);
            case "/a1/search/page":
                return ok(search(p.getOrDefault("keyword", ""), intOf(p, "page", 1)));
            case "/a1/search/hot":
                return ok(page(idsToCards(catalog.getAsJsonArray("hot")), 1, "list"));
            case "/a1/share/link":
            case "/a1/share/qrlink":
                JsonObject data = new JsonObject();
                data.add("linkData", links());
                return ok(data);
            case "/a1/share/code":
                JsonObject share = share(p.getOrDefault("code", ""));
                return share == null ? error(CODE_UNKNOWN_SHARE, "unknown share code") : ok(share);
            case "/a1/specific/category":
                return ok(category(intOf(p, "cateid", 0), intOf(p, "page", 1)));
            case "/a1/nav/checkupdate":
                return ok(checkUpdate(p.getOrDefault("packs", "")));
            case "/a1/rank/type":
                return ok(rankTypes(intOf(p, "mid", 0)));
            case "/a1/rank/result":
                return ok(rankResult(intOf(p, "mid", 1)));
            default:
                return error(404, "unknown path " + path);
        }
    }

    private static int intOf(Map<String, String> p, String key, int def) {
        try {
            return Integer.parseInt(p.get(key).trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    private List<JsonObject> apps() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : catalog.getAsJsonArray("apps")) list.add(e.getAsJsonObject());
        return list;
    }

    private JsonObject app(int id) {
        for (JsonObject a : apps()) if (a.get("id").getAsInt() == id) return a;
        return null;
    }

    private static String s(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }

    private String img(String name) {
        return origin() + "/img/" + name + ".png";
    }

    private static String installs(int n) {
        return n >= 1000 ? String.format(Locale.US, "%.1fK", n / 1000.0) : String.valueOf(n);
    }

    /** A card or list item of an app, with everything downloading it needs. */
    private JsonObject card(JsonObject a, int col) {
        String key = s(a, "key");
        File apk = new File(dataDir, "apk/" + key + ".apk");
        JsonObject c = new JsonObject();
        c.addProperty("id", a.get("id").getAsInt());
        c.addProperty("appid", a.get("id").getAsInt());
        c.addProperty("title", s(a, "title"));
        c.addProperty("subtitle", s(a, "subtitle"));
        c.addProperty("packname", s(a, "packname"));
        c.addProperty("position_name", s(a, "title"));
        c.addProperty("col_num", col);
        c.addProperty("icon", img(key + "_icon"));
        c.addProperty("iconLong", img(key + "_icon"));
        c.addProperty("pic", img(key + "_pic"));
        JsonArray rec = new JsonArray();
        rec.add(img(key + "_pic"));
        rec.add(img(key + "_shot1"));
        rec.add(img(key + "_shot2"));
        c.add("recPic", rec);
        c.addProperty("bg", img(key + "_shot1"));
        c.addProperty("score", s(a, "score"));
        c.addProperty("installs", a.has("installs") ? installs(a.get("installs").getAsInt()) : "0");
        c.addProperty("version", s(a, "version"));
        c.addProperty("code", a.get("code").getAsInt());
        c.addProperty("codeX", a.get("code").getAsInt());
        c.addProperty("size", String.format(Locale.US, "%.1f KB", apk.length() / 1024.0));
        c.addProperty("contentLength", apk.length());
        c.addProperty("md5v", md5(apk));
        c.addProperty("downurl", origin() + "/apk/" + key + ".apk");
        c.addProperty("reurl", origin() + "/apk/" + key + ".apk");
        c.addProperty("reurl2", "");
        if (a.has("tag")) {
            JsonObject extra = new JsonObject();
            extra.addProperty("tag", s(a, "tag"));
            extra.addProperty("tagColor", s(a, "tagColor"));
            c.add("extra", extra);
        }
        c.add("jumpConfig", link(a, "app://detail?id=" + a.get("id").getAsInt()));
        return c;
    }

    private static JsonObject link(String link) {
        JsonObject j = new JsonObject();
        j.addProperty("link", link);
        return j;
    }

    /** The entry's own link (a path on the stand-in, sent as an absolute URL of its address), else the default. */
    private JsonObject link(JsonObject entry, String defaultLink) {
        return link(entry.has("link") ? origin() + s(entry, "link") : defaultLink);
    }

    private static String md5(File f) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(Files.readAllBytes(f.toPath()))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    private List<JsonObject> idsToCards(JsonArray ids) {
        List<JsonObject> cards = new ArrayList<>();
        for (JsonElement id : ids) {
            JsonObject a = app(id.getAsInt());
            if (a != null) cards.add(card(a, cards.size() + 1));
        }
        return cards;
    }

    /** One page (PAGE_SIZE items, pages from 1) of items, with page, totalPage and total. */
    private static JsonObject page(List<JsonObject> items, int page, String listKey) {
        int totalPage = Math.max(1, (items.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < Math.min(items.size(), page * PAGE_SIZE); i++) {
            list.add(items.get(i));
        }
        JsonObject o = new JsonObject();
        o.addProperty("page", page);
        o.addProperty("totalPage", totalPage);
        o.addProperty("total", items.size());
        o.add(listKey, list);
        return o;
    }

    private JsonObject home(int page) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : catalog.getAsJsonArray("home")) {
            JsonObject def = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.addProperty("type", def.get("type").getAsInt());
            row.addProperty("position", rows.size());
            row.addProperty("title", s(def, "title"));
            row.addProperty("show_title", true);
            row.addProperty("show_score_installs", true);
            row.addProperty("show_summary", true);
            JsonArray list = new JsonArray();
            if (def.has("apps")) {
                for (JsonObject c : idsToCards(def.getAsJsonArray("apps"))) list.add(c);
            } else if (def.has("categories")) {
                for (JsonElement id : def.getAsJsonArray("categories")) {
                    JsonObject c = new JsonObject();
                    c.addProperty("id", id.getAsInt());
                    c.addProperty("title", categoryTitle(id.getAsInt()));
                    c.addProperty("position_name", categoryTitle(id.getAsInt()));
                    c.addProperty("col_num", list.size() + 1);
                    c.add("jumpConfig", link(categoryEntry(id.getAsInt()), "app://rank?id=" + id.getAsInt()));
                    list.add(c);
                }
            } else if (def.has("ranks")) {
                for (JsonElement id : def.getAsJsonArray("ranks")) {
                    JsonObject type = rankType(id.getAsInt());
                    JsonObject c = new JsonObject();
                    c.addProperty("id", id.getAsInt());
                    c.addProperty("title", s(type, "title"));
                    c.addProperty("position_name", s(type, "title"));
                    c.addProperty("col_num", list.size() + 1);
                    c.addProperty("type", id.getAsInt());
                    c.addProperty("novId", id.getAsInt());
                    c.addProperty("bid", 0);
                    JsonArray top = new JsonArray();
                    List<JsonObject> ranked = ranked(id.getAsInt());
                    for (int i = 0; i < Math.min(3, ranked.size()); i++) top.add(card(ranked.get(i), i + 1));
                    c.add("list", top);
                    c.add("jumpConfig", link(type, "app://rank?id=" + id.getAsInt()));
                    list.add(c);
                }
            }
            row.add("list", list);
            rows.add(row);
        }
        return page(rows, page, "list");
    }

    private JsonObject categoryEntry(int id) {
        for (JsonElement e : catalog.getAsJsonArray("categories")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        return new JsonObject();
    }

    private String categoryTitle(int id) {
        return s(categoryEntry(id), "title");
    }

    private JsonObject detail(JsonObject a) {
        JsonObject c = card(a, 1);
        JsonObject head = new JsonObject();
        head.addProperty("id", String.valueOf(a.get("id").getAsInt()));
        head.addProperty("downUrl", c.get("downurl").getAsString());
        head.addProperty("reUrl", c.get("reurl").getAsString());
        head.addProperty("reUrl2", "");
        head.addProperty("contentLength", c.get("contentLength").getAsLong());
        head.addProperty("md5v", c.get("md5v").getAsString());
        head.addProperty("packname", s(a, "packname"));
        head.addProperty("code", a.get("code").getAsInt());
        head.addProperty("version", s(a, "version"));
        head.addProperty("version_show", s(a, "version"));
        head.addProperty("title", s(a, "title"));
        head.addProperty("icon", c.get("icon").getAsString());
        head.addProperty("headerImage", c.get("pic").getAsString());
        head.addProperty("bg", c.get("bg").getAsString());
        head.addProperty("genre_en", categoryTitle(a.get("category").getAsInt()));
        head.addProperty("age", a.has("age") ? s(a, "age") : "3+");
        head.addProperty("downNum", c.get("installs").getAsString());
        head.addProperty("score", s(a, "score"));
        head.addProperty("rankNum", ranked(1).indexOf(a) + 1);
        head.addProperty("desc", s(a, "desc"));
        head.addProperty("desc_html", "<p>" + s(a, "desc") + "</p>");
        head.addProperty("uptime", s(a, "added"));
        head.addProperty("size", c.get("size").getAsString());
        head.addProperty("developerEmail", s(a, "email"));
        head.addProperty("developerAddress", s(a, "developer"));
        JsonArray feeds = new JsonArray();
        feeds.add(feed(1, head));
        feeds.add(feed(2, titled("Screenshots")));
        JsonObject images = feed(3);
        for (String shot : new String[]{"_shot1", "_shot2"}) {
            JsonObject image = new JsonObject();
            image.addProperty("smallRecPic", img(s(a, "key") + shot));
            image.addProperty("bigRecPic", img(s(a, "key") + shot));
            images.getAsJsonArray("list").add(image);
        }
        feeds.add(images);
        feeds.add(feed(2, titled("Recommended")));
        JsonObject recommend = feed(4);
        JsonObject history = feed(5);
        for (JsonObject other : apps()) {
            if (other == a) continue;
            JsonObject oc = card(other, 0);
            boolean sameCategory = other.get("category").getAsInt() == a.get("category").getAsInt();
            JsonObject item = new JsonObject();
            for (String k : new String[]{"title", "iconLong", "score", "installs", "subtitle"}) item.add(k, oc.get(k));
            item.add("jumpConfig", oc.get("jumpConfig"));
            (sameCategory ? recommend : history).getAsJsonArray("list").add(item);
        }
        feeds.add(recommend);
        feeds.add(feed(2, titled("Others also installed")));
        feeds.add(history);
        JsonObject root = new JsonObject();
        root.add("list", feeds);
        return root;
    }

    private static JsonObject titled(String title) {
        JsonObject t = new JsonObject();
        t.addProperty("title", title);
        return t;
    }

    private static JsonObject feed(int type, JsonObject... items) {
        JsonObject f = new JsonObject();
        f.addProperty("type", type);
        JsonArray list = new JsonArray();
        for (JsonObject i : items) list.add(i);
        f.add("list", list);
        return f;
    }

    /** Titles containing the keyword (any case); an empty keyword finds every app. */
    private JsonObject search(String keyword, int page) {
        List<JsonObject> found = new ArrayList<>();
        String k = keyword.trim().toLowerCase(Locale.ROOT);
        for (JsonObject a : apps()) {
            if (s(a, "title").toLowerCase(Locale.ROOT).contains(k)) found.add(card(a, found.size() + 1));
        }
        JsonObject result = page(found, page, "list");
        result.addProperty("keyword", keyword);
        return result;
    }

    private JsonObject share(String code) {
        for (JsonElement e : catalog.getAsJsonArray("shares")) {
            JsonObject share = e.getAsJsonObject();
            if (s(share, "code").equalsIgnoreCase(code.trim())) {
                JsonObject o = new JsonObject();
                o.addProperty("code", s(share, "code"));
                o.addProperty("title", s(share, "title"));
                o.addProperty("desc", s(share, "desc"));
                JsonArray list = new JsonArray();
                for (JsonObject c : idsToCards(share.getAsJsonArray("apps"))) list.add(c);
                o.add("list", list);
                return o;
            }
        }
        return null;
    }

    private JsonObject links() {
        JsonObject links = new JsonObject();
        for (Map.Entry<String, JsonElement> e : catalog.getAsJsonObject("links").entrySet()) {
            String v = e.getValue().getAsString();
            links.addProperty(e.getKey(), v.startsWith("/") ? origin() + v : v);
        }
        return links;
    }

    private JsonObject category(int cateid, int page) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject a : apps()) {
            if (a.get("category").getAsInt() == cateid) found.add(card(a, found.size() + 1));
        }
        JsonObject result = page(found, page, "list");
        result.addProperty("cateid", cateid);
        result.addProperty("title", categoryTitle(cateid));
        return result;
    }

    /**
     * packs lists the installed apps as "package:versionCode" separated by commas; the answer has
     * the store's entry of each known package, with update true when the store's code is higher.
     */
    private JsonObject checkUpdate(String packs) {
        JsonArray list = new JsonArray();
        for (String pack : packs.split(",")) {
            String[] parts = pack.trim().split(":");
            if (parts[0].isEmpty()) continue;
            long installed = 0;
            try {
                installed = parts.length > 1 ? Long.parseLong(parts[1].trim()) : 0;
            } catch (NumberFormatException ignored) {
                // an unknown code counts as 0
            }
            for (JsonObject a : apps()) {
                if (s(a, "packname").equals(parts[0])) {
                    JsonObject c = card(a, list.size() + 1);
                    c.addProperty("update", a.get("code").getAsInt() > installed);
                    list.add(c);
                }
            }
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        return o;
    }

    /** The store's own APK when its code is higher than the app's (vcode), otherwise no data. */
    private JsonObject storeUpdate(int vcode) {
        JsonObject store = catalog.getAsJsonObject("store");
        if (store.get("code").getAsInt() <= vcode) return null;
        JsonObject c = card(store.deepCopy(), 1);
        c.addProperty("isforce", store.get("isforce").getAsInt());
        c.addProperty("updesc", s(store, "updesc"));
        return c;
    }

    private JsonObject rankType(int id) {
        for (JsonElement e : catalog.getAsJsonArray("rankTypes")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        return catalog.getAsJsonArray("rankTypes").get(0).getAsJsonObject();
    }

    /** The rank types; the one whose id is mid is selected, else the first. */
    private JsonObject rankTypes(int mid) {
        int selected = rankType(mid).get("id").getAsInt();
        JsonArray list = new JsonArray();
        for (JsonElement e : catalog.getAsJsonArray("rankTypes")) {
            JsonObject t = new JsonObject();
            t.add("id", e.getAsJsonObject().get("id"));
            t.add("title", e.getAsJsonObject().get("title"));
            t.addProperty("selected", e.getAsJsonObject().get("id").getAsInt() == selected ? 1 : 0);
            list.add(t);
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        return o;
    }

    /** The apps best first by the rank type's sort: score, installs or newest. */
    private List<JsonObject> ranked(int typeId) {
        String sort = s(rankType(typeId), "sort");
        List<JsonObject> list = apps();
        if (sort.equals("added")) {
            list.sort(Comparator.comparing((JsonObject a) -> s(a, "added")).reversed());
        } else {
            ToDoubleFunction<JsonObject> key = a -> a.get(sort.equals("installs") ? "installs" : "score").getAsDouble();
            list.sort(Comparator.comparingDouble(key).reversed());
        }
        return list;
    }

    private JsonObject rankResult(int typeId) {
        JsonArray list = new JsonArray();
        for (JsonObject a : ranked(typeId)) {
            JsonObject c = card(a, list.size() + 1);
            c.addProperty("index", list.size() + 1);
            list.add(c);
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        return o;
    }
}
