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

    public static HttpRequest.Builder request(String path) {
        return HttpRequest.newBuilder(URI.create(BASE + path));
    }
}
