package jp.co.solnevan.rikunabinext;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The API server on this machine that the tests point the app at (surefire sets rikunabinext.api.url to it). Each call
 * gets the next body that a test queued for the call's last path segment (api_0310, ...), or 404; the paths called
 * are kept. One server serves the whole test run, whichever sandbox class loader a test runs in.
 */
public final class LocalApi {
    private LocalApi() {
    }

    /** Queues the body that the next call of the api (the last segment of its path) gets. */
    public static void respond(String api, String json) {
        Map<String, Deque<String>> bodies = bodies();
        synchronized (bodies) {
            bodies.computeIfAbsent(api, key -> new ArrayDeque<>()).add(json);
        }
    }

    /** The paths called since the last reset. */
    @SuppressWarnings("unchecked")
    public static List<String> calls() {
        return (List<String>) shared()[1];
    }

    /** Forgets queued bodies and calls. */
    public static void reset() {
        Map<String, Deque<String>> bodies = bodies();
        synchronized (bodies) {
            bodies.clear();
            calls().clear();
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Deque<String>> bodies() {
        return (Map<String, Deque<String>>) shared()[0];
    }

    private static synchronized Object[] shared() {
        // Kept in the system properties so that every class loader finds the same server.
        Object[] shared = (Object[]) System.getProperties().get(LocalApi.class.getName());
        if (shared != null) {
            return shared;
        }
        Map<String, Deque<String>> bodies = new HashMap<>();
        // Tests read the calls while the server's threads add to them.
        List<String> calls = new CopyOnWriteArrayList<>();
        URI uri = URI.create(System.getProperty("rikunabinext.api.url"));
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("localhost", uri.getPort()), 0);
            server.createContext("/", exchange -> {
                String path = exchange.getRequestURI().getPath();
                String body;
                synchronized (bodies) {
                    calls.add(path);
                    Deque<String> queued = bodies.get(path.substring(path.lastIndexOf('/') + 1));
                    body = queued == null ? null : queued.poll();
                }
                byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().add("Content-Type", "application/json; charset=UTF-8");
                exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            });
            server.start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        shared = new Object[] {bodies, calls};
        System.getProperties().put(LocalApi.class.getName(), shared);
        return shared;
    }
}
