/*
 * Startup step that collects every ThreadContextProvider and ContextManagerExtension
 * implementation visible to ServiceLoader and passes both lists to the recorder's static-init
 * configuration. Each list keeps discovery order and is empty when nothing is registered.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class SmallRyeContextPropagationProcessor$buildStatic implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("SmallRyeContextPropagationProcessor.buildStatic");
        deploy_0(context, $quarkus$createArray());
    }

    /**
     * Static half of context propagation: the providers and extensions found by ServiceLoader. Must run before
     * SmallRyeContextPropagationProcessor.build.
     */
    public void deploy_0(StartupContext context, Object[] keys) {
        io.quarkus.smallrye.context.runtime.SmallRyeContextPropagationRecorder recorder = new io.quarkus.smallrye.context.runtime.SmallRyeContextPropagationRecorder();
        java.util.List providers = new java.util.ArrayList();
        // ServiceLoader.load(Class) searches the current thread's context class loader, so only
        // providers visible there are found.
        java.util.ServiceLoader.load(org.eclipse.microprofile.context.spi.ThreadContextProvider.class).forEach(providers::add);
        java.util.List extensions = new java.util.ArrayList();
        java.util.ServiceLoader.load(org.eclipse.microprofile.context.spi.ContextManagerExtension.class).forEach(extensions::add);
        recorder.configureStaticInit(providers, extensions);
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
