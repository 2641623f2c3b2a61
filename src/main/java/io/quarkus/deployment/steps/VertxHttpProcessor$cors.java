/*
 * Builds the CORS handler from the HTTP runtime configuration and stores it in the shared startup
 * context for a later router task. deploy records the step name, then deploy_0 does the work.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class VertxHttpProcessor$cors implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxHttpProcessor.cors");
        deploy_0(context, $quarkus$createArray());
    }

    /**
     * Puts the CORS handler as proxykey33, the first filter of VertxHttpProcessor.finalizeRouter.
     */
    public void deploy_0(StartupContext context, Object[] keys) {
        // This recorder takes the HTTP configuration in its constructor, and reading
        // Config.HttpConfiguration loads Config first if needed.
        io.quarkus.vertx.http.runtime.cors.CORSRecorder recorder = new io.quarkus.vertx.http.runtime.cors.CORSRecorder(
                io.quarkus.runtime.generated.Config.HttpConfiguration);
        context.putValue("proxykey33", recorder.corsHandler());
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
