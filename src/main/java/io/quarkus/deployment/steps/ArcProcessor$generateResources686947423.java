/*
 * Builds the ArC container at startup and then initializes a bean container from it, passing a
 * two-element list of values that other startup tasks left in the shared context. The container is
 * stored under one key and read back by that same key for the second call, so the first putValue
 * must come before initBeanContainer is invoked.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.ArrayList;
import java.util.List;

public class ArcProcessor$generateResources686947423 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("ArcProcessor.generateResources");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(StartupContext context, Object[] keys) {
        try {
            ArcRecorder recorder = new ArcRecorder();
            context.putValue("proxykey137", recorder.getContainer(
            		(io.quarkus.runtime.ShutdownContext) context.getValue("io.quarkus.runtime.ShutdownContext")));
            List list1 = new ArrayList(2);
            // Reads the permission set that the HTTP security startup task stores under this key,
            // so that task is expected to have run before this one.
            Object permissions = context.getValue("proxykey46");
            list1.add(permissions);
            Object infinispan = context.getValue("proxykey73");
            list1.add(infinispan);
            context.putValue("proxykey139",
            		recorder.initBeanContainer((io.quarkus.arc.ArcContainer) context.getValue("proxykey137"), list1));
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }

    // Rethrows any throwable, checked or not, without wrapping it
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
