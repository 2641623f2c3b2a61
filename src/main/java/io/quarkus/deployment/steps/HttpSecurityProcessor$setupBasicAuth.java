/*
 * Startup step whose deploy records its name in the startup context, then calls deploy_0. deploy_0
 * builds an HttpSecurityRecorder from a new RuntimeValue and the generated build-time HTTP
 * configuration. It stores what setupBasicAuth returns in the context so a later step can read it
 * by key.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class HttpSecurityProcessor$setupBasicAuth implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("HttpSecurityProcessor.setupBasicAuth");
        deploy_0(context, $quarkus$createArray());
    }

    /**
     * Puts the BasicAuthenticationMechanism supplier as proxykey37, read by SyntheticBeansProcessor.initRuntime.
     */
    public void deploy_0(StartupContext context, Object[] keys) {
        io.quarkus.vertx.http.runtime.HttpBuildTimeConfig httpConfig = io.quarkus.runtime.generated.Config.HttpBuildTimeConfig;
        io.quarkus.vertx.http.runtime.security.HttpSecurityRecorder recorder = new io.quarkus.vertx.http.runtime.security.HttpSecurityRecorder(
                new io.quarkus.runtime.RuntimeValue(), httpConfig);
        context.putValue("proxykey37", recorder.setupBasicAuth(httpConfig));
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
