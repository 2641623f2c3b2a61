/*
 * Builds the runtime executor from the ThreadPoolConfig. It reads the shutdown context, the thread
 * factory under proxykey18 and the context handler under proxykey20, then stores what setupRunTime
 * returns under proxykey43. VertxCoreProcessor.createVertxThreadFactory must run first to store
 * proxykey18. VertxCoreProcessor.build later reads proxykey43 as an ExecutorService.
 */
package io.quarkus.deployment.steps;

/**
 * Startup task for the {@code ThreadPoolSetup.createExecutor} build step.
 */
public class ThreadPoolSetup$createExecutor2117483448
      implements io.quarkus.runtime.StartupTask
{

   public ThreadPoolSetup$createExecutor2117483448() {
   }

   @Override
   public void deploy(io.quarkus.runtime.StartupContext context) {
      context.setCurrentBuildStepName("ThreadPoolSetup.createExecutor");
      java.lang.Object[] args = $quarkus$createArray();
      deploy_0(context, args);
   }

   public void deploy_0(io.quarkus.runtime.StartupContext context, java.lang.Object[] args) {
      io.quarkus.runtime.ThreadPoolConfig threadpoolconfig = io.quarkus.runtime.generated.Config.ThreadPoolConfig;
      io.quarkus.runtime.ExecutorRecorder executorrecorder = new io.quarkus.runtime.ExecutorRecorder(threadpoolconfig);
      // Values are read as Object and cast only at the setupRunTime call; a value of another type
      // fails there with ClassCastException.
      java.lang.Object shutdownContext = context.getValue("io.quarkus.runtime.ShutdownContext");
      // valueOf resolves the constant by name and would throw IllegalArgumentException for a name
      // the enum lacks.
      io.quarkus.runtime.LaunchMode launchmode = io.quarkus.runtime.LaunchMode.valueOf("NORMAL");
      // proxykey18
      java.lang.Object threadFactory = context.getValue("proxykey18");
      // proxykey20
      java.lang.Object contextHandler = context.getValue("proxykey20");
      // proxykey43
      context.putValue("proxykey43", executorrecorder.setupRunTime((io.quarkus.runtime.ShutdownContext) shutdownContext, launchmode, (java.util.concurrent.ThreadFactory) threadFactory, (org.jboss.threads.ContextHandler) contextHandler));
   }

   public java.lang.Object[] $quarkus$createArray() {
      return new java.lang.Object[0];
   }
}
