/*
 * The replacement for the servers the app calls: one local HTTP server, reached through the JVM's
 * proxy setting (http.proxyHost/http.proxyPort), so the host names in the app stay and nothing leaves
 * this machine. It answers from the small data files in stubs/data:
 *   /app/version.php      the portal's latest versionCode (version.txt)
 *   /app/...              the portal's APK file (update.apk)
 *   /ajax.php             the user-info server: func=userInfo, userID, loginCode -> the status in
 *                         users.tsv, "logout" for an unknown user or code, "error" for a bad request
 *   /search1, /search2    the two map search services, paged, over businesses.tsv and cities.tsv;
 *                         an error reply (status, info) for a city they don't know
 *   /parse/classes/_Installation   Parse: stores the installation, answers its objectId
 */
package stubs;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ReplacementServer {
    private static final int PAGE_SIZE = 2;
    private static final Map<String, String> installations = new HashMap<>();
    private static HttpServer server;

    /** Starts the server, once, and points the JVM's HTTP proxy setting at it. */
    public static synchronized void start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
            server.createContext("/", ReplacementServer::handle);
            server.start();
        }
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        try {
            if (path.equals("/app/version.php")) {
                reply(exchange, 200, lines("version.txt").get(0).trim().getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/app")) {
                reply(exchange, 200, Files.readAllBytes(Paths.get("stubs/data/update.apk")));
            } else if (path.equals("/ajax.php")) {
                reply(exchange, 200, userInfo(form(body)).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/search1")) {
                reply(exchange, 200, firstSource(query).toJSONString().getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/search2")) {
                reply(exchange, 200, secondSource(query).toJSONString().getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/parse/classes/_Installation")) {
                reply(exchange, exchange.getRequestMethod().equals("POST") ? 201 : 200,
                        installation(path, body).toJSONString().getBytes(StandardCharsets.UTF_8));
            } else {
                reply(exchange, 404, "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (IllegalArgumentException e) {
            reply(exchange, 200, new JSONObject().fluentPut("status", "error").fluentPut("info", e.getMessage())
                    .toJSONString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            reply(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String userInfo(Map<String, String> form) throws IOException {
        if (!"userInfo".equals(form.get("func")) || form.get("userID") == null || form.get("loginCode") == null)
            return "error";
        for (String line : lines("users.tsv")) {
            String[] user = line.split("\t", -1);
            if (user[0].equals(form.get("userID")) && user[1].equals(form.get("loginCode")))
                return user[2];
        }
        return "logout";
    }

    /** Pages from 0: result.total, result.count and content[] name/tel/addr/std_tag. */
    private static JSONObject firstSource(Map<String, String> query) throws IOException {
        List<String[]> found = businesses("1", 2, query.get("c"), query.get("wd"));
        List<String[]> page = page(found, Integer.parseInt(query.get("pn")));
        JSONArray content = new JSONArray();
        for (String[] business : page)
            content.add(new JSONObject().fluentPut("name", business[2]).fluentPut("tel", business[3])
                    .fluentPut("addr", business[4]).fluentPut("std_tag", business[5]));
        return new JSONObject().fluentPut("result", new JSONObject().fluentPut("total", found.size())
                .fluentPut("count", page.size())).fluentPut("content", content);
    }

    /** Pages from 1: data.total, 0 past the last page, and data.poi_list[] name/tel/address/tag_display_std. */
    private static JSONObject secondSource(Map<String, String> query) throws IOException {
        List<String[]> found = businesses("2", 3, query.get("city"), query.get("keywords"));
        List<String[]> page = page(found, Integer.parseInt(query.get("pagenum")) - 1);
        JSONArray list = new JSONArray();
        for (String[] business : page)
            list.add(new JSONObject().fluentPut("name", business[2]).fluentPut("tel", business[3])
                    .fluentPut("address", business[4]).fluentPut("tag_display_std", business[5]));
        return new JSONObject().fluentPut("data", new JSONObject()
                .fluentPut("total", page.isEmpty() ? 0 : found.size()).fluentPut("poi_list", list));
    }

    /** The businesses of the source in the city (by its code in column codeColumn of cities.tsv) that match the keyword. */
    private static List<String[]> businesses(String source, int codeColumn, String code, String keyword) throws IOException {
        String cityName = null;
        for (String line : lines("cities.tsv")) {
            String[] city = line.split("\t");
            if (city[codeColumn].equals(code))
                cityName = city[0];
        }
        if (cityName == null)
            throw new IllegalArgumentException("unknown city " + code);
        List<String[]> found = new ArrayList<>();
        for (String line : lines("businesses.tsv")) {
            String[] business = line.split("\t");
            if (business[0].equals(cityName) && business[1].contains(source) && keyword != null
                    && (business[2].contains(keyword) || business[5].contains(keyword)))
                found.add(business);
        }
        return found;
    }

    private static List<String[]> page(List<String[]> found, int page) {
        int from = Math.min(found.size(), Math.max(0, page) * PAGE_SIZE);
        return found.subList(from, Math.min(found.size(), from + PAGE_SIZE));
    }

    private static synchronized JSONObject installation(String path, String body) {
        String now = Instant.now().toString();
        String[] parts = path.split("/");
        if (parts.length > 4) {
            // Any request that names an objectId, whatever its method, overwrites the stored body
            // and answers only updatedAt. Parse Server merges the fields of an update and returns
            // the object for a GET.
            installations.put(parts[4], body);
            return new JSONObject().fluentPut("updatedAt", now);
        }
        // The id is the first ten characters of a random UUID, so eight hex digits, a dash and one
        // more digit; Parse's own ids are ten letters and digits.
        String objectId = UUID.randomUUID().toString().substring(0, 10);
        installations.put(objectId, body);
        return new JSONObject().fluentPut("objectId", objectId).fluentPut("createdAt", now);
    }

    private static List<String> lines(String file) throws IOException {
        return Files.readAllLines(Paths.get("stubs/data", file), StandardCharsets.UTF_8);
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> values = new HashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                values.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return values;
    }

    private static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
