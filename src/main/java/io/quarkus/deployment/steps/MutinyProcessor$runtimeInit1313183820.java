/*
 * Configures Mutiny's infrastructure at startup by handing it an executor service and the shutdown
 * context, both fetched from the shared startup context.
 */
package io.quarkus.deployment.steps;

import io.quarkus.mutiny.runtime.MutinyInfrastructure;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class MutinyProcessor$runtimeInit1313183820 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("MutinyProcessor.runtimeInit");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(StartupContext context, Object[] keys) {
        MutinyInfrastructure recorder = new MutinyInfrastructure();
        // The value under this key is cast to ExecutorService, so a value of another type fails
        // here with a ClassCastException before the recorder is called.
        java.util.concurrent.ExecutorService mutinyExecutor = (java.util.concurrent.ExecutorService) context
                .getValue("proxykey43");
        io.quarkus.runtime.ShutdownContext shutdownContext = (io.quarkus.runtime.ShutdownContext) context
                .getValue("io.quarkus.runtime.ShutdownContext");
        recorder.configureMutinyInfrastructure(mutinyExecutor, shutdownContext);
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }

}
