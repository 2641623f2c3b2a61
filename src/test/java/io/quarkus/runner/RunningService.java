/*
 * Each test class uses this class as a JUnit extension. On the first class it starts an OIDC
 * server on port 8180, a Hot Rod process on 11222 and then the application on 8080, and it stores
 * itself in the root store. JUnit closes a CloseableResource held there when the root context
 * ends, so close runs once after all classes. The static helpers build and send requests to the
 * application and fetch signed tokens.
 */
package io.quarkus.runner;

import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;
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
    private static Process hotRod;

    @Override
    public void beforeAll(ExtensionContext context) {
        // getOrComputeIfAbsent runs the lambda only for the first class; later classes find the
        // stored instance and start nothing.
        context.getRoot().getStore(ExtensionContext.Namespace.GLOBAL).getOrComputeIfAbsent(RunningService.class, key -> {
            try {
                new stubs.oidc.OidcStandIn(8180);
                startHotRod();
            } catch (Exception e) {
                // The lambda cannot throw checked exceptions, so failures are wrapped.
                throw new IllegalStateException(e);
            }
            System.setProperty("quarkus.http.auth.permission.denied.paths", "/denied");
            System.setProperty("quarkus.http.auth.permission.denied.policy", "deny");
            application = new ApplicationImpl();
            application.start(new String[0]);
            return this;
        });
    }

    /** Starts the Hot Rod stand-in (built by the pom into stubs/infinispan/target) with an empty data folder. */
    private static void startHotRod() throws Exception {
        // Reverse order puts each file before its folder, so each folder is empty when it is
        // deleted. A fresh store matters because JobScheduler reloads SCHEDULED jobs at start and
        // the tests reuse fixed job ids.
        Path data = Path.of("target", "hotrod-data");
        if (Files.exists(data)) {
            try (Stream<Path> files = Files.walk(data)) {
                files.sorted(Comparator.reverseOrder()).forEach(file -> file.toFile().delete());
            }
        }
        ProcessBuilder builder = new ProcessBuilder("java", "-jar", "stubs/infinispan/target/hotrod-stand-in.jar")
                .redirectErrorStream(true).redirectOutput(Path.of("target", "hotrod-stand-in.log").toFile());
        builder.environment().put("HOTROD_DATA", data.toString());
        hotRod = builder.start();
        // Polls the port up to 120 times, 500 ms apart, which is about a minute, until a
        // connection succeeds.
        for (int attempt = 0; attempt < 120; attempt++) {
            try (Socket socket = new Socket("localhost", 11222)) {
                return;
            } catch (java.io.IOException notYet) {
                Thread.sleep(500);
            }
        }
        throw new IllegalStateException("the Hot Rod stand-in did not start; see target/hotrod-stand-in.log");
    }

    @Override
    public void close() throws Exception {
        application.stop();
        // destroy only requests termination; it does not wait for the process to end.
        hotRod.destroy();
        if (application.isStarted()) {
            throw new AssertionError("the application is still started");
        }
        // Only ConnectException counts as closed; any other IOException makes close fail.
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
        // Takes the access_token value from the one-line JSON. If the pattern does not match, the
        // whole body is returned unchanged.
        return body.replaceAll(".*\"access_token\":\"([^\"]+)\".*", "$1");
    }

    public static HttpRequest.Builder request(String path) {
        return HttpRequest.newBuilder(URI.create(BASE + path));
    }
}
