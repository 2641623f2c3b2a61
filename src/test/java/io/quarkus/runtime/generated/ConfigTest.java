/*
 * Reads the application's configuration objects after RunningService has started it. The first
 * test checks the jobs permission and its paths, the OIDC tenant, CORS and port 8080. The second
 * checks thread pool, OpenAPI and insecure-request settings, plus one property read through CONFIG
 * as a Boolean.
 */
package io.quarkus.runtime.generated;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.Duration;
import java.util.List;
import java.util.Optional;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import io.quarkus.runner.RunningService;
import io.quarkus.vertx.http.runtime.PolicyMappingConfig;

@ExtendWith(RunningService.class)
class ConfigTest {

    @Test
    void namedGroupsAndParentItems() {
        PolicyMappingConfig jobs = Config.HttpBuildTimeConfig.auth.permissions.get("jobs");
        assertEquals("authenticated", jobs.policy);
        assertEquals(Optional.of(List.of("/jobs", "/jobs/*")), jobs.paths);
        // This matches the port that RunningService starts the OIDC server on.
        assertEquals(Optional.of("http://localhost:8180/realms/jobs"), Config.OidcConfig.defaultTenant.authServerUrl);
        assertTrue(Config.OidcConfig.namedTenants.isEmpty(), Config.OidcConfig.namedTenants.keySet().toString());
        assertTrue(Config.HttpConfiguration.corsEnabled);
        assertEquals(8080, Config.HttpConfiguration.port);
    }

    @Test
    void defaultsAndConverters() {
        assertEquals(Duration.ofMinutes(1), Config.ThreadPoolConfig.shutdownTimeout);
        assertEquals(1, Config.ThreadPoolConfig.coreThreads);
        assertTrue(Config.OpenApiRuntimeConfig.enable);
        assertEquals(io.quarkus.vertx.http.runtime.HttpConfiguration.InsecureRequests.ENABLED,
                Config.HttpConfiguration.insecureRequests);
        assertEquals(false, Config.CONFIG.getValue("quarkus.http.proxy.enable-forwarded-prefix", Boolean.class));
    }
}
