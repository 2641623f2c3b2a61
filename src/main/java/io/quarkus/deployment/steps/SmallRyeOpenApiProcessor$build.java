/*
 * Startup step that builds the OpenAPI JSON at run time from the resource classes of the RESTEasy
 * deployment. index walks those classes and every class from the same code source that their
 * methods and fields use, and puts them in a Jandex index. SmallRye OpenAPI reads the annotations
 * from that index, and the resulting model is serialized to UTF-8 JSON. The bytes are served from
 * memory by a class loader installed in OpenApiConstants.classLoader.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class SmallRyeOpenApiProcessor$build implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("SmallRyeOpenApiProcessor.build");
        deploy_0(context, $quarkus$createArray());
    }

    /**
     * Computes the OpenAPI document from the resource classes of the RESTEasy deployment (so it must run after
     * ResteasyStandaloneBuildStep.staticInit) with the JAX-RS scanner and a Jandex index of those classes, and
     * hands it to the runtime as the generated document resource it reads through OpenApiConstants.classLoader.
     */
    public void deploy_0(StartupContext context, Object[] keys) {
        try {
            // The deployment is read from a private field of the recorder. field.get(null)
            // requires that field to be static and already set.
            java.lang.reflect.Field field = io.quarkus.resteasy.runtime.standalone.ResteasyStandaloneRecorder.class
                    .getDeclaredField("deployment");
            field.setAccessible(true);
            java.util.Set<Class<?>> resourceClasses = new java.util.LinkedHashSet<>();
            for (String name : ((org.jboss.resteasy.spi.ResteasyDeployment) field.get(null)).getScannedResourceClasses()) {
                // Class.forName loads through this class's loader and initializes each resource
                // class.
                index(Class.forName(name), resourceClasses);
            }
            org.eclipse.microprofile.openapi.models.OpenAPI model = io.smallrye.openapi.runtime.OpenApiProcessor
                    .modelFromAnnotations(new io.smallrye.openapi.api.OpenApiConfigImpl(
                            org.eclipse.microprofile.config.ConfigProvider.getConfig()), org.jboss.jandex.Index.of(resourceClasses));
            byte[] document = io.smallrye.openapi.runtime.io.OpenApiSerializer
                    .serialize(model, io.smallrye.openapi.runtime.io.Format.JSON).getBytes(java.nio.charset.StandardCharsets.UTF_8);
            String resource = io.quarkus.smallrye.openapi.runtime.OpenApiConstants.BASE_NAME
                    + io.smallrye.openapi.runtime.io.Format.JSON;
            // Only the generated resource name is answered from memory. Any other name goes to the
            // normal lookup through the context class loader set as parent.
            io.quarkus.smallrye.openapi.runtime.OpenApiConstants.classLoader = new ClassLoader(
                    Thread.currentThread().getContextClassLoader()) {
                @Override
                public java.io.InputStream getResourceAsStream(String name) {
                    return name.equals(resource) ? new java.io.ByteArrayInputStream(document) : super.getResourceAsStream(name);
                }
            };
        } catch (Exception e) {
            // Any failure, reflective, class loading or serialization, stops startup with this
            // message.
            throw new IllegalStateException("Cannot compute the OpenAPI document", e);
        }
    }

    /** Adds a class and the classes of this program that its methods and fields use, so their schemas are known. */
    private static void index(Class<?> type, java.util.Set<Class<?>> classes) {
        // add returning false stops the recursion on classes already seen, which also ends cycles
        // between classes.
        if (classes.add(type)) {
            java.util.List<Class<?>> used = new java.util.ArrayList<>();
            for (java.lang.reflect.Method method : type.getDeclaredMethods()) {
                used.add(method.getReturnType());
                used.addAll(java.util.List.of(method.getParameterTypes()));
            }
            for (java.lang.reflect.Field field : type.getDeclaredFields()) {
                used.add(field.getType());
            }
            for (Class<?> usedType : used) {
                // Keeps only classes from the same jar or directory as the class being walked.
                // Objects.equals tolerates a null code source. Only raw parameter and return
                // classes are followed, so a List<Job> return adds nothing and Job is not reached
                // through it.
                if (!usedType.isPrimitive() && !usedType.isArray() && java.util.Objects.equals(
                        usedType.getProtectionDomain().getCodeSource(), type.getProtectionDomain().getCodeSource())) {
                    index(usedType, classes);
                }
            }
        }
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
