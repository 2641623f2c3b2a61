/*
 * Checks that the running application accepts connections on 8080 and answers a CORS preflight for
 * /jobs with 200, echoing the request's Origin and allowing GET.
 */
package io.quarkus.runner;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.Socket;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

@ExtendWith(RunningService.class)
class StartTest {

    @Test
    void listensOnConfiguredPortAndAnswersCorsPreflight() throws Exception {
        try (Socket socket = new Socket("localhost", 8080)) {
            assertTrue(socket.isConnected());
        }
        // The preflight carries no token, yet it must get 200, although /jobs answers 401 to other
        // requests without one.
        HttpResponse<String> response = RunningService.send(RunningService.request("/jobs")
                .method("OPTIONS", HttpRequest.BodyPublishers.noBody())
                .header("Origin", "http://example.com")
                .header("Access-Control-Request-Method", "GET"));
        assertEquals(200, response.statusCode());
        assertEquals("http://example.com", response.headers().firstValue("Access-Control-Allow-Origin").orElse(null));
        assertTrue(response.headers().firstValue("Access-Control-Allow-Methods").orElse("").contains("GET"));
    }
}
