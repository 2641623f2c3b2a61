/*
 * Registers routes on two routers. The Swagger UI routes, the Swagger document routes and the
 * fallback routes go on the main router under "proxykey65", which must already be in the context.
 * The health routes go on a second router that this task builds with initializeRouter from the
 * Vert.x supplier under "proxykey48" and publishes as "proxykey151". Each route is a BasicRoute
 * given a path, and sometimes an order, then passed to addRoute with a handler and a HandlerType.
 * The second router must be stored before any health route is added, because those calls read it
 * back by key.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.smallrye.health.runtime.SmallRyeHealthGroupHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeHealthHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeLivenessHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeReadinessHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeStartupHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeWellnessHandler;
import io.quarkus.vertx.http.runtime.BasicRoute;
import io.quarkus.vertx.http.runtime.HandlerType;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;
import io.vertx.core.Handler;

import java.util.function.Supplier;

public class VertxHttpProcessor$initializeRouter1092737031 implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxHttpProcessor.initializeRouter");
        deploy_0(context, this.$quarkus$createArray());
    }

    public void deploy_0(StartupContext context, Object[] arr) {
        HttpBuildTimeConfig cfg = Config.HttpBuildTimeConfig;
        HttpConfiguration httpConfiguration = Config.HttpConfiguration;
        RuntimeValue mutableConfig = new RuntimeValue(httpConfiguration);
        VertxHttpRecorder recorder = new VertxHttpRecorder(cfg, mutableConfig);
        // The first two routes share the handler under "proxykey69". The bare "/swagger-ui" path
        // and the wildcard "/swagger-ui*" together let that handler receive both the path itself
        // and anything that starts with it.
        BasicRoute swaggerUiRoute = new BasicRoute();
        swaggerUiRoute.setPath("/swagger-ui");
        Object swaggerUiRouter = context.getValue("proxykey65");
        Object swaggerUiHandler = context.getValue("proxykey69");
        // HandlerType.valueOf throws IllegalArgumentException for a name that is not a constant.
        // This file uses only NORMAL and BLOCKING.
        HandlerType swaggerUiType = HandlerType.valueOf("NORMAL");
        // Router and handler are cast from Object. A value of another type under either key fails
        // with a ClassCastException at this call, before any later route is added.
        recorder.addRoute((RuntimeValue)swaggerUiRouter, swaggerUiRoute, (Handler)swaggerUiHandler, swaggerUiType);
        BasicRoute swaggerUiWildcardRoute = new BasicRoute();
        swaggerUiWildcardRoute.setPath("/swagger-ui*");
        Object swaggerUiWildcardRouter = context.getValue("proxykey65");
        Object swaggerUiWildcardHandler = context.getValue("proxykey69");
        HandlerType swaggerUiWildcardType = HandlerType.valueOf("NORMAL");
        recorder.addRoute((RuntimeValue)swaggerUiWildcardRouter, swaggerUiWildcardRoute, (Handler)swaggerUiWildcardHandler, swaggerUiWildcardType);
        // This creates the second router. It is stored at once so the "proxykey151" lookups below
        // find it, and the finalize task mounts it on the main router under "/q/".
        Object frameworkRouter = recorder.initializeRouter((Supplier)context.getValue("proxykey48"));
        context.putValue("proxykey151",frameworkRouter);
        // Six health routes follow. Each gets a newly constructed SmallRye handler and type
        // BLOCKING, and each is added to the second router, not the main one.
        BasicRoute healthRoute = new BasicRoute();
        healthRoute.setPath("/health");
        SmallRyeHealthHandler healthHandler = new SmallRyeHealthHandler();
        Object healthRouter = context.getValue("proxykey151");
        HandlerType healthType = HandlerType.valueOf("BLOCKING");
        // If the value under "proxykey151" were missing, the null cast would pass and the failure
        // would come from inside addRoute instead.
        recorder.addRoute((RuntimeValue)healthRouter, healthRoute, (Handler)healthHandler, healthType);
        BasicRoute livenessRoute = new BasicRoute();
        livenessRoute.setPath("/health/live");
        SmallRyeLivenessHandler livenessHandler = new SmallRyeLivenessHandler();
        Object livenessRouter = context.getValue("proxykey151");
        HandlerType livenessType = HandlerType.valueOf("BLOCKING");
        recorder.addRoute((RuntimeValue)livenessRouter, livenessRoute, (Handler)livenessHandler, livenessType);
        BasicRoute readinessRoute = new BasicRoute();
        readinessRoute.setPath("/health/ready");
        SmallRyeReadinessHandler readinessHandler = new SmallRyeReadinessHandler();
        Object readinessRouter = context.getValue("proxykey151");
        HandlerType readinessType = HandlerType.valueOf("BLOCKING");
        recorder.addRoute((RuntimeValue)readinessRouter, readinessRoute, (Handler)readinessHandler, readinessType);
        BasicRoute groupRoute = new BasicRoute();
        groupRoute.setPath("/health/group");
        SmallRyeHealthGroupHandler groupHandler = new SmallRyeHealthGroupHandler();
        Object groupRouter = context.getValue("proxykey151");
        HandlerType groupType = HandlerType.valueOf("BLOCKING");
        recorder.addRoute((RuntimeValue)groupRouter, groupRoute, (Handler)groupHandler, groupType);
        BasicRoute wellnessRoute = new BasicRoute();
        wellnessRoute.setPath("/health/well");
        SmallRyeWellnessHandler wellnessHandler = new SmallRyeWellnessHandler();
        Object wellnessRouter = context.getValue("proxykey151");
        HandlerType wellnessType = HandlerType.valueOf("BLOCKING");
        recorder.addRoute((RuntimeValue)wellnessRouter, wellnessRoute, (Handler)wellnessHandler, wellnessType);
        BasicRoute startupRoute = new BasicRoute();
        startupRoute.setPath("/health/started");
        SmallRyeStartupHandler startupHandler = new SmallRyeStartupHandler();
        Object startupRouter = context.getValue("proxykey151");
        HandlerType startupType = HandlerType.valueOf("BLOCKING");
        recorder.addRoute((RuntimeValue)startupRouter, startupRoute, (Handler)startupHandler, startupType);
        // The paths "/swagger", "/swagger.json", "/swagger.yaml" and "/swagger.yml" all use the
        // handler under "proxykey77" on the main router.
        BasicRoute swaggerRoute = new BasicRoute();
        swaggerRoute.setPath("/swagger");
        Object swaggerRouter = context.getValue("proxykey65");
        Object swaggerHandler = context.getValue("proxykey77");
        // Only "/swagger" is registered as BLOCKING. The three document-file paths below use
        // NORMAL with the same handler.
        HandlerType swaggerType = HandlerType.valueOf("BLOCKING");
        recorder.addRoute((RuntimeValue)swaggerRouter, swaggerRoute, (Handler)swaggerHandler, swaggerType);
        BasicRoute swaggerJsonRoute = new BasicRoute();
        swaggerJsonRoute.setPath("/swagger.json");
        Object swaggerJsonRouter = context.getValue("proxykey65");
        Object swaggerJsonHandler = context.getValue("proxykey77");
        HandlerType swaggerJsonType = HandlerType.valueOf("NORMAL");
        recorder.addRoute((RuntimeValue)swaggerJsonRouter, swaggerJsonRoute, (Handler)swaggerJsonHandler, swaggerJsonType);
        BasicRoute swaggerYamlRoute = new BasicRoute();
        swaggerYamlRoute.setPath("/swagger.yaml");
        Object swaggerYamlRouter = context.getValue("proxykey65");
        Object swaggerYamlHandler = context.getValue("proxykey77");
        HandlerType swaggerYamlType = HandlerType.valueOf("NORMAL");
        recorder.addRoute((RuntimeValue)swaggerYamlRouter, swaggerYamlRoute, (Handler)swaggerYamlHandler, swaggerYamlType);
        BasicRoute swaggerYmlRoute = new BasicRoute();
        swaggerYmlRoute.setPath("/swagger.yml");
        Object swaggerYmlRouter = context.getValue("proxykey65");
        Object swaggerYmlHandler = context.getValue("proxykey77");
        HandlerType swaggerYmlType = HandlerType.valueOf("NORMAL");
        recorder.addRoute((RuntimeValue)swaggerYmlRouter, swaggerYmlRoute, (Handler)swaggerYmlHandler, swaggerYmlType);
        BasicRoute rootRoute = new BasicRoute();
        rootRoute.setPath("/");
        rootRoute.setOrder(10001);
        Object rootRouter = context.getValue("proxykey65");
        Object rootHandler = context.getValue("proxykey149");
        HandlerType rootType = HandlerType.valueOf("NORMAL");
        recorder.addRoute((RuntimeValue)rootRouter, rootRoute, (Handler)rootHandler, rootType);
        BasicRoute catchAllRoute = new BasicRoute();
        catchAllRoute.setPath("/*");
        catchAllRoute.setOrder(10001);
        Object catchAllRouter = context.getValue("proxykey65");
        Object catchAllHandler = context.getValue("proxykey149");
        HandlerType catchAllType = HandlerType.valueOf("NORMAL");
        recorder.addRoute((RuntimeValue)catchAllRouter, catchAllRoute, (Handler)catchAllHandler, catchAllType);
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
