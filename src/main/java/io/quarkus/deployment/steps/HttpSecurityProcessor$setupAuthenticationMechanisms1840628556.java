/*
 * Sets up HTTP security at startup. It builds a recorder from the build-time HTTP config and
 * publishes three things into the shared context under fixed keys: an authentication handler, a
 * permission-check handler and an initialized permission set. The permission set is built from a
 * map of three named policies, each wrapped in a supplier. The ArC startup task later reads that
 * set back through its key.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class HttpSecurityProcessor$setupAuthenticationMechanisms1840628556 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("HttpSecurityProcessor.setupAuthenticationMechanisms");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(StartupContext context, Object[] keys) {
        io.quarkus.vertx.http.runtime.HttpBuildTimeConfig httpConfig = io.quarkus.runtime.generated.Config.HttpBuildTimeConfig;
        io.quarkus.runtime.RuntimeValue runtimeValue = new io.quarkus.runtime.RuntimeValue();
        io.quarkus.vertx.http.runtime.security.HttpSecurityRecorder recorder = new io.quarkus.vertx.http.runtime.security.HttpSecurityRecorder(
                runtimeValue, httpConfig);
        // The true argument is passed straight to authenticationMechanismHandler, and its result
        // is published under its own key.
        context.putValue("proxykey41", recorder.authenticationMechanismHandler(true));
        context.putValue("proxykey44", recorder.permissionCheckHandler());
        io.quarkus.vertx.http.runtime.HttpBuildTimeConfig httpConfig46 = io.quarkus.runtime.generated.Config.HttpBuildTimeConfig;
        // Each policy name maps to a SupplierImpl whose value is set before the map is handed
        // over, so every entry already holds its policy when initPermissions runs.
        java.util.Map policies = new java.util.HashMap();
        io.quarkus.vertx.http.runtime.security.SupplierImpl authenticatedSupplier = new io.quarkus.vertx.http.runtime.security.SupplierImpl();
        authenticatedSupplier
                .setValue(new io.quarkus.vertx.http.runtime.security.AuthenticatedHttpSecurityPolicy());
        policies.put("authenticated", authenticatedSupplier);
        io.quarkus.vertx.http.runtime.security.SupplierImpl denySupplier = new io.quarkus.vertx.http.runtime.security.SupplierImpl();
        denySupplier.setValue(new io.quarkus.vertx.http.runtime.security.DenySecurityPolicy());
        policies.put("deny", denySupplier);
        io.quarkus.vertx.http.runtime.security.SupplierImpl permitSupplier = new io.quarkus.vertx.http.runtime.security.SupplierImpl();
        permitSupplier.setValue(new io.quarkus.vertx.http.runtime.security.PermitSecurityPolicy());
        policies.put("permit", permitSupplier);
        context.putValue("proxykey46",
                recorder.initPermissions(httpConfig46, policies));
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
