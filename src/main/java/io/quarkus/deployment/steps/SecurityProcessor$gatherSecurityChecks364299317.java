package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class SecurityProcessor$gatherSecurityChecks364299317 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("SecurityProcessor.gatherSecurityChecks");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(final io.quarkus.runtime.StartupContext startupContext, final Object[] deps) {
        final io.quarkus.security.runtime.SecurityCheckRecorder recorder = new io.quarkus.security.runtime.SecurityCheckRecorder();
        // Each kind is created twice, so the constructor and the intercept method of the matching
        // interceptor get separate instances; the roles-allowed pair goes to proxykey80 and
        // proxykey81.
        startupContext.putValue("proxykey80", recorder.rolesAllowed(new java.lang.String[] { "" }));
        startupContext.putValue("proxykey81", recorder.rolesAllowed(new java.lang.String[] { "" }));
        startupContext.putValue("proxykey82", recorder.permitAll());
        startupContext.putValue("proxykey83", recorder.permitAll());
        startupContext.putValue("proxykey84", recorder.authenticated());
        startupContext.putValue("proxykey85", recorder.authenticated());
        startupContext.putValue("proxykey86", recorder.denyAll());
        startupContext.putValue("proxykey87", recorder.denyAll());
        // The builder is stored before any addMethod call, because every call below fetches it by
        // this key instead of holding a local reference.
        startupContext.putValue("proxykey89", recorder.newBuilder());
        // Entries are keyed by class name, method name and parameter type names; "<init>" with an
        // empty array denotes the no-argument constructor.
        recorder.addMethod(
                (io.quarkus.runtime.RuntimeValue) startupContext.getValue("proxykey89"),
                "io.quarkus.security.runtime.interceptor.AuthenticatedInterceptor",
                "<init>", new java.lang.String[] {},
                (io.quarkus.security.spi.runtime.SecurityCheck) startupContext.getValue("proxykey84"));
        // intercept is matched by its single InvocationContext parameter, given as a fully
        // qualified type name.
        recorder.addMethod(
                (io.quarkus.runtime.RuntimeValue) startupContext.getValue("proxykey89"),
                "io.quarkus.security.runtime.interceptor.AuthenticatedInterceptor",
                "intercept", new java.lang.String[] { "javax.interceptor.InvocationContext" },
                (io.quarkus.security.spi.runtime.SecurityCheck) startupContext.getValue("proxykey85"));
        recorder.addMethod(
                (io.quarkus.runtime.RuntimeValue) startupContext.getValue("proxykey89"),
                "io.quarkus.security.runtime.interceptor.RolesAllowedInterceptor",
                "<init>", new java.lang.String[] {},
                (io.quarkus.security.spi.runtime.SecurityCheck) startupContext.getValue("proxykey80"));
        recorder.addMethod(
                (io.quarkus.runtime.RuntimeValue) startupContext.getValue("proxykey89"),
                "io.quarkus.security.runtime.interceptor.RolesAllowedInterceptor",
                "intercept", new java.lang.String[] { "javax.interceptor.InvocationContext" },
                (io.quarkus.security.spi.runtime.SecurityCheck) startupContext.getValue("proxykey81"));
        // For PermitAllInterceptor the intercept entry comes before the constructor entry, the
        // reverse of the other classes. Each entry still uses its own check: key 83 here, key 82
        // for the constructor.
        recorder.addMethod(
                (io.quarkus.runtime.RuntimeValue) startupContext.getValue("proxykey89"),
                "io.quarkus.security.runtime.interceptor.PermitAllInterceptor",
                "intercept", new java.lang.String[] { "javax.interceptor.InvocationContext" },
                (io.quarkus.security.spi.runtime.SecurityCheck) startupContext.getValue("proxykey83"));
        recorder.addMethod(
                (io.quarkus.runtime.RuntimeValue) startupContext.getValue("proxykey89"),
                "io.quarkus.security.runtime.interceptor.PermitAllInterceptor",
                "<init>", new java.lang.String[] {},
                (io.quarkus.security.spi.runtime.SecurityCheck) startupContext.getValue("proxykey82"));
        recorder.addMethod(
                (io.quarkus.runtime.RuntimeValue) startupContext.getValue("proxykey89"),
                "io.quarkus.security.runtime.interceptor.DenyAllInterceptor",
                "<init>", new java.lang.String[] {},
                (io.quarkus.security.spi.runtime.SecurityCheck) startupContext.getValue("proxykey86"));
        recorder.addMethod(
                (io.quarkus.runtime.RuntimeValue) startupContext.getValue("proxykey89"),
                "io.quarkus.security.runtime.interceptor.DenyAllInterceptor",
                "intercept", new java.lang.String[] { "javax.interceptor.InvocationContext" },
                (io.quarkus.security.spi.runtime.SecurityCheck) startupContext.getValue("proxykey87"));
        // Runs after all eight addMethod calls, so the result covers every entry; the builder is
        // fetched from the context once more.
        recorder.create((io.quarkus.runtime.RuntimeValue) startupContext.getValue("proxykey89"));
    }

    public Object[] $quarkus$createArray() {
        return new Object[] { };
    }

}
