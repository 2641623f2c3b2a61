// Stand-in for an OIDC sign-in provider, for local runs and tests only: not a real identity server.
// It makes an RSA key pair at start and serves, under http://localhost:<port>/realms/jobs, the discovery document,
// the JWKS of that key, and a token endpoint that signs a short-lived RS256 access token for a given subject.
// Port: first argument, else the OIDC_PORT environment variable, else 8180.
// Run: java -cp "target/lib/*" stubs/oidc/OidcStandIn.java
// Token: curl -s -d subject=alice localhost:8180/realms/jobs/protocol/openid-connect/token
package stubs.oidc;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.jose4j.json.JsonUtil;
import org.jose4j.jwk.JsonWebKeySet;
import org.jose4j.jwk.RsaJsonWebKey;
import org.jose4j.jwk.RsaJwkGenerator;
import org.jose4j.jws.AlgorithmIdentifiers;
import org.jose4j.jws.JsonWebSignature;
import org.jose4j.jwt.JwtClaims;
import org.jose4j.jwt.NumericDate;
import org.jose4j.lang.JoseException;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class OidcStandIn {

    public static final String REALM = "/realms/jobs";

    private final RsaJsonWebKey key;
    private final String issuer;
    private final HttpServer server;

    public OidcStandIn(int port) throws IOException, JoseException {
        key = RsaJwkGenerator.generateJwk(2048);
        key.setKeyId(UUID.randomUUID().toString());
        key.setAlgorithm(AlgorithmIdentifiers.RSA_USING_SHA256);
        key.setUse("sig");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        issuer = "http://localhost:" + server.getAddress().getPort() + REALM;
        server.createContext(REALM + "/.well-known/openid-configuration", exchange -> send(exchange, 200, JsonUtil
                .toJson(Map.of("issuer", issuer, "jwks_uri", issuer + "/protocol/openid-connect/certs",
                        "token_endpoint", issuer + "/protocol/openid-connect/token",
                        "id_token_signing_alg_values_supported", List.of("RS256")))));
        server.createContext(REALM + "/protocol/openid-connect/certs",
                exchange -> send(exchange, 200, new JsonWebKeySet(key).toJson()));
        server.createContext(REALM + "/protocol/openid-connect/token", this::token);
        server.start();
    }

    /** Signs a token for the form parameter {@code subject}, valid {@code expires_in} seconds (default 300). */
    private void token(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : (body + "&" + (query == null ? "" : query)).split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts.length == 2) {
                form.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8), URLDecoder.decode(parts[1], StandardCharsets.UTF_8));
            }
        }
        // Any subject gets a signed token here, with no grant_type, client credentials or password
        // checked, unlike a real OAuth 2.0 token endpoint.
        String subject = form.get("subject");
        if (subject == null || subject.isBlank()) {
            send(exchange, 400, JsonUtil.toJson(Map.of("error", "invalid_request", "error_description", "subject is required")));
            return;
        }
        // The caller chooses the lifetime here, negative values included, which yields an already
        // expired token; a real provider sets the lifetime itself.
        long lifetime = Long.parseLong(form.getOrDefault("expires_in", "300"));
        JwtClaims claims = new JwtClaims();
        claims.setIssuer(issuer);
        claims.setSubject(subject);
        claims.setClaim("preferred_username", subject);
        claims.setIssuedAtToNow();
        claims.setGeneratedJwtId();
        NumericDate expiry = NumericDate.now();
        expiry.addSeconds(lifetime);
        claims.setExpirationTime(expiry);
        JsonWebSignature jws = new JsonWebSignature();
        jws.setPayload(claims.toJson());
        jws.setKey(key.getPrivateKey());
        jws.setKeyIdHeaderValue(key.getKeyId());
        jws.setAlgorithmHeaderValue(AlgorithmIdentifiers.RSA_USING_SHA256);
        try {
            send(exchange, 200, JsonUtil.toJson(Map.of("access_token", jws.getCompactSerialization(),
                    "token_type", "Bearer", "expires_in", lifetime)));
        } catch (JoseException e) {
            send(exchange, 500, JsonUtil.toJson(Map.of("error", "server_error", "error_description", e.getMessage())));
        }
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        String port = args.length > 0 ? args[0] : System.getenv().getOrDefault("OIDC_PORT", "8180");
        OidcStandIn standIn = new OidcStandIn(Integer.parseInt(port));
        System.out.println("OIDC stand-in listening on " + standIn.issuer);
    }
}
