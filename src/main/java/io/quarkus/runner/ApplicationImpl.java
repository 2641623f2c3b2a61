package io.quarkus.runner;

import java.util.logging.Handler;

import org.kie.kogito.jobs.service.scheduler.JobScheduler;

import io.quarkus.arc.Arc;
import io.quarkus.bootstrap.logging.InitialConfigurator;
import io.quarkus.bootstrap.runner.Timing;
import io.quarkus.deployment.steps.*;
import io.quarkus.runtime.Application;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

/**
 * The application that {@code Quarkus.run} loads by name: static init fills the config and runs the static-init
 * tasks, {@link #doStart} runs the runtime tasks, {@link #doStop} closes the startup context.
 */
public class ApplicationImpl extends Application {

    static final StartupContext STARTUP_CONTEXT;

    static {
        Timing.staticInitStarted(false);
        // console logging: hand the buffered start-up records and all later ones to the default console handler
        InitialConfigurator.DELAYED_HANDLER.setHandlers(new Handler[] { InitialConfigurator.createDefaultHandler() });
        STARTUP_CONTEXT = new StartupContext();
        run(new SecurityProcessor$gatherSecurityChecks364299317(),
                new HttpSecurityProcessor$setupAuthenticationMechanisms1840628556(),
                new InfinispanClientProcessor$build708837760(),
                new HttpSecurityProcessor$setupBasicAuth(),
                new SmallRyeReactiveMessagingProcessor$build(),
                new SmallRyeContextPropagationProcessor$buildStatic(),
                new SyntheticBeansProcessor$initStatic1190120725(),
                new ArcProcessor$generateResources686947423(),
                new ResteasyCommonProcessor$setupResteasyInjection131820800(),
                new ResteasyStandaloneBuildStep$staticInit345281060(),
                new SmallRyeOpenApiProcessor$build());
    }

    public ApplicationImpl() {
        super(false);
    }

    @Override
    protected void doStart(String[] args) {
        STARTUP_CONTEXT.setCommandLineArguments(args);
        run(new VertxCoreProcessor$createVertxThreadFactory1036986175(),
                new VertxCoreProcessor$executionContextHandler(),
                new ThreadPoolSetup$createExecutor2117483448(),
                new MutinyProcessor$runtimeInit1313183820(),
                new SmallRyeContextPropagationProcessor$build1300494616(),
                new VertxCoreProcessor$build1776260624(),
                new VertxProcessor$build609260703(),
                new VertxCoreProcessor$ioThreadDetector(),
                new OidcBuildStep$setup635434700(),
                new OidcBuildStep$addDefaultCacheBean1770137752(),
                new VertxHttpProcessor$bodyHandler1176441513(),
                new VertxHttpProcessor$preinitializeRouter1141331088(),
                new SmallRyeOpenApiProcessor$handler839556836(),
                new VertxCoreProcessor$calculateEventLoopThreads(),
                new VertxHttpProcessor$cors(),
                new SwaggerUiProcessor$registerSwaggerUiHandler(),
                new StaticResourcesProcessor$runtimeInit(),
                new SyntheticBeansProcessor$initRuntime975230615(),
                new ResteasyStandaloneBuildStep$boot1866225954(),
                new VertxHttpProcessor$initializeRouter1092737031(),
                new VertxHttpProcessor$finalizeRouter1136011590(),
                new ShutdownListenerBuildStep$setupShutdown1209845420(),
                new VertxHttpProcessor$openSocket1866188241());
        // the scheduler takes up the stored jobs that are still to fire
        Arc.container().instance(JobScheduler.class).get();
        Timing.printStartupTime(getName(), "1.0.0", "2.7.5.Final", "", "prod", false, false);
    }

    @Override
    protected void doStop() {
        // Application.stop marks the stop start and runs the shutdown tasks before this, and prints the stop time after
        STARTUP_CONTEXT.close();
    }

    @Override
    public String getName() {
        return "security";
    }

    private static void run(StartupTask... tasks) {
        for (StartupTask task : tasks) {
            task.deploy(STARTUP_CONTEXT);
        }
    }
}
