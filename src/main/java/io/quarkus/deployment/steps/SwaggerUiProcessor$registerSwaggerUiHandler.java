/*
 * Startup step that prepares Swagger UI on disk and registers its handler. It copies the bundled
 * openapi-ui files into a new temp folder, then overwrites index.html with one built from options:
 * the configured OpenAPI path and an OAuth2 redirect page. The recorder gets that folder as the
 * single web root, mounted at /swagger-ui. It also gets the runtime config and the shutdown
 * context taken from the startup context, and the handler it returns is stored in the context.
 */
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
     * Puts the Swagger UI handler as proxykey69, routed at /swagger-ui by VertxHttpProcessor.initializeRouter. It
     * serves the UI files of smallrye-open-api-ui, copied to a folder with an index page that loads the configured
     * OpenAPI path.
     */
    public void deploy_0(StartupContext context, Object[] keys) {
        try {
            // A new folder on each start, so the copies below never collide with files from an
            // earlier run.
            java.nio.file.Path folder = java.nio.file.Files.createTempDirectory("swagger-ui");
            // The URI of the bundled index page is opened as a file system, so the directory
            // holding it can be listed.
            java.net.URI index = getClass().getClassLoader().getResource("META-INF/resources/openapi-ui/index.html").toURI();
            try (java.nio.file.FileSystem jar = java.nio.file.FileSystems.newFileSystem(index, java.util.Map.of());
                    java.util.stream.Stream<java.nio.file.Path> files = java.nio.file.Files.list(jar.getPath("META-INF/resources/openapi-ui"))) {
                // Files.list gives only the direct entries, so nested folders are not walked.
                for (java.nio.file.Path file : (Iterable<java.nio.file.Path>) files::iterator) {
                    java.nio.file.Files.copy(file, folder.resolve(file.getFileName().toString()));
                }
            }
            java.util.Map<io.smallrye.openapi.ui.Option, String> options = new java.util.HashMap<>();
            // Taken from quarkus.smallrye-openapi.path. If that key has no value, getValue throws
            // and the catch below stops startup.
            options.put(io.smallrye.openapi.ui.Option.url,
                    io.quarkus.runtime.generated.Config.CONFIG.getValue("quarkus.smallrye-openapi.path", String.class));
            // the page script reads this one; without it the page stays blank
            options.put(io.smallrye.openapi.ui.Option.oauth2RedirectUrl, "/swagger-ui/oauth2-redirect.html");
            // Files.write replaces the copied index.html with the generated page.
            java.nio.file.Files.write(folder.resolve("index.html"), io.smallrye.openapi.ui.IndexHtmlCreator.createIndexHtml(options));
            io.quarkus.swaggerui.runtime.SwaggerUiRecorder recorder = new io.quarkus.swaggerui.runtime.SwaggerUiRecorder();
            java.util.List webRoots = new java.util.ArrayList();
            webRoots.add(new io.quarkus.vertx.http.runtime.devmode.FileSystemStaticHandler.StaticWebRootConfiguration(
                    folder.toString(), ""));
            context.putValue("proxykey69", recorder.handler(folder.toString(), "/swagger-ui", webRoots,
                    io.quarkus.runtime.generated.Config.root(io.quarkus.swaggerui.runtime.SwaggerUiRuntimeConfig.class),
                    (io.quarkus.runtime.ShutdownContext) context.getValue("io.quarkus.runtime.ShutdownContext")));
        } catch (Exception e) {
            // Any I/O or config failure stops startup with this message.
            throw new IllegalStateException("Cannot set up Swagger UI", e);
        }
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
