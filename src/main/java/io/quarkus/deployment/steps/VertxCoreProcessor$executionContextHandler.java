/*
 * Stores the Vert.x execution-context handler in the shared startup context, so this task must run
 * before the task that reads that key. deploy records the step name, then calls deploy_0 with an
 * empty key array.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class VertxCoreProcessor$executionContextHandler implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxCoreProcessor.executionContextHandler");
        deploy_0(context, $quarkus$createArray());
    }

    /**
     * Puts the context handler as proxykey20, which ThreadPoolSetup.createExecutor reads.
     */
    public void deploy_0(StartupContext context, Object[] keys) {
        io.quarkus.vertx.core.runtime.VertxCoreRecorder recorder = new io.quarkus.vertx.core.runtime.VertxCoreRecorder();
        context.putValue("proxykey20", recorder.executionContextHandler());
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
