/*
 * Stand-in for the recipe API server (https://recipes-api.example/RIA/grid.php), which cannot be
 * reached here. It answers grid.php on 127.0.0.1 from the JSON data in stubs/data/recipe-api.json:
 * the feed whose page, type, language (lang) and app name (appname) match the query, with the items
 * marked premiumOnly only when the premium parameters data=1 and datanew=1 are sent. No matching
 * feed answers 404.
 *
 * Start: java -cp <classes and dependencies> stubs.recipeapi.RecipeApiServer [port] [data file],
 * then point APIExecutor at the printed base address (system property recipes.api.base or
 * APIExecutor.setBaseUrl).
 */
package stubs.recipeapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class RecipeApiServer {
    public static final String DEFAULT_DATA = "stubs/data/recipe-api.json";
    public static final String PREMIUM_MARKER = "premiumOnly";

    private final HttpServer server;
    private final JsonArray feeds;

    private RecipeApiServer(HttpServer server, JsonArray feeds) {
        this.server = server;
        this.feeds = feeds;
    }

    /** Starts on 127.0.0.1 with the default data file; port 0 takes any free port. */
    public static RecipeApiServer start(int port) throws IOException {
        return start(port, new File(System.getProperty("recipes.api.data", DEFAULT_DATA)));
    }

    public static RecipeApiServer start(int port, File data) throws IOException {
        JsonObject root = JsonParser.parseString(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        RecipeApiServer apiServer = new RecipeApiServer(http, root.getAsJsonArray("feeds"));
        http.createContext("/", apiServer::handle);
        http.start();
        return apiServer;
    }

    /** The address to hand to APIExecutor, e.g. http://127.0.0.1:8089/RIA/ */
    public String baseUrl() {
        // Serves plain HTTP on the loopback port, whereas the default base that APIExecutor uses
        // is an HTTPS address. The path keeps /RIA/, so grid.php and any full address that
        // APIExecutor moves from the default base resolve to the same path here.
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/RIA/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status;
        String body;
        if (!exchange.getRequestURI().getPath().endsWith("/grid.php")) {
            status = 404;
            body = "{\"error\":\"not found\"}";
        } else {
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            JsonObject feed = findFeed(query.get("page"), query.get("type"), query.get("lang"), query.get("appname"));
            if (feed == null) {
                status = 404;
                body = "{\"error\":\"no feed for this page, type, language and app\"}";
            } else {
                boolean premium = "1".equals(query.get("data")) && "1".equals(query.get("datanew"));
                JsonObject answer = new JsonObject();
                answer.add("home", filter(feed.get("home"), premium));
                status = 200;
                body = answer.toString();
            }
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject findFeed(String page, String type, String lang, String appname) {
        for (JsonElement element : feeds) {
            JsonObject feed = element.getAsJsonObject();
            if (feed.get("page").getAsString().equals(page) && feed.get("type").getAsString().equals(type)
                    && feed.get("lang").getAsString().equals(lang)) {
                for (JsonElement app : feed.getAsJsonArray("appname")) {
                    if (app.getAsString().equals(appname)) {
                        return feed;
                    }
                }
            }
        }
        return null;
    }

    /** A copy without the premiumOnly items (unless premium) and without the marker itself. */
    private static JsonElement filter(JsonElement element, boolean premium) {
        if (element.isJsonArray()) {
            JsonArray copy = new JsonArray();
            for (JsonElement item : element.getAsJsonArray()) {
                if (!premium && item.isJsonObject() && item.getAsJsonObject().has(PREMIUM_MARKER)
                        && item.getAsJsonObject().get(PREMIUM_MARKER).getAsBoolean()) {
                    continue;
                }
                copy.add(filter(item, premium));
            }
            return copy;
        }
        if (element.isJsonObject()) {
            JsonObject copy = new JsonObject();
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                if (!entry.getKey().equals(PREMIUM_MARKER)) {
                    copy.add(entry.getKey(), filter(entry.getValue(), premium));
                }
            }
            return copy;
        }
        return element;
    }

    private static Map<String, String> parseQuery(String rawQuery) throws UnsupportedEncodingException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            query.put(key, value);
        }
        return query;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        RecipeApiServer apiServer = args.length > 1 ? start(port, new File(args[1])) : start(port);
        System.out.println("Recipe API stand-in at " + apiServer.baseUrl());
    }
}
