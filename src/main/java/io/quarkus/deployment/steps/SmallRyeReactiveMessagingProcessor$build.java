package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class SmallRyeReactiveMessagingProcessor$build implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("SmallRyeReactiveMessagingProcessor.build");
        deploy_0(context, $quarkus$createArray());
    }

    /**
     * Puts the messaging context supplier as proxykey115, read by SyntheticBeansProcessor.initStatic. The code
     * declares no mediators, workers, emitters or channels, so all four lists are empty.
     */
    public void deploy_0(StartupContext context, Object[] keys) {
        io.quarkus.smallrye.reactivemessaging.runtime.SmallRyeReactiveMessagingRecorder recorder = new io.quarkus.smallrye.reactivemessaging.runtime.SmallRyeReactiveMessagingRecorder();
        context.putValue("proxykey115", recorder.createContext(new java.util.ArrayList(), new java.util.ArrayList(),
                new java.util.ArrayList(), new java.util.ArrayList()));
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
