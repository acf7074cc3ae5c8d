// Stand-in for the app's two servers (TaldatoAPI.backendServer and TaldatoAPI.googleEngineServer),
// which can't be had here. It serves on loopback only the routes that the app calls, keeps the
// posts in memory, seeded from data/posts.json, and keeps uploaded photos until it stops.
// Start it from the project root: see the README.
package com.taldato.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {
    /** FilterPolicy's default price range: a bound left at its default narrows nothing. */
    private static final int DEFAULT_MIN_PRICE = 50, DEFAULT_MAX_PRICE = 50000;
    private static final List<String> CONDITIONS = Arrays.asList("New", "Like New", "Preowned");
    private static final Path DATA = Paths.get("stubs", "server", "data");

    private final HttpServer server;
    private final String base;
    private final List<JsonObject> posts = new CopyOnWriteArrayList<>();
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final Map<String, List<String>> sessionImages = new ConcurrentHashMap<>();
    private final List<String> defectiveReports = new CopyOnWriteArrayList<>();

    public StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        loadSeed();
        server.createContext("/posts/search", exchange -> search(exchange));
        server.createContext("/api/v1.0/brands", exchange -> brands(exchange));
        server.createContext("/api/v1.0/autocomplete", exchange -> autocomplete(exchange));
        server.createContext("/api/v1.0/message_poster", exchange -> messagePoster(exchange));
        server.createContext("/api/v1.0/posts/feedback/defective", exchange -> defective(exchange));
        server.createContext("/upload/", exchange -> upload(exchange));
        server.createContext("/images/", exchange -> image(exchange));
        server.start();
    }

    public static void main(String[] args) throws IOException {
        StubServer stub = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in server on " + stub.url() + " (start the app with -Dtaldato.server=" + stub.url() + ")");
    }

    public String url() {
        return base;
    }

    /** Each defective-feedback report as "postid userId". */
    public List<String> defectiveReports() {
        return defectiveReports;
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The seed keeps its posts' ages: the newest is taken as created now. Image paths become URLs
     * on this server.
     */
    private void loadSeed() throws IOException {
        JsonArray seed = JsonParser.parseString(Files.readString(DATA.resolve("posts.json"))).getAsJsonArray();
        long newest = 0;
        for (JsonElement post : seed) {
            newest = Math.max(newest, post.getAsJsonObject().get("created").getAsLong());
        }
        long shift = System.currentTimeMillis() / 1000L - newest;
        for (JsonElement element : seed) {
            JsonObject post = element.getAsJsonObject();
            post.addProperty("created", String.valueOf(post.get("created").getAsLong() + shift));
            if (post.has("images")) {
                JsonArray images = new JsonArray();
                for (JsonElement path : post.getAsJsonArray("images")) {
                    images.add(base + path.getAsString());
                }
                post.add("images", images);
            }
            posts.add(post);
        }
    }

    private void search(HttpExchange exchange) throws IOException {
        JsonObject input = body(exchange);
        JsonObject filter = input.getAsJsonObject("filter");
        int priceMin = filter.get("priceMin").getAsInt();
        int priceMax = filter.get("priceMax").getAsInt();
        boolean photosOnly = filter.get("photosOnly").getAsBoolean();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject post : posts) {
            double price = price(post);
            boolean priceOk = (priceMin <= DEFAULT_MIN_PRICE || price >= priceMin)
                    && (priceMax >= DEFAULT_MAX_PRICE || (price > 0 && price <= priceMax));
            boolean photosOk = !photosOnly || (post.has("images") && post.getAsJsonArray("images").size() > 0);
            if (priceOk && photosOk) {
                found.add(post);
            }
        }
        found.sort(Comparator.comparingLong((JsonObject post) -> post.get("created").getAsLong()).reversed());
        String marker = input.has("marker") ? input.get("marker").getAsString() : "";
        int offset = marker.isEmpty() ? 0 : Integer.parseInt(marker);
        int end = Math.min(found.size(), offset + input.getAsJsonObject("meta").get("size").getAsInt());
        JsonArray page = new JsonArray();
        for (JsonObject post : found.subList(Math.min(offset, end), end)) {
            JsonObject wrapper = new JsonObject();
            wrapper.add("post", post);
            page.add(wrapper);
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", found.size());
        data.addProperty("hasMore", end < found.size());
        data.addProperty("marker", String.valueOf(end));
        data.add("posts", page);
        JsonObject output = new JsonObject();
        output.addProperty("success", true);
        output.add("data", data);
        send(exchange, 200, output);
    }

    private static double price(JsonObject post) {
        JsonObject payment = post.getAsJsonObject("payment");
        return payment != null && payment.has("price") ? payment.getAsJsonObject("price").get("fix").getAsDouble() : 0;
    }

    private void brands(HttpExchange exchange) throws IOException {
        JsonArray brands = new JsonArray();
        for (String name : new TreeSet<>(product(null).values())) {
            JsonObject brand = new JsonObject();
            brand.addProperty("name", name);
            brands.add(brand);
        }
        send(exchange, 200, brands);
    }

    /** Items of the given type (Manufacturer, ModelLine or Model; any when empty) whose name holds the string. */
    private void autocomplete(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        String type = query.getOrDefault("type", "");
        String string = query.getOrDefault("string", "").toLowerCase();
        int limit = Integer.parseInt(query.getOrDefault("limit", "5"));
        Map<String, JsonObject> items = new LinkedHashMap<>();
        for (String level : Arrays.asList("Manufacturer", "ModelLine", "Model")) {
            if (!type.isEmpty() && !type.equalsIgnoreCase(level)) {
                continue;
            }
            for (Map.Entry<JsonObject, String> entry : product(level).entrySet()) {
                if (entry.getValue().toLowerCase().contains(string) && items.size() < limit) {
                    JsonObject item = new JsonObject();
                    item.addProperty("displayName", entry.getValue());
                    item.addProperty("type", level);
                    item.add("values", entry.getKey());
                    items.putIfAbsent(entry.getValue(), item);
                }
            }
        }
        send(exchange, 200, new Gson().toJsonTree(items.values()));
    }

    /**
     * For each stored post with a brand, its values down to the given level (the brand alone when
     * null) and their display name.
     */
    private Map<JsonObject, String> product(String level) {
        Map<JsonObject, String> products = new LinkedHashMap<>();
        for (JsonObject post : posts) {
            JsonObject category = post.getAsJsonObject("category");
            if (category == null || !category.has("brand")) {
                continue;
            }
            JsonObject values = new JsonObject();
            values.addProperty("Manufacturer", category.get("brand").getAsString());
            String name = category.get("brand").getAsString();
            if (level != null && !level.equals("Manufacturer")) {
                if (!category.has("model_line")) {
                    continue;
                }
                values.addProperty("ModelLine", category.get("model_line").getAsString());
                name += " " + category.get("model_line").getAsString();
                if (level.equals("Model")) {
                    if (!category.has("model")) {
                        continue;
                    }
                    values.addProperty("Model", category.get("model").getAsString());
                    name += " " + category.get("model").getAsString();
                }
            }
            products.put(values, name);
        }
        return products;
    }

    private void messagePoster(HttpExchange exchange) throws IOException {
        JsonObject data = body(exchange).getAsJsonObject("data");
        String requestType = data.get("RequestType").getAsString();
        String sessionId = data.getAsJsonObject("Requester").get("SessionId").getAsString();
        JsonObject output = new JsonObject();
        output.addProperty("RequestType", requestType);
        output.addProperty("Success", true);
        if (requestType.equals("AssignUploadUrl")) {
            output.addProperty("UploadUrl", base + "/upload/" + sessionId);
        } else if (requestType.equals("PostMessage")) {
            JsonObject post = newPost(data, sessionId);
            posts.add(post);
            JsonObject postData = new JsonObject();
            postData.addProperty("PostId", post.get("_id").getAsString());
            output.add("PostData", postData);
        } else {
            output.addProperty("Success", false);
            output.addProperty("ErrorMessage", "Unknown RequestType " + requestType);
        }
        send(exchange, 200, output);
    }

    /** An app post, in the wire format that Post reads, from PostData and the session's photos. */
    private JsonObject newPost(JsonObject data, String sessionId) {
        JsonObject postData = data.getAsJsonObject("PostData");
        JsonObject post = new JsonObject();
        post.addProperty("_id", "app-" + (posts.size() + 1));
        post.addProperty("created", String.valueOf(System.currentTimeMillis() / 1000L));
        post.addProperty("isAddAnAdd", "true");
        post.addProperty("message", postData.get("Message").getAsString());
        post.add("images", new Gson().toJsonTree(sessionImages.getOrDefault(sessionId, new ArrayList<>())));
        post.add("publisher", object("provider", object("eid", data.getAsJsonObject("Requester").get("FBUserId"))));
        JsonObject payment = object("currency", object("id", new Gson().toJsonTree(1)));
        payment.add("price", object("fix", postData.get("Price")));
        post.add("payment", payment);
        JsonObject category = new JsonObject();
        String[][] names = {{"brand", "Manufacturer"}, {"model_line", "ModelLine"}, {"model", "Model"}};
        for (String[] name : names) {
            if (postData.has(name[1])) {
                category.add(name[0], postData.get(name[1]));
            }
        }
        if (postData.has("Condition")) {
            int condition = CONDITIONS.indexOf(postData.get("Condition").getAsString());
            category.add("condition", object("id", new Gson().toJsonTree(condition)));
        }
        if (postData.has("ShoeSize")) {
            category.add("dimensions", object("length", postData.get("ShoeSize")));
        }
        post.add("category", category);
        post.add("location", object("address", postData.get("Postcode")));
        return post;
    }

    private static JsonObject object(String name, JsonElement value) {
        JsonObject object = new JsonObject();
        if (value != null) {
            object.add(name, value);
        }
        return object;
    }

    /** Keeps the "file" part under the SessionId that the "data" part carries. */
    private void upload(HttpExchange exchange) throws IOException {
        Map<String, byte[]> parts = multipart(exchange.getRequestBody().readAllBytes(),
                exchange.getRequestHeaders().getFirst("Content-Type"));
        JsonObject data = JsonParser.parseString(new String(parts.get("data"), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonObject("data");
        String sessionId = data.getAsJsonObject("Requester").get("SessionId").getAsString();
        String name = "upload-" + (uploads.size() + 1) + ".jpg";
        uploads.put(name, parts.get("file"));
        String url = base + "/images/" + name;
        sessionImages.computeIfAbsent(sessionId, id -> new CopyOnWriteArrayList<>()).add(url);
        JsonObject attachment = new JsonObject();
        attachment.addProperty("name", name);
        attachment.addProperty("hr", url);
        attachment.addProperty("lr", url);
        JsonArray attachments = new JsonArray();
        attachments.add(attachment);
        JsonObject output = new JsonObject();
        output.addProperty("Success", true);
        output.addProperty("RequestType", "UploadAttachment");
        output.add("Attachments", attachments);
        send(exchange, 200, output);
    }

    private static Map<String, byte[]> multipart(byte[] body, String contentType) {
        byte[] delimiter = ("\r\n--" + contentType.substring(contentType.indexOf("boundary=") + 9))
                .getBytes(StandardCharsets.ISO_8859_1);
        byte[] data = new byte[body.length + 2];
        data[0] = '\r';
        data[1] = '\n';
        System.arraycopy(body, 0, data, 2, body.length);
        Map<String, byte[]> parts = new HashMap<>();
        Pattern name = Pattern.compile("name=\"([^\"]*)\"");
        int start = indexOf(data, delimiter, 0);
        int next;
        while (start >= 0 && (next = indexOf(data, delimiter, start + delimiter.length)) >= 0) {
            int headersEnd = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start + delimiter.length);
            Matcher matcher = name.matcher(new String(data, start, headersEnd - start, StandardCharsets.ISO_8859_1));
            if (matcher.find()) {
                parts.put(matcher.group(1), Arrays.copyOfRange(data, headersEnd + 4, next));
            }
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private void image(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/images/".length());
        byte[] bytes = uploads.get(name);
        Path file = DATA.resolve("images").resolve(name).normalize();
        if (bytes == null && file.startsWith(DATA.resolve("images")) && Files.isRegularFile(file)) {
            bytes = Files.readAllBytes(file);
        }
        if (bytes == null) {
            send(exchange, 404, "image/png", new byte[0]);
        } else {
            send(exchange, 200, name.endsWith(".png") ? "image/png" : "image/jpeg", bytes);
        }
    }

    private void defective(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        defectiveReports.add(query.get("postid") + " " + query.getOrDefault("userId", ""));
        JsonObject output = new JsonObject();
        output.addProperty("Status", "Success");
        send(exchange, 200, output);
    }

    private static JsonObject body(HttpExchange exchange) throws IOException {
        return JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))
                .getAsJsonObject();
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] parts = pair.split("=", 2);
            query.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                    parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, JsonElement json) throws IOException {
        send(exchange, status, "application/json; charset=UTF-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
