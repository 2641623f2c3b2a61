/*
 * Finishes the main HTTP router once its parts exist. It creates a graceful-shutdown handler,
 * mounts the framework router on the main router under "/q/", wraps three handlers from the
 * context in prioritized filters, and passes all of it to the recorder's finalizeRouter. It reads
 * "proxykey65" and "proxykey66" from the preinitialize task and "proxykey151" from the initialize
 * task, so it must run after both. Every other key it reads must also be set before it runs.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.BeanContainer;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.LiveReloadConfig;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.runtime.shutdown.ShutdownConfig;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;
import io.quarkus.vertx.http.runtime.filters.Filters;
import io.quarkus.vertx.http.runtime.filters.GracefulShutdownFilter;
import io.vertx.core.Handler;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.Executor;
import java.util.function.Consumer;
import java.util.function.Supplier;

public class VertxHttpProcessor$finalizeRouter1136011590 implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxHttpProcessor.finalizeRouter");
        deploy_0(context, this.$quarkus$createArray());
    }

    public void deploy_0(StartupContext context, Object[] arr) {
        HttpBuildTimeConfig cfg = Config.HttpBuildTimeConfig;
        HttpConfiguration httpConfiguration = Config.HttpConfiguration;
        RuntimeValue mutableConfig = new RuntimeValue(httpConfiguration);
        VertxHttpRecorder recorder = new VertxHttpRecorder(cfg, mutableConfig);
        Object gracefulShutdownHandler = recorder.createGracefulShutdownHandler();
        // The handler is stored here and read back from "proxykey153" below, where it is cast to
        // GracefulShutdownFilter, so the same object reaches finalizeRouter.
        context.putValue("proxykey153",gracefulShutdownHandler);
        Object mainRouter = context.getValue("proxykey65");
        Object frameworkRouter = context.getValue("proxykey151");
        // Both routers arrive as RuntimeValue wrappers from the context. A value of another type
        // under either key fails here with a ClassCastException.
        recorder.mountFrameworkRouter((RuntimeValue)mainRouter, (RuntimeValue)frameworkRouter, "/q/");
        // The capacity of 3 matches the three filters added below. Adding a fourth only makes the
        // list grow.
        List filters = new ArrayList(3);
        Filters.SimpleFilter corsFilter = new Filters.SimpleFilter();
        Object corsHandler = context.getValue("proxykey33");
        corsFilter.setHandler((Handler)corsHandler);
        // The priorities 300, 200 and 100 are distinct, so the CORS, authentication and
        // permission-check filters keep a fixed order relative to each other. Changing one number
        // can reorder them.
        corsFilter.setPriority(300);
        filters.add(corsFilter);
        Filters.SimpleFilter authenticationFilter = new Filters.SimpleFilter();
        Object authenticationHandler = context.getValue("proxykey41");
        authenticationFilter.setHandler((Handler)authenticationHandler);
        authenticationFilter.setPriority(200);
        filters.add(authenticationFilter);
        Filters.SimpleFilter permissionCheckFilter = new Filters.SimpleFilter();
        Object permissionCheckHandler = context.getValue("proxykey44");
        permissionCheckFilter.setHandler((Handler)permissionCheckHandler);
        permissionCheckFilter.setPriority(100);
        filters.add(permissionCheckFilter);
        LiveReloadConfig liveReloadConfig = Config.LiveReloadConfig;
        Optional emptyOptional = Optional.empty();
        ShutdownConfig shutdownConfig = Config.ShutdownConfig;
        Object beanContainer = context.getValue("proxykey139");
        Object routerConsumer = context.getValue("proxykey147");
        Object vertxSupplier = context.getValue("proxykey48");
        // This is the same key as mainRouter above, so the router that received the "/q/" mount is
        // the one being finalized.
        Object httpRouter = context.getValue("proxykey65");
        Object mutinyRouter = context.getValue("proxykey66");
        // valueOf throws IllegalArgumentException for an unknown name. The mode is fixed to NORMAL
        // here and is not read from config.
        LaunchMode launchMode = LaunchMode.valueOf("NORMAL");
        Object shutdownFilter = context.getValue("proxykey153");
        Object executor = context.getValue("proxykey43");
        // The arguments are positional, and several are bare literals ("/", false, null, the empty
        // Optional). Check the recorder's parameter list before reordering or replacing any of
        // them.
        recorder.finalizeRouter((BeanContainer)beanContainer, (Consumer)routerConsumer, filters, (Supplier)vertxSupplier, liveReloadConfig, emptyOptional, (RuntimeValue)httpRouter, (RuntimeValue)mutinyRouter, "/", launchMode, false, null, (GracefulShutdownFilter)shutdownFilter, shutdownConfig, (Executor)executor);
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
