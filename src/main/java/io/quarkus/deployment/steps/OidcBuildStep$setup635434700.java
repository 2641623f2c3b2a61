/*
 * Runs the OIDC recorder's setup at startup with the generated OIDC and TLS configs and a supplier
 * taken from the shared context. It then publishes what setup returns under its own key.
 */
package io.quarkus.deployment.steps;

import io.quarkus.oidc.runtime.OidcRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class OidcBuildStep$setup635434700 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("OidcBuildStep.setup");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(StartupContext context, Object[] keys) {
        OidcRecorder recorder = new OidcRecorder();
        io.quarkus.oidc.runtime.OidcConfig oidcConfig = io.quarkus.runtime.generated.Config.OidcConfig;
        io.quarkus.runtime.TlsConfig tlsConfig = io.quarkus.runtime.generated.Config.TlsConfig;
        // The cast assumes the stored value is a Supplier, so any other type fails with a
        // ClassCastException.
        context.putValue("proxykey58",
                recorder.setup(oidcConfig, (java.util.function.Supplier) context.getValue("proxykey48"),
                        tlsConfig));
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
