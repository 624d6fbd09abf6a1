// Server stand-in (stubs/server): the object storage the app uploads recordings to, for local runs
// and tests. getOssToken hands out short-lived STS credentials; a PUT of /<bucket>/<key> signed with
// them (OSS signature v1) stores the object and, when the request asks for a callback, posts the
// callback body to its callbackUrl and answers with that reply, as the storage service does.
package stub.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;
import java.net.URLDecoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class Oss {

    /** STS credentials handed out by getOssToken; they expire after an hour. */
    record Credentials(String secret, String securityToken, Instant expiration) {
    }

    /** The bucket the app uploads to (AllRecordFragmentPresenter.uploadRecordFile). */
    public static final String BUCKET = "voicepen";

    private final Store store;
    private final Map<String, Credentials> issued = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    /** Stored objects: "bucket/key" → bytes. */
    public final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    /** Each upload the callback registered: the callback's fields (uid, id, title, filesize, …). */
    public final List<Map<String, String>> uploads = new ArrayList<>();

    Oss(Store store) {
        this.store = store;
    }

    private String randomId(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    /** getOssToken → {StatusCode, AccessKeyId, AccessKeySecret, SecurityToken, Expiration}. */
    StubServer.Reply token(StubServer.Request req) {
        String id = "STS." + randomId(8);
        Credentials c = new Credentials(randomId(16), randomId(24), Instant.now().plusSeconds(3600));
        issued.put(id, c);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("StatusCode", 200);
        body.put("AccessKeyId", id);
        body.put("AccessKeySecret", c.secret());
        body.put("SecurityToken", c.securityToken());
        body.put("Expiration", c.expiration().toString());
        return StubServer.Reply.json(200, body);
    }

    /**
     * getCallback: the upload's callback body (JSON) → UploadOssResult {result, message,
     * data{status, uploadTime}}. A uid/token pair that does not match gets result 0.
     */
    StubServer.Reply callback(StubServer.Request req) {
        JsonObject json = JsonParser.parseString(req.body()).getAsJsonObject();
        Map<String, String> fields = new LinkedHashMap<>();
        json.entrySet().forEach(e -> fields.put(e.getKey(), e.getValue().isJsonNull() ? null : e.getValue().getAsString()));
        int uid;
        try {
            uid = Integer.parseInt(fields.get("uid"));
        } catch (RuntimeException e) {
            uid = 0;
        }
        if (!store.tokenValid(uid, fields.get("token"))) return StubServer.Reply.json(200, Api.base(0, "invalid uid or token"));
        synchronized (uploads) {
            uploads.add(fields);
        }
        store.records.file(uid, fields);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("status", 1);
        data.put("uploadTime", System.currentTimeMillis());
        return StubServer.Reply.json(200, Api.base(1, "success", data));
    }

    /** PUT /<bucket>/<key>: a signed PutObject, with its callback when one is asked for; GET of a stored object: its bytes. */
    void put(HttpExchange ex) throws IOException {
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            String resource = ex.getRequestURI().getRawPath();
            System.out.println(ex.getRequestMethod() + " " + resource + " (" + body.length + " bytes)");
            Headers h = ex.getRequestHeaders();
            // a saved recording's audio, as the record's download address names it
            byte[] object = "GET".equals(ex.getRequestMethod()) ? objects.get(URLDecoder.decode(resource.substring(1), StandardCharsets.UTF_8)) : null;
            if (object != null) {
                ex.getResponseHeaders().set("Content-Type", "audio/mpeg");
                ex.sendResponseHeaders(200, object.length);
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(object);
                }
                return;
            }
            if (!"PUT".equals(ex.getRequestMethod())) {
                answer(ex, 405, "application/xml", error("MethodNotAllowed", "only PutObject is served"));
                return;
            }
            String denied = checkSignature(ex.getRequestMethod(), resource, h);
            if (denied != null) {
                answer(ex, 403, "application/xml", error("AccessDenied", denied));
                return;
            }
            String objectKey = URLDecoder.decode(resource.substring(1), StandardCharsets.UTF_8);
            objects.put(objectKey, body);
            // The ETag here is the first 32 hex digits of the body's SHA-256, upper-cased. The
            // real service gives the upper-case hex MD5 of the content for a simple upload.
            String etag = "\"" + Store.sha256Hex(new String(body, StandardCharsets.ISO_8859_1)).substring(0, 32).toUpperCase() + "\"";
            ex.getResponseHeaders().set("ETag", etag);
            ex.getResponseHeaders().set("x-oss-request-id", randomId(12));
            String callback = h.getFirst("x-oss-callback");
            if (callback == null) {
                answer(ex, 200, "application/xml", "");
                return;
            }
            JsonObject param = JsonParser.parseString(new String(Base64.getDecoder().decode(callback), StandardCharsets.UTF_8)).getAsJsonObject();
            Map<String, String> vars = new LinkedHashMap<>();
            String varHeader = h.getFirst("x-oss-callback-var");
            if (varHeader != null) {
                JsonObject v = JsonParser.parseString(new String(Base64.getDecoder().decode(varHeader), StandardCharsets.UTF_8)).getAsJsonObject();
                v.entrySet().forEach(e -> vars.put(e.getKey(), e.getValue().isJsonNull() ? "" : e.getValue().getAsString()));
            }
            // Among the service's system variables only ${object} and ${size} are filled in, and
            // any other name becomes an empty string. The real service also fills variables such
            // as ${bucket}, ${etag} and ${mimeType}.
            vars.put("object", objectKey.substring(objectKey.indexOf('/') + 1));
            vars.put("size", String.valueOf(body.length));
            boolean asJson = param.has("callbackBodyType") && param.get("callbackBodyType").getAsString().startsWith("application/json");
            Matcher m = Pattern.compile("\\$\\{([^}]+)}").matcher(param.get("callbackBody").getAsString());
            StringBuilder filled = new StringBuilder();
            while (m.find()) {
                String value = vars.getOrDefault(m.group(1), "");
                m.appendReplacement(filled, Matcher.quoteReplacement(asJson ? Api.GSON.toJson(value) : value));
            }
            m.appendTail(filled);
            HttpResponse<String> reply = HttpClient.newHttpClient().send(
                    HttpRequest.newBuilder(URI.create(param.get("callbackUrl").getAsString()))
                            .header("Content-Type", asJson ? "application/json" : "application/x-www-form-urlencoded")
                            .POST(HttpRequest.BodyPublishers.ofString(filled.toString())).build(),
                    HttpResponse.BodyHandlers.ofString());
            if (reply.statusCode() != 200) {
                answer(ex, 203, "application/xml", error("CallbackFailed", "callback answered " + reply.statusCode()));
                return;
            }
            answer(ex, 200, "application/json", reply.body());
        } catch (InterruptedException | RuntimeException e) {
            e.printStackTrace();
            answer(ex, 500, "application/xml", error("InternalError", String.valueOf(e)));
        }
    }

    /** Null when the request is signed with issued, unexpired credentials; else why not. */
    private String checkSignature(String verb, String resource, Headers h) {
        String auth = h.getFirst("Authorization");
        if (auth == null || !auth.startsWith("OSS ") || auth.indexOf(':') < 0) return "no OSS signature";
        String id = auth.substring(4, auth.lastIndexOf(':'));
        Credentials c = issued.get(id);
        if (c == null) return "unknown access key";
        if (Instant.now().isAfter(c.expiration())) return "credentials expired";
        if (!c.securityToken().equals(h.getFirst("x-oss-security-token"))) return "wrong security token";
        TreeMap<String, String> ossHeaders = new TreeMap<>();
        h.forEach((k, v) -> {
            if (k.toLowerCase().startsWith("x-oss-")) ossHeaders.put(k.toLowerCase(), v.get(0).trim());
        });
        // Content-MD5 is signed here but never compared with the body, and Date is not checked for
        // age. The real service refuses a body that does not match its digest (InvalidDigest) and
        // a request time too far from its own (RequestTimeTooSkewed).
        StringBuilder toSign = new StringBuilder(verb).append('\n')
                .append(orEmpty(h.getFirst("Content-MD5"))).append('\n')
                .append(orEmpty(h.getFirst("Content-Type"))).append('\n')
                .append(orEmpty(h.getFirst("Date"))).append('\n');
        ossHeaders.forEach((k, v) -> toSign.append(k).append(':').append(v).append('\n'));
        toSign.append(URLDecoder.decode(resource, StandardCharsets.UTF_8));
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(c.secret().getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            String expected = Base64.getEncoder().encodeToString(mac.doFinal(toSign.toString().getBytes(StandardCharsets.UTF_8)));
            return expected.equals(auth.substring(auth.lastIndexOf(':') + 1)) ? null : "signature does not match";
        } catch (Exception e) {
            return "cannot check the signature: " + e;
        }
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    private static String error(String code, String message) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>" + code + "</Code><Message>" + message
                + "</Message><RequestId>0</RequestId><HostId>stand-in</HostId></Error>";
    }

    private static void answer(HttpExchange ex, int code, String type, String body) throws IOException {
        byte[] out = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }
}
