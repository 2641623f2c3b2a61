/*
 * Installs a check for whether the current thread is a Vert.x IO thread by handing the recorder's
 * detector to BlockingOperationRecorder during runtime start. deploy records the step name, then
 * deploy_0 does the work.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class VertxCoreProcessor$ioThreadDetector implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxCoreProcessor.ioThreadDetector");
        deploy_0(context, $quarkus$createArray());
    }

    /**
     * Registers the Vert.x IO-thread detector, which BlockingOperationControl asks on every JAX-RS request.
     */
    public void deploy_0(StartupContext context, Object[] keys) {
        io.quarkus.vertx.core.runtime.VertxCoreRecorder recorder = new io.quarkus.vertx.core.runtime.VertxCoreRecorder();
        // control takes a list of detectors, so the single detector is wrapped in an immutable
        // one-element list.
        new io.quarkus.runtime.BlockingOperationRecorder().control(java.util.List.of(recorder.detector()));
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
