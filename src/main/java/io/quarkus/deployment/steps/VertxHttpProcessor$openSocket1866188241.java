/*
 * Starts the HTTP server. deploy_0 builds a VertxHttpRecorder from Config, as the other HTTP tasks
 * do, and takes from the context the Vert.x supplier ("proxykey48"), the ShutdownContext and the
 * supplier under "proxykey25". It then calls startServer with an empty websocket sub-protocol list
 * and launch mode NORMAL. Any Throwable from these steps, checked or not, is passed through
 * rethrow unchanged.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class VertxHttpProcessor$openSocket1866188241 implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxHttpProcessor.openSocket");
        deploy_0(context, this.$quarkus$createArray());
    }

    public void deploy_0(StartupContext context, Object[] arr) {
        try {
            HttpBuildTimeConfig cfg = Config.HttpBuildTimeConfig;
            HttpConfiguration httpConfiguration = Config.HttpConfiguration;
            RuntimeValue mutableConfig = new RuntimeValue(httpConfiguration);
            VertxHttpRecorder recorder = new VertxHttpRecorder(cfg, mutableConfig);
            // The list is created empty and nothing is added to it before startServer receives it.
            List websocketSubProtocols = new ArrayList();
            Object vertxSupplier = context.getValue("proxykey48");
            Object shutdownContext = context.getValue("io.quarkus.runtime.ShutdownContext");
            LaunchMode launchMode = LaunchMode.valueOf("NORMAL");
            Object ioThreadsSupplier = context.getValue("proxykey25");
            recorder.startServer((Supplier)vertxSupplier, (ShutdownContext)shutdownContext, launchMode, false, true, (Supplier)ioThreadsSupplier, websocketSubProtocols, false);
        } catch (Throwable t) {
            // Writing throw before the call tells Java's flow analysis that the catch block never
            // completes normally, even though rethrow throws before it could return.
            throw rethrow(t);
        }
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        // The cast to the type variable T is erased and not checked, so t leaves with its original
        // type and stack trace. No RuntimeException is ever actually returned.
        throw (T)t;
    }
}
