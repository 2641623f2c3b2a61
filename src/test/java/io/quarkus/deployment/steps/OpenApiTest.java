/*
 * Checks the OpenAPI document the running service serves. The JSON at /swagger.json must list the
 * /jobs, /jobs/{id} and /callback paths, the YAML forms must contain their keys, and the Swagger
 * UI page must point at /swagger.
 */
package io.quarkus.deployment.steps;

import static io.quarkus.runner.RunningService.request;
import static io.quarkus.runner.RunningService.send;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.quarkus.runner.RunningService;

@ExtendWith(RunningService.class)
class OpenApiTest {

    @Test
    void documentDescribesTheResources() throws Exception {
        // path() gives a missing node instead of null when a key is absent, so has() returns false
        // and the message prints the paths that were found.
        JsonNode paths = new ObjectMapper().readTree(send(request("/swagger.json")).body()).path("paths");
        assertTrue(paths.has("/jobs") && paths.has("/jobs/{id}") && paths.has("/callback"), paths.toString());
        for (String path : new String[] { "/swagger", "/swagger.yaml" }) {
            HttpResponse<String> yaml = send(request(path));
            assertEquals(200, yaml.statusCode(), path);
            // A path followed by a colon is how it appears as a YAML mapping key.
            assertTrue(yaml.body().contains("/jobs/{id}:") && yaml.body().contains("/callback:"), path);
        }
    }

    @Test
    void swaggerUiLoadsTheConfiguredDocument() throws Exception {
        HttpResponse<String> index = send(request("/swagger-ui/"));
        assertEquals(200, index.statusCode());
        assertTrue(index.headers().firstValue("Content-Type").orElse("").startsWith("text/html"));
        assertTrue(index.body().contains("url: '/swagger'"), index.body());
        // the page script needs its OAuth2 redirect variable, else the page stays blank
        assertTrue(index.body().contains("var oar = \"/swagger-ui/oauth2-redirect.html\""), index.body());
    }
}
