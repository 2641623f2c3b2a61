package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class SwaggerUiProcessor$registerSwaggerUiHandler implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("SwaggerUiProcessor.registerSwaggerUiHandler");
        deploy_0(context, $quarkus$createArray());
    }

    /**
     * Puts the Swagger UI handler as proxykey69, routed at /swagger-ui by VertxHttpProcessor.initializeRouter.
     */
    public void deploy_0(StartupContext context, Object[] keys) {
        io.quarkus.swaggerui.runtime.SwaggerUiRecorder recorder = new io.quarkus.swaggerui.runtime.SwaggerUiRecorder();
        context.putValue("proxykey69", recorder.handler("META-INF/swagger-ui-files", "/swagger-ui", new java.util.ArrayList(),
                io.quarkus.runtime.generated.Config.root(io.quarkus.swaggerui.runtime.SwaggerUiRuntimeConfig.class),
                (io.quarkus.runtime.ShutdownContext) context.getValue("io.quarkus.runtime.ShutdownContext")));
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
