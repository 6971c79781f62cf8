package jp.co.prilelor.ridsso;

import android.net.Uri;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.Signature;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAPublicKeySpec;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the SSO service (its front pages and its API gate) in tests: a JDK HTTP server on a free localhost
 * port. It answers the gate's app check; its OIDC login page signs in one member and asks the device's
 * authenticator for a self-issued ID token (the verify page's AuthZ request); its verify page checks that token
 * against the key whose thumbprint the login request carried and redirects to the client with a code; its token
 * API takes the code with its PKCE verifier and issues an ID token signed with its own RSA key, which it publishes
 * at its certs endpoint, with its issuer in its discovery document.
 */
public final class SsoServer implements AutoCloseable {
    /** The member who signs in: display name and login hint, as the ID token gives them. */
    public static final String MEMBER = "sso-member";
    public static final String LOGIN_HINT = "member@mail.example";
    private static final String KEY_ID = "sso-signing-key";
    private static final Base64.Encoder B64 = Base64.getUrlEncoder().withoutPadding();

    private final HttpServer server;
    private final KeyPair key;
    /** Signed-in login requests waiting for the authenticator's ID token, by the state sent with the AuthZ request. */
    private final Map<String, Map<String, String>> signedIn = new ConcurrentHashMap<>();
    /** Login requests answered with a code, by the code. */
    private final Map<String, Map<String, String>> codes = new ConcurrentHashMap<>();
    /** Thumbprints of the device keys that have signed in. */
    private final Set<String> registered = ConcurrentHashMap.newKeySet();

    public SsoServer() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        key = generator.generateKeyPair();
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/api/gate/member/regularAppChkReq/", e -> send(e, 200, "{\"asIdp\":true,\"asRp\":true}"));
        server.createContext("/member/OIDCLogin/", this::signIn);
        server.createContext("/member/verify/doMemRegVerify/", this::verify);
        server.createContext("/api/gate/oidc/androidOIDCAccessTokenReq/", this::token);
        server.createContext("/oidc/certs", e -> send(e, 200, certs()));
        server.createContext("/.well-known/openid-configuration", e -> send(e, 200, discovery()));
        server.start();
    }

    /** Where the front pages and the API gate are. */
    public Uri uri() {
        return Uri.parse(issuer());
    }

    private String issuer() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    @Override
    public void close() {
        server.stop(0);
    }

    /**
     * The login page: a complete authorization request signs the member in; the page asks for a self-issued ID token
     * (the key's state: registered once it has signed in), which comes back here or to the verify page.
     */
    private void signIn(HttpExchange exchange) throws IOException {
        Map<String, String> request = params(exchange.getRequestURI().getRawQuery());
        if (request.containsKey("id_token")) {
            verify(exchange);
            return;
        }
        for (String name : new String[] {"client_id", "response_type", "scope", "state", "nonce", "redirect_uri",
                "code_challenge", "thumbprint"}) {
            if (!request.containsKey(name)) {
                send(exchange, 400, "missing " + name);
                return;
            }
        }
        String state = UUID.randomUUID().toString();
        request.put("self_issued_nonce", UUID.randomUUID().toString());
        signedIn.put(state, request);
        redirect(exchange, issuer() + "/member/verify/doMemRegVerify/?client_id=" + request.get("client_id")
                + "&key_state=" + (registered.contains(request.get("thumbprint")) ? "registered" : "unregistered")
                + "&nonce=" + request.get("self_issued_nonce")
                + "&response_type=id_token&scope=openid&state=" + state);
    }

    /** The verify page: the self-issued ID token, signed by the key the login request named, for this client. */
    private void verify(HttpExchange exchange) throws IOException {
        Map<String, String> query = params(exchange.getRequestURI().getRawQuery());
        Map<String, String> request = signedIn.remove(String.valueOf(query.get("state")));
        try {
            String[] parts = query.get("id_token").split("\\.");
            JSONObject payload = new JSONObject(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8));
            JSONObject jwk = payload.getJSONObject("sub_jwk");
            String thumbprint = B64.encodeToString(MessageDigest.getInstance("SHA-256").digest(("{\"e\":\""
                    + jwk.getString("e") + "\",\"kty\":\"RSA\",\"n\":\"" + jwk.getString("n") + "\"}").getBytes(StandardCharsets.UTF_8)));
            PublicKey deviceKey = KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(
                    new BigInteger(1, Base64.getUrlDecoder().decode(jwk.getString("n"))),
                    new BigInteger(1, Base64.getUrlDecoder().decode(jwk.getString("e")))));
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initVerify(deviceKey);
            signature.update((parts[0] + "." + parts[1]).getBytes(StandardCharsets.US_ASCII));
            if (request == null || !signature.verify(Base64.getUrlDecoder().decode(parts[2]))
                    || !thumbprint.equals(request.get("thumbprint")) || !thumbprint.equals(payload.getString("sub"))
                    || !request.get("self_issued_nonce").equals(payload.getString("nonce"))
                    || !request.get("client_id").equals(payload.getString("aud"))
                    || payload.getLong("exp") < System.currentTimeMillis() / 1000) {
                send(exchange, 400, "invalid id_token");
                return;
            }
        } catch (Exception e) {
            send(exchange, 400, "invalid id_token: " + e);
            return;
        }
        registered.add(request.get("thumbprint"));
        String code = UUID.randomUUID().toString();
        codes.put(code, request);
        redirect(exchange, Uri.parse(request.get("redirect_uri")).buildUpon()
                .appendQueryParameter("code", code).appendQueryParameter("state", request.get("state")).build().toString());
    }

    /** The token API: the code of this client and redirect URI, with the verifier of its challenge (S256). */
    private void token(HttpExchange exchange) throws IOException {
        Map<String, String> form = params(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        Map<String, String> request = codes.remove(String.valueOf(form.get("code")));
        try {
            if (request == null || !"authorization_code".equals(form.get("grant_type"))
                    || !request.get("client_id").equals(form.get("client_id"))
                    || !request.get("redirect_uri").equals(form.get("redirect_uri"))
                    || !request.get("code_challenge").equals(B64.encodeToString(MessageDigest.getInstance("SHA-256")
                            .digest(String.valueOf(form.get("code_verifier")).getBytes(StandardCharsets.US_ASCII))))) {
                send(exchange, 400, "{\"error\":\"invalid_grant\"}");
                return;
            }
            long now = System.currentTimeMillis() / 1000;
            String header = B64.encodeToString(new JSONObject().put("alg", "RS256").put("kid", KEY_ID).put("typ", "JWT")
                    .toString().getBytes(StandardCharsets.UTF_8));
            String payload = B64.encodeToString(new JSONObject().put("iss", issuer()).put("aud", request.get("client_id"))
                    .put("sub", MEMBER).put("nonce", request.get("nonce")).put("iat", now).put("auth_time", now)
                    .put("exp", now + 600).put("r_user_display_name", MEMBER).put("r_login_hint", LOGIN_HINT)
                    .toString().getBytes(StandardCharsets.UTF_8));
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(key.getPrivate());
            signature.update((header + "." + payload).getBytes(StandardCharsets.US_ASCII));
            String idToken = header + "." + payload + "." + B64.encodeToString(signature.sign());
            send(exchange, 200, new JSONObject().put("access_token", UUID.randomUUID().toString()).put("expires_in", 3600)
                    .put("auto_login", "0").put("new_regist_flg", "0").put("token_type", "Bearer")
                    .put("refresh_token", UUID.randomUUID().toString()).put("id_token", idToken)
                    .put("scope", request.get("scope")).toString());
        } catch (Exception e) {
            send(exchange, 500, "{\"error\":\"server_error\"}");
        }
    }

    private String discovery() {
        try {
            return new JSONObject().put("issuer", issuer()).put("jwks_uri", issuer() + "/oidc/certs").toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The public half of the signing key, as a JWK set. */
    private String certs() {
        RSAPublicKey publicKey = (RSAPublicKey) key.getPublic();
        try {
            return new JSONObject().put("keys", new JSONArray().put(new JSONObject().put("kty", "RSA").put("kid", KEY_ID)
                    .put("use", "sig").put("alg", "RS256").put("n", unsigned(publicKey.getModulus()))
                    .put("e", unsigned(publicKey.getPublicExponent())))).toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String unsigned(BigInteger value) {
        byte[] bytes = value.toByteArray();
        return B64.encodeToString(bytes[0] == 0 ? Arrays.copyOfRange(bytes, 1, bytes.length) : bytes);
    }

    private static Map<String, String> params(String query) {
        Map<String, String> params = new HashMap<>();
        if (query != null && !query.isEmpty()) {
            for (String pair : query.split("&")) {
                String[] nameValue = pair.split("=", 2);
                params.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8),
                        nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
            }
        }
        return params;
    }

    private static void redirect(HttpExchange exchange, String location) throws IOException {
        exchange.getResponseHeaders().set("Location", location);
        exchange.sendResponseHeaders(302, -1);
        exchange.close();
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
