package calvizo.sds;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Looper;


import com.sun.net.httpserver.HttpServer;

import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.time.Duration;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import calvizo.sds.internal.SdkConfig;

/**
 * The SDS server on this machine for a test: each call gets the next body queued for its API (abtest, application,
 * opinion, report), or 404. The SDK reads its endpoint once a process (SdkConfig.configure, from the manifest's
 * R2_SDS_SERVER_URL), so the test points that configured endpoint here.
 */
public final class SdsServer implements AutoCloseable {

    /** One call: its API, its query and form fields. */
    public static final class Call {
        public final String api;
        public final Map<String, String> fields = new LinkedHashMap<>();

        Call(String api) {
            this.api = api;
        }
    }

    private final HttpServer server;
    private final Map<String, Deque<String>> bodies = new HashMap<>();
    final List<Call> calls = Collections.synchronizedList(new ArrayList<>());

    private final String endpoint = SdkConfig.Env.endpoint;

    /**
     * Starts the server, and sets the device up as Android has it: online (Robolectric starts it with no connected,
     * validated network, so WorkManager would hold every worker that needs one).
     */
    public SdsServer(Context context) throws IOException {
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);

        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            Call call = new Call(path.substring(path.lastIndexOf('/') + 1));
            parse(exchange.getRequestURI().getRawQuery(), call.fields);
            parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), call.fields);
            String body;
            synchronized (bodies) {
                Deque<String> queued = bodies.get(call.api);
                body = queued == null ? null : queued.poll();
            }
            calls.add(call);
            byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        SdkConfig.Env.endpoint = "http://localhost:" + server.getAddress().getPort() + "/sds-api/";
    }

    private static void parse(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** Lets the main looper and WorkManager's threads run until done holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int waited = 0; waited < 10000 && !done.getAsBoolean(); waited += 100) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    public void respond(String api, String json) {
        synchronized (bodies) {
            bodies.computeIfAbsent(api, key -> new ArrayDeque<>()).add(json);
        }
    }

    /** The calls of the api so far. */
    public List<Call> calls(String api) {
        List<Call> of = new ArrayList<>();
        synchronized (calls) {
            for (Call call : calls) {
                if (call.api.equals(api)) {
                    of.add(call);
                }
            }
        }
        return of;
    }

    @Override
    public void close() {
        server.stop(0);
        SdkConfig.Env.endpoint = endpoint;
    }
}
