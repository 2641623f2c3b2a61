/*
 * Configures and starts Vert.x at startup. deploy_0 passes configureVertx the Vert.x supplier from
 * "proxykey48", two empty maps, launch mode NORMAL and the ShutdownContext. It then forces the
 * same supplier to start and stores the result under "proxykey92".
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.runtime.VertxRecorder;

import java.util.HashMap;
import java.util.function.Supplier;

public class VertxProcessor$build609260703 implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxProcessor.build");
        deploy_0(context, this.$quarkus$createArray());
    }

    public void deploy_0(StartupContext context, Object[] arr) {
        VertxRecorder recorder = new VertxRecorder();
        // Both maps stay empty, so configureVertx receives no consume-event entries and no
        // codec-by-class entries.
        HashMap consumeEvents = new HashMap();
        HashMap codecByClass = new HashMap();
        Object vertxSupplier = context.getValue("proxykey48");
        LaunchMode launchMode = LaunchMode.valueOf("NORMAL");
        Object shutdownContext = context.getValue("io.quarkus.runtime.ShutdownContext");
        recorder.configureVertx((Supplier)vertxSupplier, consumeEvents, launchMode, (ShutdownContext)shutdownContext, codecByClass);
        // The supplier is fetched again by the same key, and configureVertx has already run on it,
        // so its settings are in place before forceStart.
        Object startedVertx = recorder.forceStart((Supplier)context.getValue("proxykey48"));
        context.putValue("proxykey92",startedVertx);
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
