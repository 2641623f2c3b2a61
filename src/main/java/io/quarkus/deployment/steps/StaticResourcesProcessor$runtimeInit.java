package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class StaticResourcesProcessor$runtimeInit implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("StaticResourcesProcessor.runtimeInit");
        deploy_0(context, $quarkus$createArray());
    }

    /**
     * Puts the default route consumer as proxykey147, read by VertxHttpProcessor.finalizeRouter. No static files
     * ship, so the set of known paths is empty.
     */
    public void deploy_0(StartupContext context, Object[] keys) {
        io.quarkus.vertx.http.runtime.StaticResourcesRecorder recorder = new io.quarkus.vertx.http.runtime.StaticResourcesRecorder();
        context.putValue("proxykey147", recorder.start(new java.util.HashSet()));
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
