/*
 * Sets up RESTEasy injection at startup. A fresh recorder's setup result is published in the
 * shared context under one key, and no inputs are read from the context.
 */
package io.quarkus.deployment.steps;

import io.quarkus.resteasy.common.runtime.ResteasyInjectorFactoryRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class ResteasyCommonProcessor$setupResteasyInjection131820800 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("ResteasyCommonProcessor.setupResteasyInjection");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(StartupContext context, Object[] keys) {
        ResteasyInjectorFactoryRecorder recorder = new ResteasyInjectorFactoryRecorder();
        // The result is stored without being inspected, and other tasks read it back by this key.
        context.putValue("proxykey143", recorder.setup());
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
