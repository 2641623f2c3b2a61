package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class SmallRyeContextPropagationProcessor$build1300494616 implements StartupTask {
    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("SmallRyeContextPropagationProcessor.build");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(final io.quarkus.runtime.StartupContext startupContext, final Object[] deps) {
        final io.quarkus.smallrye.context.runtime.SmallRyeContextPropagationRecorder recorder = new io.quarkus.smallrye.context.runtime.SmallRyeContextPropagationRecorder();
        // The value is cast to ExecutorService here, while the RESTEasy boot task reads the same
        // key as an Executor, so the stored object must satisfy both.
        recorder.configureRuntime((java.util.concurrent.ExecutorService) startupContext.getValue("proxykey43"),
                (io.quarkus.runtime.ShutdownContext) startupContext.getValue("io.quarkus.runtime.ShutdownContext"));
        // Called after configureRuntime, on the same executor object.
        startupContext.putValue("proxykey56", recorder.initializeManagedExecutor(
                (java.util.concurrent.ExecutorService) startupContext.getValue("proxykey43")));
    }

    public Object[] $quarkus$createArray() {
        return new Object[] {};
    }

}
