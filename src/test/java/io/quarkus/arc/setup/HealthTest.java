/*
 * Checks against the running service that /q/health and each listed sub-path answer 200 with a
 * JSON body reporting status UP. The path is the assertion message, so a failure names it.
 */
package io.quarkus.arc.setup;

import static io.quarkus.runner.RunningService.request;
import static io.quarkus.runner.RunningService.send;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import io.quarkus.runner.RunningService;

@ExtendWith(RunningService.class)
class HealthTest {

    @Test
    void everyHealthEndpointIsUp() throws Exception {
        for (String path : new String[] { "", "/live", "/ready", "/started", "/well", "/group" }) {
            HttpResponse<String> response = send(request("/q/health" + path));
            assertEquals(200, response.statusCode(), path);
            assertTrue(response.headers().firstValue("Content-Type").orElse("").startsWith("application/json"), path);
            // Spaces are removed so that both compact and spaced JSON match.
            assertTrue(response.body().replace(" ", "").contains("\"status\":\"UP\""), path + ": " + response.body());
        }
    }
}
