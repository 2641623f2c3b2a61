/*
 * Creates the OIDC token cache at startup from the generated OIDC config and a supplier read from
 * the shared context. It stores the result under its own key for later tasks.
 */
package io.quarkus.deployment.steps;

import io.quarkus.oidc.runtime.OidcRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class OidcBuildStep$addDefaultCacheBean1770137752 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("OidcBuildStep.addDefaultCacheBean");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(StartupContext context, Object[] keys) {
        OidcRecorder recorder = new OidcRecorder();
        // The supplier comes from the same key that the OIDC setup task reads.
        context.putValue("proxykey61", recorder.setupTokenCache(
                io.quarkus.runtime.generated.Config.OidcConfig,
                (java.util.function.Supplier) context.getValue("proxykey48")));
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
