/*
 * Builds the HTTP request-body handler at startup and publishes it to the shared StartupContext.
 * deploy names the step, then deploy_0 reads the build-time and runtime HTTP settings from Config,
 * wraps the runtime settings in a RuntimeValue, builds a VertxHttpRecorder from both and stores
 * the handler it creates under "proxykey63".
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;

public class VertxHttpProcessor$bodyHandler1176441513 implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        // The step name is set on the context before any recorder call, so it is already in place
        // while the body handler is created.
        context.setCurrentBuildStepName("VertxHttpProcessor.bodyHandler");
        deploy_0(context, this.$quarkus$createArray());
    }

    public void deploy_0(StartupContext context, Object[] arr) {
        HttpBuildTimeConfig cfg = Config.HttpBuildTimeConfig;
        HttpConfiguration httpConfiguration = Config.HttpConfiguration;
        // Each task wraps the shared HttpConfiguration in its own RuntimeValue for its own
        // recorder.
        RuntimeValue mutableConfig = new RuntimeValue(httpConfiguration);
        VertxHttpRecorder recorder = new VertxHttpRecorder(cfg, mutableConfig);
        Object bodyHandler = recorder.createBodyHandler();
        // This key string is the only link between the handler and any reader of the context, so
        // readers must use it exactly.
        context.putValue("proxykey63",bodyHandler);
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
