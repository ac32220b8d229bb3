package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's backend (API host, image host and OSS object store in one), on the JDK's
 * HTTP server with Gson. Records live in memory ({@link Store}), loaded from a seed JSON file.
 * Every answer is computed from the records and the request.
 *
 * <p>Routes: each area writes its own class implementing {@link Routes} (e.g. {@code OrderRoutes})
 * whose {@code register} calls {@link #route} (token required) or {@link #open} (no token) once
 * per path, and adds ONE line to {@link #ROUTES} below. A handler gets a {@link Req} and returns
 * any object, sent as JSON; build the usual envelope with {@link #ok} / {@link #fail}. Paths match
 * case-insensitively. A route needing a token answers code 1005 when the Authorization header
 * carries no token handed out by a login; {@code req.user()} is the signed-in record.
 *
 * <p>Files: any PUT to a path that is no route stores the body (the OSS client's object PUTs to an
 * IP endpoint go to /{key}, without the bucket), and a GET of a stored path serves it back, so
 * uploaded pictures show (the app's image host is this server's root then).
 *
 * <p>Start: {@code java -cp <test-classes>:<gson.jar>:<zxing core.jar> stubserver.StubServer [port] [seed.json]}
 * (defaults 8080 and stubs/server/seed.json); the app then needs -Dnanami.host=http://127.0.0.1:port
 */
public class StubServer {

    /** A group of routes, one class per area. */
    public interface Routes {
        void register(StubServer server);
    }

    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    static final Routes[] ROUTES = {
            new RecvRoutes(),
            new LoginRoutes(),
            new FileRoutes(),
            new ConsumerRoutes(),
            new MessageRoutes(), new GoodsRoutes(),
            new SchoolRoutes(),
            new OrderRoutes(), new ShopRoutes(),
            new AccountRoutes(),
    };

    static final Logger LOG = Logger.getLogger("stubserver");
    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public final Store store;
    private final HttpServer http;
    private final Map<String, Handler> routes = new HashMap<>();
    /** the paths open without a token */
    private final Set<String> open = new HashSet<>();
    /** token -> "table:id" of the signed-in record */
    private final Map<String, String> sessions = new HashMap<>();
    /** stored files by path */
    private final Map<String, Req.Upload> files = new HashMap<>();
    /** last SMS code sent to each number (the SMS gateway's stand-in; also logged) */
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Random random = new Random();

    public StubServer(int port, Path seed) throws IOException {
        store = Store.load(seed);
        for (Routes r : ROUTES) {
            r.register(this);
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
    }

    public static StubServer start(int port, Path seed) throws IOException {
        StubServer server = new StubServer(port, seed);
        server.http.start();
        LOG.info("stub server on http://127.0.0.1:" + server.port() + " with " + seed);
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        start(port, Paths.get(args.length > 1 ? args[1] : "stubs/server/seed.json"));
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** A path that needs a signed-in token. */
    public void route(String path, Handler handler) {
        routes.put(path.toLowerCase(Locale.ROOT), handler);
    }

    /** A path open without a token. */
    public void open(String path, Handler handler) {
        route(path, handler);
        open.add(path.toLowerCase(Locale.ROOT));
    }

    /** The envelope: code as the endpoint's caller compares it ("1", "200" or 200), msg/message, data. */
    public static JsonObject ok(Object code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.add("code", GSON.toJsonTree(code));
        o.addProperty("msg", msg);
        o.addProperty("message", msg);
        o.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return o;
    }

    public static JsonObject fail(Object code, String msg) {
        return ok(code, msg, null);
    }

    /** Signs the record in and returns a new token for it. */
    public String signIn(String table, JsonObject record) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, table + ":" + record.get("id").getAsString());
        return token;
    }

    /** A fresh 6-digit SMS code for the number, written to the log. */
    public void sendSms(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        LOG.info("SMS code for " + phone + ": " + code);
    }

    /** True once when code is the last one sent to phone; it is used up then. */
    public boolean checkSms(String phone, String code) {
        if (code != null && code.equals(smsCodes.get(phone))) {
            smsCodes.remove(phone);
            return true;
        }
        return false;
    }

    /** The last code sent to the number (what the phone would show). */
    public String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    private synchronized void serve(HttpExchange ex) throws IOException {
        try {
            Req req = new Req(ex);
            String key = req.path.toLowerCase(Locale.ROOT);
            Handler handler = routes.get(key);
            if (handler == null) {
                serveFile(ex, req);
                return;
            }
            String session = sessions.get(req.header("Authorization"));
            if (session != null) {
                String[] parts = session.split(":");
                req.user = store.byId(parts[0], parts[1]);
            }
            Object answer = !open.contains(key) && req.user == null
                    ? fail(1005, "登录已过期，请重新登录") : handler.handle(req);
            LOG.info(req.method + " " + req.path + " " + req.params + " -> " + GSON.toJson(answer));
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            LOG.warning(ex.getRequestMethod() + " " + ex.getRequestURI() + " failed: " + e);
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void serveFile(HttpExchange ex, Req req) throws IOException {
        if ("PUT".equals(req.method)) {
            Req.Upload upload = new Req.Upload();
            upload.bytes = req.body;
            upload.contentType = req.header("Content-Type");
            storeFile(req.path, upload);
            LOG.info("stored " + req.path);
            ex.getResponseHeaders().add("ETag", "\"" + Integer.toHexString(java.util.Arrays.hashCode(req.body)) + "\"");
            ex.getResponseHeaders().add("x-oss-request-id", UUID.randomUUID().toString());
            send(ex, 200, null, new byte[0]);
            return;
        }
        Req.Upload file = files.get(req.path);
        if (file == null) {
            send(ex, 404, "text/plain", ("no route or file " + req.path).getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, file.contentType == null ? "application/octet-stream" : file.contentType, file.bytes);
        }
    }

    /** Stores bytes under a path served back by GET; returns the path. */
    public String storeFile(String path, Req.Upload upload) {
        files.put(path, upload);
        return path;
    }

    /** Draws a QR code of content as a PNG stored under path; returns the path. */
    public String qrcode(String path, String content) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        Req.Upload file = new Req.Upload();
        file.bytes = out.toByteArray();
        file.contentType = "image/png";
        return storeFile(path, file);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        if (type != null) {
            ex.getResponseHeaders().set("Content-Type", type);
        }
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
        ex.close();
    }
}
