/*
 * Stand-in helper (no outside counterpart): the common HTTP part of the server stand-ins that
 * replace the remote servers the app calls (the activation panel, the Xtream-style IPTV server and
 * TMDB). Binds 127.0.0.1 only, records every request received and finds the data files, which it
 * reads with Gson as maps and lists (whole numbers as Long).
 * Times (EPG, expiry, notice) come from System.currentTimeMillis(); under Robolectric that is the
 * sandbox clock, the same one the app reads, so tests give dates relative to it.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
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
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public abstract class StandInServer {

    /** Data files and answers: objects as maps, arrays as lists, whole numbers as Long; nulls are written. */
    protected static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
            .serializeNulls().disableHtmlEscaping().create();

    /** Folder of the data files: system property jshtv.standin.data, else stubs/standin/data found upwards. */
    public static Path dataDir() {
        String prop = System.getProperty("jshtv.standin.data");
        if (prop != null && !prop.trim().isEmpty()) return Paths.get(prop.trim());
        Path dir = Paths.get(System.getProperty("user.dir")).toAbsolutePath();
        for (; dir != null; dir = dir.getParent()) {
            Path candidate = dir.resolve("stubs").resolve("standin").resolve("data");
            if (Files.isDirectory(candidate)) return candidate;
        }
        throw new IllegalStateException("stubs/standin/data not found; set -Djshtv.standin.data=<dir>");
    }

    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private HttpServer server;
    private ExecutorService executor;
    protected final Path dataFile;

    protected StandInServer(Path dataFile) {
        this.dataFile = dataFile;
    }

    protected void bind(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, getClass().getSimpleName());
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", exchange -> {
            try {
                Req req = new Req(exchange);
                requests.add(req.record);
                handle(req);
            } catch (Throwable t) {
                try {
                    sendJson(exchange, 500, Collections.singletonMap("error", String.valueOf(t)));
                } catch (Throwable ignored) {
                }
            } finally {
                exchange.close();
            }
        });
        server.start();
    }

    protected abstract void handle(Req req) throws IOException;

    public int port() {
        return server.getAddress().getPort();
    }

    /** Root of this server, e.g. "http://127.0.0.1:18082/". */
    public String rootUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public String baseUrl() {
        return rootUrl();
    }

    public void stop() {
        if (server != null) server.stop(0);
        if (executor != null) executor.shutdownNow();
    }

    /** Paths with their queries (a form body is added as the query), in the order received. */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    public void clearRequests() {
        requests.clear();
    }

    /** One request: method, path without the leading slash (repeated slashes folded), parameters. */
    protected static final class Req {
        public final HttpExchange exchange;
        public final String method;
        public final String path;
        public final List<String> segments;
        public final Map<String, String> params = new LinkedHashMap<>();
        final String record;

        Req(HttpExchange ex) throws IOException {
            exchange = ex;
            method = ex.getRequestMethod();
            // Taken from the request line as sent: a path like "//live/..." must not turn into a URI authority.
            String raw = ex.getRequestURI().toString();
            int qm = raw.indexOf('?');
            String rawPath = qm >= 0 ? raw.substring(0, qm) : raw;
            String rawQuery = qm >= 0 ? raw.substring(qm + 1) : null;
            String rec = rawPath + (rawQuery != null ? "?" + rawQuery : "");
            parseQuery(rawQuery);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if ("POST".equalsIgnoreCase(method) && type != null && type.startsWith("application/x-www-form-urlencoded")) {
                String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
                if (!body.isEmpty()) {
                    parseQuery(body);
                    rec += (rawQuery != null ? "&" : "?") + body;
                }
            }
            record = rec;
            String p = decode(rawPath).replaceAll("/+", "/");
            path = p.startsWith("/") ? p.substring(1) : p;
            List<String> segs = new ArrayList<>();
            for (String s : path.split("/")) if (!s.isEmpty()) segs.add(s);
            segments = Collections.unmodifiableList(segs);
        }

        private void parseQuery(String q) {
            if (q == null || q.isEmpty()) return;
            for (String part : q.split("&")) {
                if (part.isEmpty()) continue;
                int eq = part.indexOf('=');
                String k = decode(eq >= 0 ? part.substring(0, eq) : part);
                String v = eq >= 0 ? decode(part.substring(eq + 1)) : "";
                params.putIfAbsent(k, v); // the first value wins
            }
        }

        /** First non-empty parameter among the names (case-insensitive), or null. */
        public String param(String... names) {
            for (String n : names) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    if (e.getKey().equalsIgnoreCase(n) && e.getValue() != null && !e.getValue().trim().isEmpty()) {
                        return e.getValue().trim();
                    }
                }
            }
            return null;
        }
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    protected static void sendJson(HttpExchange ex, int code, Object body) throws IOException {
        send(ex, code, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    protected static void sendText(HttpExchange ex, int code, String type, String body) throws IOException {
        send(ex, code, type, body.getBytes(StandardCharsets.UTF_8));
    }

    protected static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
        ex.sendResponseHeaders(code, head ? -1 : (body.length == 0 ? -1 : body.length));
        if (!head && body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    protected static void redirect(HttpExchange ex, String location) throws IOException {
        ex.getResponseHeaders().set("Location", location);
        ex.sendResponseHeaders(302, -1);
    }

    /** A solid PNG whose colour follows from the name, so different pictures look different. */
    protected static byte[] png(String name, int w, int h) throws IOException {
        int hash = name.hashCode();
        Color c = Color.getHSBColor((hash & 0xffff) / 65535f, 0.55f, 0.75f);
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        int rgb = c.getRGB();
        int[] row = new int[w];
        Arrays.fill(row, rgb);
        for (int y = 0; y < h; y++) img.setRGB(0, y, w, 1, row, 0, w);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** Strips accents and case, for name searches. */
    protected static String fold(String s) {
        if (s == null) return "";
        return java.text.Normalizer.normalize(s, java.text.Normalizer.Form.NFD)
                .replaceAll("\\p{InCombiningDiacriticalMarks}+", "")
                .toLowerCase(java.util.Locale.ROOT).trim();
    }

    /** A data file, "{base}" in it replaced by the server's own base URL. */
    protected static Map<String, Object> readData(Path file, String base) throws IOException {
        String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
        return obj(GSON.fromJson(text.replace("{base}", base), Object.class));
    }

    // Small typed accessors for the data trees.

    @SuppressWarnings("unchecked")
    protected static Map<String, Object> obj(Object o) {
        return o instanceof Map ? (Map<String, Object>) o : new LinkedHashMap<>();
    }

    @SuppressWarnings("unchecked")
    protected static List<Object> list(Object o) {
        return o instanceof List ? (List<Object>) o : new ArrayList<>();
    }

    protected static String str(Object o) {
        if (o == null) return "";
        if (o instanceof Double && ((Double) o) == Math.rint((Double) o)) return String.valueOf(((Double) o).longValue());
        return o.toString();
    }

    protected static long num(Object o, long def) {
        if (o instanceof Number) return ((Number) o).longValue();
        try {
            return Long.parseLong(str(o).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** Deep copy, so a served answer never shares maps with the data. */
    protected static Object copy(Object o) {
        return GSON.fromJson(GSON.toJson(o), Object.class);
    }
}
