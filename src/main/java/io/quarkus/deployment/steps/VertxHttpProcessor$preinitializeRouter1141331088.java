/*
 * Creates the main HTTP router and its Mutiny counterpart and publishes both to the context. The
 * router is built from the Vert.x supplier under "proxykey48" and stored as "proxykey65". The
 * Mutiny router is then built from the value read back under that key and stored as "proxykey66",
 * so the first put must come before that read. The initialize and finalize tasks read these keys,
 * so this task must run before them.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;

import java.util.function.Supplier;

public class VertxHttpProcessor$preinitializeRouter1141331088 implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxHttpProcessor.preinitializeRouter");
        deploy_0(context, this.$quarkus$createArray());
    }

    public void deploy_0(StartupContext context, Object[] arr) {
        HttpBuildTimeConfig cfg = Config.HttpBuildTimeConfig;
        HttpConfiguration httpConfiguration = Config.HttpConfiguration;
        RuntimeValue mutableConfig = new RuntimeValue(httpConfiguration);
        VertxHttpRecorder recorder = new VertxHttpRecorder(cfg, mutableConfig);
        Object mainRouter = recorder.initializeRouter((Supplier)context.getValue("proxykey48"));
        context.putValue("proxykey65",mainRouter);
        Object mutinyRouter = recorder.createMutinyRouter((RuntimeValue)context.getValue("proxykey65"));
        context.putValue("proxykey66",mutinyRouter);
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
