// Stand-in for the app's backend at Urls.BASE_URL, which can't be had here; the start and the
// tests run against it.
package com.norrevo.carsourcecompile.support;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.norrevo.carsourcecompile.common.net.Urls;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * The backend: a local HTTP server on 127.0.0.1 that answers each path with the body set
 * for it and records what was asked. Urls.BASE_URL points at it while it runs.
 */
public class TestServer implements AutoCloseable {

    /** One request as the server got it: path, query or form parameters, method. */
    public static class Call {
        public final String method;
        public final String path;
        public final Map<String, String> params;

        Call(String method, String path, Map<String, String> params) {
            this.method = method;
            this.path = path;
            this.params = params;
        }
    }

    private final HttpServer server;
    private final Map<String, String> answers = new ConcurrentHashMap<String, String>();
    public final List<Call> calls = new CopyOnWriteArrayList<Call>();

    public TestServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            String path = exchange.getRequestURI().getPath().replaceFirst("^/mars", "");
            Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
            params.putAll(parse(body.toString("UTF-8")));
            calls.add(new Call(exchange.getRequestMethod(), path, params));
            String answer = answers.get(path);
            byte[] bytes = (answer == null ? ok("{}") : answer).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        Urls.BASE_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/mars";
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> map = new HashMap<String, String>();
        if (query == null || query.isEmpty()) {
            return map;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            try {
                map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (Exception e) {
                map.put(pair, "");
            }
        }
        return map;
    }

    /** The envelope of a successful answer around data (JSON text). */
    public static String ok(String data) {
        return "{\"err_no\":\"0\",\"err_msg\":\"\",\"data\":" + data + "}";
    }

    public static String fail(String code, String message) {
        return "{\"err_no\":\"" + code + "\",\"err_msg\":\"" + message + "\",\"data\":{}}";
    }

    public TestServer answer(String path, String body) {
        answers.put(path, body);
        return this;
    }

    /** The last call to this path, or null. */
    public Call last(String path) {
        for (int i = calls.size() - 1; i >= 0; i--) {
            if (calls.get(i).path.equals(path)) {
                return calls.get(i);
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds or ten seconds pass. */
    public static boolean await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return condition.getAsBoolean();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
