// Stand-in for the app's API server: HTTP front (JDK HttpServer), routing, signature check, envelope.
package apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.imageio.ImageIO;

/**
 * Answers every path of the app's ApiService with {"code":200,"msg":...,"data":...}, computed from
 * the request and the in-memory Store. Start it with {@link #start()}; point the app at {@link #baseUrl()}.
 */
public final class StubApiServer {
    /** The key ParamModel signs with. */
    static final String SIGN_KEY = "YOUR_SIGN_KEY";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final Store store;
    private final Map<String, Api.Route> routes = new HashMap<>();
    private final boolean checkSign;

    private StubApiServer(int port, boolean checkSign) throws IOException {
        this.checkSign = checkSign;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        store = new Store("http://127.0.0.1:" + http.getAddress().getPort() + "/");
        UserRoutes.register(routes);
        ShopRoutes.register(routes);
        OrderRoutes.register(routes);
        PayRoutes.register(routes);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts on 127.0.0.1 with a free port, checking signatures. */
    public static StubApiServer start() {
        try {
            return new StubApiServer(0, true);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The last code the server "sent" by SMS to this number, or null. */
    public String lastSmsCode(String mobile) {
        synchronized (store) {
            return store.sms.get(mobile);
        }
    }

    /** A newer app version published for the version check, served at its download URL. */
    public void publishVersion(String version, byte[] apk) {
        synchronized (store) {
            store.latestVersion = version;
            store.latestApk = apk;
        }
    }

    /** Runs alone: args[0] = port (default 8080); "nosign" as args[1] skips the signature check. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubApiServer s = new StubApiServer(port, !(args.length > 1 && args[1].equals("nosign")));
        System.out.println(s.baseUrl());
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            if (ex.getRequestMethod().equals("GET") && !routes.containsKey(path)) {
                serveFile(ex, path);
                return;
            }
            Map<String, String> p = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), p);
            parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
            Api.Route route = routes.get(path);
            Map<String, Object> body = new HashMap<>();
            int status = 200;
            if (route == null) {
                status = 404;
                body = Api.m("code", 404, "msg", "接口不存在: " + path, "data", Api.m());
            } else {
                Api.Req r = new Api.Req(p, store);
                try {
                    if (checkSign && !PayRoutes.UNSIGNED.contains(path) && !signOk(p))
                        throw new Api.ApiError(Api.BAD_SIGN, "签名校验失败", null);
                    Object data;
                    synchronized (store) {
                        data = route.handle(r);
                    }
                    body = Api.m("code", 200, "msg", r.msg, "data", data == null ? Api.m() : data);
                } catch (Api.ApiError e) {
                    body = Api.m("code", e.code, "msg", e.getMessage(), "data", e.data == null ? Api.m() : e.data);
                } catch (RuntimeException e) {
                    status = 500;
                    body = Api.m("code", 500, "msg", "服务器错误: " + e, "data", Api.m());
                }
            }
            send(ex, status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /**
     * Uploaded pictures, the published APK, agreement pages and pickup-code pictures (a QR code of
     * the code in the name); catalogue picture URLs answer 404: the app shows its placeholders.
     */
    private void serveFile(HttpExchange ex, String path) throws IOException {
        Store.Upload up;
        byte[] apk;
        String page = null;
        synchronized (store) {
            up = store.uploads.get(path.replaceFirst("^upload/", "").replaceAll("\\.jpg$", ""));
            apk = path.equals("download/lease-" + store.latestVersion + ".apk") ? store.latestApk : null;
            if (path.equals("h5/deal")) {
                Map<String, String> p = new HashMap<>();
                parseForm(ex.getRequestURI().getRawQuery(), p);
                page = PayRoutes.dealPage(new Api.Req(p, store));
            }
        }
        if (up != null) send(ex, 200, "image/jpeg", up.bytes());
        else if (apk != null) send(ex, 200, "application/vnd.android.package-archive", apk);
        else if (page != null) send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
        else if (path.matches("img/thcode_\\w+\\.png")) send(ex, 200, "image/png", qrPng(path.substring(11, path.length() - 4)));
        else send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
    }

    /** A QR code of text as a PNG, its modules worked out by zxing core. */
    private static byte[] qrPng(String text) throws IOException {
        try {
            BitMatrix modules = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
            BufferedImage img = new BufferedImage(modules.getWidth(), modules.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < modules.getHeight(); y++)
                for (int x = 0; x < modules.getWidth(); x++) img.setRGB(x, y, modules.get(x, y) ? 0x000000 : 0xFFFFFF);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (WriterException e) {
            throw new IOException(e);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.put(k, v);
        }
    }

    /**
     * ParamModel's two schemes. buildUidSignedParams (sends Verification=true) signs only uid and
     * the timestamp; signParams signs every other field, sorted by key: md5(KEY + "k=v&..." + "_=" + ts).
     */
    static boolean signOk(Map<String, String> p) {
        String sign = p.get("sign"), ts = p.get("_");
        if (sign == null || ts == null) return false;
        StringBuilder sb = new StringBuilder(SIGN_KEY);
        if ("true".equals(p.get("Verification"))) {
            sb.append("uid=").append(p.getOrDefault("uid", "")).append("&_=").append(ts);
        } else {
            TreeMap<String, String> sorted = new TreeMap<>(p);
            for (String k : new String[]{"sign", "apiversion", "clientfrom", "_"}) sorted.remove(k);
            sorted.forEach((k, v) -> sb.append(k).append('=').append(v).append('&'));
            sb.append("_=").append(ts);
        }
        return md5(sb.toString()).equalsIgnoreCase(sign);
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
