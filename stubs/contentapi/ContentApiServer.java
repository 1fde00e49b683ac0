// The content-API replacement, not the real service: a small local HTTP server that serves what the
// app's ApiService asks of RetrofitClient.BASE_URL (GET categories, GET videos?category_id=N,
// GET videos/{id}/download) from a data folder, plus the placeholder images its JSON points at.
// Point the app at it with the system property content.api.url = baseUrl().
package contentapi;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Data folder layout:
 * - categories.json: [{"id": 1, "name": "...", "category_img": "<file name>"}, ...]
 * - themes.json: [{"id": "101", "category_id": 1, "is_premium": false, "thumbnail_url": "<file name>",
 *   "type": 0, "video": "<file name>"}, ...]
 * - files/: the images and videos named above, also served as /bca/v1/files/<name>.
 * The JSON files are read on every request; image names become absolute URLs on this server and
 * the "video" field stays on the server (the app downloads by theme id).
 */
public final class ContentApiServer {

    private static final String PREFIX = "/bca/v1/";

    private final HttpServer server;
    private final Path dataDir;
    private final Gson gson = new Gson();

    private ContentApiServer(HttpServer server, Path dataDir) {
        this.server = server;
        this.dataDir = dataDir;
    }

    /** Starts serving dataDir on 127.0.0.1:port (0 = any free port). */
    public static ContentApiServer start(int port, Path dataDir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        ContentApiServer api = new ContentApiServer(server, dataDir);
        server.createContext("/", api::handle);
        server.start();
        return api;
    }

    /** "http://127.0.0.1:<port>/bca/v1/", the value for content.api.url. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PREFIX;
    }

    public void stop() {
        server.stop(0);
    }

    /** Args: [port] [dataDir], defaults 8089 and stubs/contentapi/data. Serves until killed. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Path dataDir = Paths.get(args.length > 1 ? args[1] : "stubs/contentapi/data");
        System.out.println(start(port, dataDir).baseUrl());
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            URI uri = exchange.getRequestURI();
            String path = uri.getPath();
            if (!"GET".equals(exchange.getRequestMethod()) || !path.startsWith(PREFIX)) {
                send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String[] parts = path.substring(PREFIX.length()).split("/", -1);
            if (parts.length == 1 && parts[0].equals("categories")) {
                categories(exchange);
            } else if (parts.length == 1 && parts[0].equals("videos")) {
                videos(exchange, queryParam(uri.getRawQuery(), "category_id"));
            } else if (parts.length == 3 && parts[0].equals("videos") && parts[2].equals("download")) {
                download(exchange, parts[1]);
            } else if (parts.length == 2 && parts[0].equals("files")) {
                file(exchange, parts[1]);
            } else {
                send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            exchange.close();
        }
    }

    private void categories(HttpExchange exchange) throws IOException {
        JsonArray data = new JsonArray();
        for (JsonElement element : readArray("categories.json")) {
            JsonObject category = element.getAsJsonObject().deepCopy();
            category.addProperty("category_img", fileUrl(category.get("category_img").getAsString()));
            data.add(category);
        }
        sendData(exchange, data);
    }

    private void videos(HttpExchange exchange, String categoryId) throws IOException {
        boolean known = false;
        for (JsonElement category : readArray("categories.json")) {
            known |= category.getAsJsonObject().get("id").getAsString().equals(categoryId);
        }
        if (!known) {
            send(exchange, 404, "text/plain", "Unknown category".getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonArray data = new JsonArray();
        for (JsonElement element : readArray("themes.json")) {
            JsonObject theme = element.getAsJsonObject().deepCopy();
            if (!theme.get("category_id").getAsString().equals(categoryId)) continue;
            theme.remove("video");
            theme.addProperty("thumbnail_url", fileUrl(theme.get("thumbnail_url").getAsString()));
            data.add(theme);
        }
        sendData(exchange, data);
    }

    private void download(HttpExchange exchange, String id) throws IOException {
        for (JsonElement element : readArray("themes.json")) {
            JsonObject theme = element.getAsJsonObject();
            if (theme.get("id").getAsString().equals(id)) {
                Path video = dataDir.resolve("files").resolve(theme.get("video").getAsString());
                send(exchange, 200, "video/mp4", Files.readAllBytes(video));
                return;
            }
        }
        send(exchange, 404, "text/plain", "Unknown video".getBytes(StandardCharsets.UTF_8));
    }

    private void file(HttpExchange exchange, String name) throws IOException {
        Path file = dataDir.resolve("files").resolve(name);
        // Only plain names inside files/, so no request reads elsewhere in the data folder.
        if (name.isEmpty() || name.startsWith(".") || !Files.isRegularFile(file)) {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = name.endsWith(".png") ? "image/png"
                : name.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
        send(exchange, 200, type, Files.readAllBytes(file));
    }

    private String fileUrl(String name) {
        return baseUrl() + "files/" + name;
    }

    private JsonArray readArray(String name) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataDir.resolve(name), StandardCharsets.UTF_8)) {
            return gson.fromJson(reader, JsonArray.class);
        }
    }

    private void sendData(HttpExchange exchange, JsonArray data) throws IOException {
        JsonObject body = new JsonObject();
        body.add("data", data);
        send(exchange, 200, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The value of one query parameter (plain digits here, so no decoding), or null. */
    private static String queryParam(String query, String key) {
        if (query == null) return null;
        for (String pair : query.split("&")) {
            if (pair.startsWith(key + "=")) return pair.substring(key.length() + 1);
        }
        return null;
    }
}
