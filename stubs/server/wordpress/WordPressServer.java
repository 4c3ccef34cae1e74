/*
 * Stand-in for the WordPress site's REST API, which can't be had here: it serves the posts and the
 * categories of one JSON file on a free port of 127.0.0.1, filtered and paged as the app asks.
 */
package wordpress;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WordPressServer {

    private final JSONObject site;
    private final HttpServer server;

    public WordPressServer(File siteFile) throws IOException, JSONException {
        site = new JSONObject(new String(Files.readAllBytes(siteFile.toPath()), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        server.start();
    }

    /**
     * The REST root, as UrlConfig holds it.
     */
    public String root() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/wp-json/wp/v2/";
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] nameValue = pair.split("=", 2);
            query.put(nameValue[0], URLDecoder.decode(nameValue.length > 1 ? nameValue[1] : "", "UTF-8"));
        }
        int status = 200;
        String body;
        try {
            if (path.endsWith("/wp-json/wp/v2/posts")) {
                body = list(site.getJSONArray("posts"), query).toString();
            } else if (path.endsWith("/wp-json/wp/v2/categories")) {
                body = list(site.getJSONArray("categories"), query).toString();
            } else {
                status = 404;
                body = "{\"code\":\"rest_no_route\"}";
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    /**
     * The items that match every filter of the query (categories, featured, parent), newest first,
     * cut to the page that per_page and page ask for.
     */
    private JSONArray list(JSONArray items, Map<String, String> query) throws JSONException {
        List<JSONObject> matching = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            boolean matches = true;
            for (Map.Entry<String, String> filter : query.entrySet()) {
                String name = filter.getKey();
                if (name.equals("categories")) {
                    boolean listed = false;
                    JSONArray categories = item.getJSONArray("categories");
                    for (int j = 0; j < categories.length(); j++) {
                        listed |= filter.getValue().equals(categories.getString(j));
                    }
                    matches &= listed;
                } else if (!name.equals("per_page") && !name.equals("page")) {
                    matches &= filter.getValue().equals(item.optString(name));
                }
            }
            if (matches) {
                matching.add(item);
            }
        }
        // Items without a date compare equal and, as the sort is stable, keep their file order.
        // WordPress lists categories by name by default.
        Collections.sort(matching, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject first, JSONObject second) {
                return second.optString("date").compareTo(first.optString("date"));
            }
        });
        int perPage = query.containsKey("per_page") ? Integer.parseInt(query.get("per_page")) : 10;
        int page = query.containsKey("page") ? Integer.parseInt(query.get("page")) : 1;
        JSONArray result = new JSONArray();
        // A page past the end gives an empty array here. When posts exist, WordPress answers a
        // posts page past the last with status 400 and code rest_post_invalid_page_number.
        for (int i = (page - 1) * perPage; i < Math.min(matching.size(), page * perPage); i++) {
            result.put(matching.get(i));
        }
        return result;
    }
}
