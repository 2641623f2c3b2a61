/*
 * Checks which paths need a bearer token, and that the token's signature and expiry are verified.
 * The tokens come from the OIDC server that RunningService starts.
 */
package io.quarkus.arc.setup;

import static io.quarkus.runner.RunningService.request;
import static io.quarkus.runner.RunningService.send;
import static io.quarkus.runner.RunningService.token;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.net.http.HttpRequest;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import io.quarkus.runner.RunningService;

@ExtendWith(RunningService.class)
class SecurityTest {

    private static int status(String path, String token) throws Exception {
        HttpRequest.Builder request = request(path);
        if (token != null) {
            request.header("Authorization", "Bearer " + token);
        }
        return send(request).statusCode();
    }

    @Test
    void pathPermissions() throws Exception {
        assertEquals(401, status("/jobs", null));
        assertEquals(401, status("/jobs/x", null));
        assertEquals(401, status("//jobs/x", null));
        assertEquals(200, status("/q/health/live", null));
        // RunningService gives /denied a deny policy, so no token gives 401 and a valid token
        // gives 403.
        assertEquals(401, status("/denied", null));
        assertEquals(403, status("/denied", token("alice", 300)));
    }

    @Test
    void bearerTokens() throws Exception {
        String token = token("alice", 300);
        // A 404 for an unknown job shows that the token passed authentication.
        assertEquals(404, status("/jobs/x", token));
        // The last character of a base64url segment can hold unused bits, so the character before
        // it is changed to make sure the decoded signature differs.
        char last = token.charAt(token.length() - 2);
        String tampered = token.substring(0, token.length() - 2) + (last == 'A' ? 'B' : 'A') + token.charAt(token.length() - 1);
        assertEquals(401, status("/jobs/x", tampered));
        assertEquals(401, status("/jobs/x", token("alice", -60)));
        assertEquals(401, status("/jobs/x", "not-a-jwt"));
    }
}
