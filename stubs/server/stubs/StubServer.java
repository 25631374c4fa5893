/*
 * Stand-in for the app's servers: one small HTTP and HTTPS server on this machine that answers
 * every host the app names (the backend, the stream host, the update host and the two weather
 * services). It serves from the data files in stubs/data and does the real work: sign-in against
 * the accounts file, token checks, each day's guide built from the channels' schedules, paging,
 * search and look-ups. The JVM that runs the app maps those host names to this machine
 * (stubs/hosts) and trusts this server's certificate (a key store made with keytool).
 */
package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {
    static final String STREAM_HOST = "http://app.streamhost.example";
    private static StubServer running;

    final Path data;
    private final HttpServer http;
    private final HttpsServer https;
    /** login -> the token of its latest sign-in; a new sign-in ends the one before. */
    final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** type -> id of what was last reported playing (now_playing.php). */
    public final Map<String, Integer> nowPlaying = new ConcurrentHashMap<>();

    /** Starts the server on the data folder, or keeps the one already serving it. */
    public static synchronized StubServer start(Path dataDir) throws Exception {
        if (running != null && running.data.equals(dataDir)) return running;
        if (running != null) running.stop();
        running = new StubServer(dataDir);
        return running;
    }

    public static StubServer start() throws Exception {
        return start(Path.of(System.getProperty("stubs.data", "stubs/data")).toAbsolutePath());
    }

    private StubServer(Path dataDir) throws Exception {
        data = dataDir;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("stubs.httpPort", 80)), 0);
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("stubs.httpsPort", 443)), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls()));
        for (HttpServer s : new HttpServer[] {http, https}) {
            s.createContext("/", this::handle);
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }));
            s.start();
        }
    }

    public synchronized void stop() {
        http.stop(0);
        https.stop(0);
        if (running == this) running = null;
    }

    /** The server's key is the one the app's JVM trusts (javax.net.ssl.trustStore). */
    private static SSLContext tls() throws Exception {
        String path = System.getProperty("javax.net.ssl.trustStore");
        char[] pass = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(path)) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    // ---------------------------------------------------------------------------------------

    private void handle(HttpExchange ex) throws IOException {
        try {
            Request r = new Request(ex);
            Reply reply = Routes.route(this, r);
            send(ex, reply);
        } catch (Exception e) {
            send(ex, Reply.json(500, error("server error: " + e)));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, Reply reply) throws IOException {
        ex.getResponseHeaders().set("Content-Type", reply.type);
        if (reply.durationMs > 0) ex.getResponseHeaders().set("X-Duration-Ms", Long.toString(reply.durationMs));
        ex.sendResponseHeaders(reply.code, reply.body.length == 0 ? -1 : reply.body.length);
        if (reply.body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply.body);
            } catch (IOException ignored) {
                // a player that has read enough closes the stream
            }
        }
    }

    static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "ERROR");
        o.addProperty("error", message);
        return o;
    }

    JsonArray array(String file) throws IOException {
        return JsonParser.parseString(Files.readString(data.resolve(file))).getAsJsonArray();
    }

    String read(String file) throws IOException {
        return Files.readString(data.resolve(file));
    }

    /** The account whose current token this is, or null. */
    String loginOf(String token) {
        if (token == null || token.isEmpty()) return null;
        for (Map.Entry<String, String> e : tokens.entrySet()) {
            if (e.getValue().equals(token)) return e.getKey();
        }
        return null;
    }

    String signIn(String login) {
        String token = "tok-" + UUID.randomUUID();
        tokens.put(login, token);
        return token;
    }

    static final class Request {
        final String path;
        final String method;
        final Map<String, String> query = new HashMap<>();
        final String body;

        Request(HttpExchange ex) throws IOException {
            path = ex.getRequestURI().getPath();
            method = ex.getRequestMethod();
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    String k = eq < 0 ? pair : pair.substring(0, eq);
                    String v = eq < 0 ? "" : pair.substring(eq + 1);
                    query.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
                }
            }
            body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        }

        String q(String key) {
            return query.getOrDefault(key, "");
        }

        int qInt(String key, int fallback) {
            try {
                return Integer.parseInt(q(key).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
    }

    static final class Reply {
        final int code;
        final String type;
        final byte[] body;
        /** A stream with an end (a catch-up programme, a film) gives its length. */
        long durationMs;

        Reply(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }

        static Reply json(int code, JsonElement o) {
            return new Reply(code, "application/json", new Gson().toJson(o).getBytes(StandardCharsets.UTF_8));
        }

        static Reply text(int code, String s) {
            return new Reply(code, "text/plain", s.getBytes(StandardCharsets.UTF_8));
        }
    }
}
