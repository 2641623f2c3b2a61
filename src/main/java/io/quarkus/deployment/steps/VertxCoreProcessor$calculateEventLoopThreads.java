/*
 * Computes the event-loop thread count from the Vert.x configuration during runtime start and
 * leaves it in the shared startup context. deploy records the step name, then passes deploy_0 an
 * empty key array that deploy_0 does not read.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class VertxCoreProcessor$calculateEventLoopThreads implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxCoreProcessor.calculateEventLoopThreads");
        deploy_0(context, $quarkus$createArray());
    }

    /**
     * Puts the IO thread count supplier as proxykey25, which VertxHttpProcessor.openSocket reads.
     */
    public void deploy_0(StartupContext context, Object[] keys) {
        io.quarkus.vertx.core.runtime.VertxCoreRecorder recorder = new io.quarkus.vertx.core.runtime.VertxCoreRecorder();
        // Reading Config.VertxConfiguration loads Config first if it is not loaded yet, and
        // loading it fills every config root.
        context.putValue("proxykey25",
                recorder.calculateEventLoopThreads(io.quarkus.runtime.generated.Config.VertxConfiguration));
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
