/*
 * Builds the RESTEasy request handler at boot and starts the recorder. deploy records the step
 * name and hands deploy_0 an empty dependency array. deploy_0 wraps the live HttpConfiguration for
 * the recorder and fetches a Supplier and an Executor that earlier tasks stored in the startup
 * context. It stores the resulting handler under "proxykey149" for later tasks, then calls start.
 */
package io.quarkus.deployment.steps;

import io.quarkus.resteasy.runtime.ResteasyVertxConfig;
import io.quarkus.resteasy.runtime.standalone.ResteasyStandaloneRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class ResteasyStandaloneBuildStep$boot1866225954 implements StartupTask {
    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("ResteasyStandaloneBuildStep.boot");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(final io.quarkus.runtime.StartupContext startupContext, final Object[] deps) {
        final io.quarkus.vertx.http.runtime.HttpConfiguration httpConfiguration = io.quarkus.runtime.generated.Config.HttpConfiguration;
        final io.quarkus.runtime.RuntimeValue<io.quarkus.vertx.http.runtime.HttpConfiguration> httpConfigurationValue = new io.quarkus.runtime.RuntimeValue(httpConfiguration);
        final ResteasyStandaloneRecorder recorder = new io.quarkus.resteasy.runtime.standalone.ResteasyStandaloneRecorder(httpConfigurationValue);
        final ResteasyVertxConfig vertxConfig = new io.quarkus.resteasy.runtime.ResteasyVertxConfig();
        // The buffer size is a fixed literal here, not read from the HTTP configuration.
        vertxConfig.responseBufferSize = 8191;
        // The Supplier and Executor must already be in the context under these keys, so this task
        // depends on the tasks that put them there.
        startupContext.putValue("proxykey149", recorder.vertxRequestHandler((java.util.function.Supplier) startupContext.getValue("proxykey48"), (java.util.concurrent.Executor) startupContext.getValue("proxykey43"), vertxConfig));
        // Runs after the handler is stored. The shutdown context is looked up under its class name
        // as the key.
        recorder.start((io.quarkus.runtime.ShutdownContext) startupContext.getValue("io.quarkus.runtime.ShutdownContext"), false);
    }

    public Object[] $quarkus$createArray() {
        return new Object[]{  };
    }

}
