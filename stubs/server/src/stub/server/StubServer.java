// Server stand-in (stubs/server): a small HTTP server that stands in for the app's backend
// (ApiUrls.host) in local runs and tests. It listens on 127.0.0.1 only, answers from an in-memory
// Store, and logs every request on one line to stdout. Endpoints are in the table in routes().
package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {

    /**
     * One request: path below the server root, the path's last segment under a "…/" route,
     * parameters, client address, and the body as text (form bodies are also in params).
     */
    public record Request(String method, String path, String tail, Map<String, String> params, String clientIp, String body) {
        public String param(String name) {
            return params.get(name);
        }
    }

    /** One answer: HTTP code, content type and body. */
    public record Reply(int code, String contentType, String body) {
        public static Reply json(int code, Object value) {
            return new Reply(code, "application/json; charset=utf-8", Api.GSON.toJson(value));
        }

        public static Reply html(String body) {
            return new Reply(200, "text/html; charset=utf-8", body);
        }

        /** A zip file; its bytes travel in body as ISO-8859-1 characters, one per byte. */
        public static Reply zip(byte[] data) {
            return new Reply(200, "application/zip", new String(data, StandardCharsets.ISO_8859_1));
        }
    }

    @FunctionalInterface
    public interface Handler {
        Reply handle(Request request);
    }

    /** The root every ApiUrls.apiRoot URL starts with (host + "aivrecorder/"). */
    static final String ROOT = "/aivrecorder/";

    /**
     * Path → handler. A key ending in "/" also answers the paths one segment below it, handing
     * that segment on as Request.tail (the purchase agreement has the language glued on that way).
     */
    private static Map<String, Handler> routes(Api api, Oss oss) {
        Map<String, Handler> r = new LinkedHashMap<>();
        // Pages the app opens in a WebView
        r.put(ROOT + "rpuseragreement", req -> Pages.page("User Agreement", req));
        r.put(ROOT + "rpPrivicyPolicy", req -> Pages.page("Privacy Policy", req));
        r.put(ROOT + "purchaseagreement/", req -> Pages.page("Purchase Agreement", req));
        r.put(ROOT + "instruction", req -> Pages.page("Instructions", req));
        r.put(ROOT + "instruction/ins8", req -> Pages.page("Instructions (ins8)", req));
        // Volley requests of speech.service.ApiClient
        r.put(ROOT + "getEnginer/v3", api::engineConfig);
        r.put(ROOT + "bindDevice", api::bindDevice);
        r.put(ROOT + "simultaneousInterpretation", api::deductFee);
        // Account pages: records, user info, nickname, feedback
        r.put(ROOT + "consumelist", api::consumeList);
        r.put(ROOT + "rechargelist", api::rechargeList);
        r.put(ROOT + "memberRechargeList", api::memberRechargeList);
        r.put(ROOT + "personInfoAndTimeLength", api::personInfo);
        r.put(ROOT + "updateUserNickName", api::updateNickName);
        r.put(ROOT + "userFeedback", api::feedback);
        // Sign-in, sign-up and password reset (login.*, UserPresenterImp.checkUserIsRegister)
        r.put(ROOT + "login/", api::login);
        r.put(ROOT + "getUser/", api::checkUser);
        r.put(ROOT + "emailVerifyOnOff", api::emailVerifyOnOff);
        r.put(ROOT + "getEmailCode", api::emailCode);
        r.put(ROOT + "verifyCode", api::verifyCode);
        r.put(ROOT + "registerByEmail/", api::registerByEmail);
        r.put(ROOT + "updateEmailPassword/", api::updateEmailPassword);
        // App and pen firmware versions, the firmware file
        r.put(ROOT + "checkLastedVersion", api::checkAppVersion);
        r.put(ROOT + "upgradeFirmwares", api::checkFirmware);
        r.put(ROOT + "firmware/", api::firmwareFile);
        r.put(ROOT + "cancellationOfTheUser", api::cancelAccount);
        // Translator v3 of app.translate2.TranslateApi (at the host's root)
        r.put("/translate", Translator::translate);
        // Object storage: STS credentials and the upload callback (the PUT itself is Oss.put)
        r.put(ROOT + "getOssToken", oss::token);
        r.put(ROOT + "getCallback", oss::callback);
        return r;
    }

    private final Store store = new Store();
    private final Oss oss = new Oss(store);
    private final Map<String, Handler> routes = routes(new Api(store), oss);
    private final HttpServer server;
    private final ExecutorService executor;
    private final Shop shop;

    private StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        shop = new Shop(store, host());
        shop.routes(ROOT, routes);
        store.records.routes(ROOT, routes);
        server.createContext("/", this::serve);
        server.createContext("/" + Oss.BUCKET + "/", oss::put);
        executor = Executors.newCachedThreadPool(task -> {
            Thread t = new Thread(task, "stub-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.start();
        store.host = host();
    }

    /** Starts a server on 127.0.0.1:port (0 picks a free port). */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("stub server cannot listen on port " + port, e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The value for ApiUrls.host: "http://127.0.0.1:PORT/". */
    public String host() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public Store store() {
        return store;
    }

    public Records records() {
        return store.records;
    }

    public Shop shop() {
        return shop;
    }

    public Oss oss() {
        return oss;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (body.length > 0 && (type == null || type.startsWith("application/x-www-form-urlencoded"))) {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
            log(ex.getRequestMethod(), path, params);

            String tail = "";
            Handler handler = routes.get(path);
            int slash = path.lastIndexOf('/');
            if (handler == null && slash >= 0 && (handler = routes.get(path.substring(0, slash + 1))) != null) {
                tail = path.substring(slash + 1);
            }
            if (handler == null) {
                reply = Reply.json(404, Api.base(0, "not found"));
            } else {
                String ip = ex.getRemoteAddress().getAddress().getHostAddress();
                reply = handler.handle(new Request(ex.getRequestMethod(), path, tail, params, ip, new String(body, StandardCharsets.UTF_8)));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = Reply.json(500, Api.base(0, "server error: " + e));
        }
        byte[] out = reply.body().getBytes(reply.contentType().equals("application/zip") ? StandardCharsets.ISO_8859_1 : StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", reply.contentType());
        ex.sendResponseHeaders(reply.code(), out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) { // a stray '%': keep the text as sent
            return s;
        }
    }

    private static void log(String method, String path, Map<String, String> params) {
        StringBuilder line = new StringBuilder(method).append(' ').append(path);
        params.forEach((k, v) -> line.append(' ').append(k).append('=').append(v));
        System.out.println(line);
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        StubServer s = start(port);
        System.out.println("stub server on " + s.host());
        Store.Account demo = s.store().account(Store.DEMO_UID);
        System.out.println("demo account: uid " + demo.uid + ", " + demo.email + ", password "
                + Store.DEMO_PASSWORD + ", token " + s.store().token(demo.uid));
    }
}
