// Stand-in for the Aliyun OSS object-store service: a small object store on 127.0.0.1 that speaks the part of the
// OSS HTTP API the app's uploads use — PutObject, GetObject and DeleteObject, path style (<endpoint>/<bucket>/<key>,
// the URL the app builds from endpoint, bucket and key) — keeping each object as the file <root>/<bucket>/<key>.
// The root folder is the system property "oss.store.dir" (default <java.io.tmpdir>/oss-store). Writes and deletes
// must carry an OSS V1 signature ("Authorization: OSS id:signature" over method, Content-MD5, Content-Type, Date,
// x-oss- headers and /bucket/key) made with a key pair the host or a test accepted with allow(id, secret); an unknown
// key id or a wrong signature is answered 403 with an OSS error document, which the OSS SDK stand-in hands to the app
// as a ServiceException. Reads are public. The host hands endpoint() to the app as the OSS endpoint (startFor does
// that through the backend stand-in's settings).
package net.dravator.brilenor.stubserver.oss;

import net.dravator.brilenor.stubserver.Store;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class LoopbackOss {
    private final File root;
    private final HttpServer server;
    private final Map<String, String> secrets = new ConcurrentHashMap<>();

    private LoopbackOss(File root) throws IOException {
        this.root = root;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a store on a free loopback port, over the folder that "oss.store.dir" names. */
    public static LoopbackOss start() throws IOException {
        String dir = System.getProperty("oss.store.dir",
                new File(System.getProperty("java.io.tmpdir"), "oss-store").getPath());
        return new LoopbackOss(new File(dir));
    }

    /**
     * Starts a store for the backend stand-in's object-store settings: it accepts their key pair and, unless they
     * name an endpoint already, becomes it (sysConfig/getAliyunKey and the record SDK's OSS info then hand it out).
     * One line for the start command or a test: {@code LoopbackOss.startFor(server.store().oss)}.
     */
    public static LoopbackOss startFor(Store.OssConfig config) throws IOException {
        LoopbackOss oss = start().allow(config.keyId, config.keySecret);
        if (config.endpoint == null) {
            config.endpoint = oss.endpoint();
        }
        return oss;
    }

    /** Accepts writes signed with this key pair (plain keys or an STS token's keys). */
    public LoopbackOss allow(String accessKeyId, String accessKeySecret) {
        secrets.put(accessKeyId, accessKeySecret);
        return this;
    }

    public String endpoint() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The file that holds an object (it exists once the object is stored). */
    public File file(String bucket, String key) {
        return new File(new File(root, bucket), key);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = URLDecoder.decode(exchange.getRequestURI().getRawPath().replace("+", "%2B"), "UTF-8");
            int slash = path.indexOf('/', 1);
            if (slash < 0 || slash == path.length() - 1) {
                error(exchange, 400, "InvalidArgument", "bucket and object key are required");
                return;
            }
            String bucket = path.substring(1, slash);
            String key = path.substring(slash + 1);
            File object = file(bucket, key);
            byte[] body = readAll(exchange.getRequestBody());
            String method = exchange.getRequestMethod();
            if ("GET".equals(method)) {
                if (!object.isFile()) {
                    error(exchange, 404, "NoSuchKey", "The specified key does not exist.");
                } else {
                    send(exchange, 200, Files.readAllBytes(object.toPath()), null);
                }
                return;
            }
            String refusal = refusal(exchange, "/" + bucket + "/" + key);
            if (refusal != null) {
                error(exchange, 403, refusal.substring(0, refusal.indexOf(':')), refusal.substring(refusal.indexOf(':') + 2));
            } else if ("PUT".equals(method)) {
                object.getParentFile().mkdirs();
                // Any Content-MD5 header is only signed here, never compared with the body,
                // whereas OSS answers a body that does not match it with an InvalidDigest error.
                Files.write(object.toPath(), body);
                send(exchange, 200, null, etag(body));
            } else if ("DELETE".equals(method)) {
                object.delete();
                send(exchange, 204, null, null);
            } else {
                // Methods other than GET, PUT and DELETE, HEAD included, get 405 here once the
                // signature passes, while OSS serves HEAD as HeadObject.
                error(exchange, 405, "MethodNotAllowed", "The specified method is not allowed against this resource.");
            }
        } catch (RuntimeException e) {
            error(exchange, 500, "InternalError", String.valueOf(e));
        } finally {
            exchange.close();
        }
    }

    /** Null when the request is signed with an accepted key pair, else "Code: message". */
    private String refusal(HttpExchange exchange, String resource) {
        Headers headers = exchange.getRequestHeaders();
        String authorization = headers.getFirst("Authorization");
        if (authorization == null || !authorization.startsWith("OSS ") || authorization.lastIndexOf(':') < 4) {
            return "AccessDenied: You have no right to access this object.";
        }
        String id = authorization.substring(4, authorization.lastIndexOf(':'));
        // An STS token's keys pass on the key pair alone; the x-oss-security-token header is only
        // folded into the signed string, not checked as OSS checks it.
        String secret = secrets.get(id);
        if (secret == null) {
            return "InvalidAccessKeyId: The OSS Access Key Id you provided does not exist in our records.";
        }
        StringBuilder toSign = new StringBuilder(exchange.getRequestMethod()).append('\n')
                .append(orEmpty(headers.getFirst("Content-MD5"))).append('\n')
                .append(orEmpty(headers.getFirst("Content-Type"))).append('\n')
                .append(orEmpty(headers.getFirst("Date"))).append('\n');
        TreeMap<String, String> ossHeaders = new TreeMap<>();
        for (Map.Entry<String, List<String>> h : headers.entrySet()) {
            if (h.getKey().toLowerCase().startsWith("x-oss-")) {
                ossHeaders.put(h.getKey().toLowerCase(), h.getValue().get(0).trim());
            }
        }
        for (Map.Entry<String, String> h : ossHeaders.entrySet()) {
            toSign.append(h.getKey()).append(':').append(h.getValue()).append('\n');
        }
        // Only /bucket/key is signed: query subresources such as acl or uploads, which OSS adds to
        // the canonical resource, are left out, so such requests are checked against another
        // string than OSS would use.
        toSign.append(resource);
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            String expected = Base64.getEncoder().encodeToString(mac.doFinal(toSign.toString().getBytes(StandardCharsets.UTF_8)));
            if (!expected.equals(authorization.substring(authorization.lastIndexOf(':') + 1))) {
                return "SignatureDoesNotMatch: The request signature we calculated does not match the signature you provided.";
            }
            return null;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String etag(byte[] content) {
        try {
            StringBuilder hex = new StringBuilder("\"");
            for (byte b : MessageDigest.getInstance("MD5").digest(content)) {
                hex.append(String.format("%02X", b));
            }
            return hex.append('"').toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void error(HttpExchange exchange, int status, String code, String message) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/xml");
        byte[] body = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>"
                + message.replace("&", "&amp;").replace("<", "&lt;") + "</Message><RequestId>"
                + UUID.randomUUID() + "</RequestId><HostId>127.0.0.1</HostId></Error>").getBytes(StandardCharsets.UTF_8);
        send(exchange, status, body, null);
    }

    private static void send(HttpExchange exchange, int status, byte[] body, String etag) throws IOException {
        exchange.getResponseHeaders().set("x-oss-request-id", UUID.randomUUID().toString());
        if (etag != null) {
            exchange.getResponseHeaders().set("ETag", etag);
        }
        boolean empty = body == null || body.length == 0;
        exchange.sendResponseHeaders(status, empty ? -1 : body.length);
        if (!empty) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }
}
