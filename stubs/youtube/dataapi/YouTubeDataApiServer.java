package youtube.dataapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the YouTube Data API v3 (https://www.googleapis.com/youtube/v3), which can't be
 * reached here: a local HTTP server on 127.0.0.1 that answers GET .../videos?id=…&key=…&part=…
 * from a catalogue of videos that a test or a run fills, in the API's JSON shape. An unknown id
 * gets an empty items list, a request without a key a 400 error. Started by the tests (the start
 * command opens only the first screen); Constants.YOUTUBE_VIDEOS_URL points the app at {@link #start()}'s URL.
 */
public class YouTubeDataApiServer {
    private final Map<String, JSONObject> catalogue = new ConcurrentHashMap<>();
    private HttpServer server;

    /**
     * Adds a video; duration is in ISO 8601, as "PT4M5S".
     */
    public void addVideo(String id, String title, String channelTitle, String duration, String thumbnailUrl) throws JSONException {
        JSONObject snippet = new JSONObject()
                .put("title", title)
                .put("channelTitle", channelTitle)
                .put("thumbnails", new JSONObject().put("medium", new JSONObject().put("url", thumbnailUrl)));
        catalogue.put(id, new JSONObject()
                .put("snippet", snippet)
                .put("contentDetails", new JSONObject().put("duration", duration)));
    }

    /**
     * Starts the server on a free port of 127.0.0.1 and returns the URL of its videos endpoint.
     */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/youtube/v3/videos", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
                int status;
                String body;
                try {
                    if (query.get("key") == null || query.get("key").isEmpty()) {
                        status = 400;
                        body = new JSONObject().put("error", new JSONObject()
                                .put("code", 400)
                                .put("message", "The request is missing a valid API key.")).toString();
                    } else {
                        status = 200;
                        body = videos(query.get("id"), query.get("part")).toString();
                    }
                } catch (JSONException e) {
                    status = 500;
                    body = "{}";
                }
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
                exchange.sendResponseHeaders(status, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/youtube/v3/videos";
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The video of the id, if the catalogue holds it, with the parts asked for.
     */
    private JSONObject videos(String id, String part) throws JSONException {
        JSONArray items = new JSONArray();
        JSONObject video = id == null ? null : catalogue.get(id);
        if (video != null) {
            JSONObject item = new JSONObject().put("kind", "youtube#video").put("id", id);
            for (String name : new String[]{"snippet", "contentDetails"}) {
                if (part != null && part.contains(name)) {
                    item.put(name, video.get(name));
                }
            }
            items.put(item);
        }
        return new JSONObject().put("kind", "youtube#videoListResponse").put("items", items);
    }

    private static Map<String, String> parseQuery(String rawQuery) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
                }
            }
        }
        return query;
    }
}
