package io.quarkus.runner;

import java.net.Socket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.junit.jupiter.api.extension.BeforeAllCallback;
import org.junit.jupiter.api.extension.ExtensionContext;

/**
 * Starts the real ApplicationImpl once per test JVM and stops it when all tests are done, failing if the stop
 * leaves the port open.
 */
public class RunningService implements BeforeAllCallback, ExtensionContext.Store.CloseableResource {

    public static final String BASE = "http://localhost:8080";
    public static final HttpClient CLIENT = HttpClient.newHttpClient();
    private static ApplicationImpl application;

    @Override
    public void beforeAll(ExtensionContext context) {
        context.getRoot().getStore(ExtensionContext.Namespace.GLOBAL).getOrComputeIfAbsent(RunningService.class, key -> {
            try {
                new stubs.oidc.OidcStandIn(8180);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("quarkus.http.auth.permission.denied.paths", "/denied");
            System.setProperty("quarkus.http.auth.permission.denied.policy", "deny");
            application = new ApplicationImpl();
            application.start(new String[0]);
            return this;
        });
    }

    @Override
    public void close() throws Exception {
        application.stop();
        if (application.isStarted()) {
            throw new AssertionError("the application is still started");
        }
        try (Socket socket = new Socket("localhost", 8080)) {
            throw new AssertionError("port 8080 still accepts connections after stop");
        } catch (java.net.ConnectException expected) {
            // closed as it should be
        }
    }

    public static HttpResponse<String> send(HttpRequest.Builder request) throws Exception {
        return CLIENT.send(request.build(), HttpResponse.BodyHandlers.ofString());
    }

    /** A token signed by the OIDC stand-in for {@code subject}, valid {@code seconds} (negative: already expired). */
    public static String token(String subject, int seconds) throws Exception {
        String body = send(HttpRequest.newBuilder(URI.create("http://localhost:8180/realms/jobs/protocol/openid-connect/token"))
                .POST(HttpRequest.BodyPublishers.ofString("subject=" + subject + "&expires_in=" + seconds))).body();
        return body.replaceAll(".*\"access_token\":\"([^\"]+)\".*", "$1");
    }

    public static HttpRequest.Builder request(String path) {
        return HttpRequest.newBuilder(URI.create(BASE + path));
    }
}
