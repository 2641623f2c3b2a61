/*
 * Creates a thread factory for NORMAL launch mode through VertxCoreRecorder and stores it under
 * proxykey18. ThreadPoolSetup.createExecutor reads that key and casts it to ThreadFactory, so this
 * task must run before that one.
 */
package io.quarkus.deployment.steps;

/**
 * Startup task for the {@code VertxCoreProcessor.createVertxThreadFactory} build step.
 */
public class VertxCoreProcessor$createVertxThreadFactory1036986175
      implements io.quarkus.runtime.StartupTask
{

   public VertxCoreProcessor$createVertxThreadFactory1036986175() {
   }

   @Override
   public void deploy(io.quarkus.runtime.StartupContext context) {
      context.setCurrentBuildStepName("VertxCoreProcessor.createVertxThreadFactory");
      java.lang.Object[] args = $quarkus$createArray();
      deploy_0(context, args);
   }

   public void deploy_0(io.quarkus.runtime.StartupContext context, java.lang.Object[] args) {
      io.quarkus.vertx.core.runtime.VertxCoreRecorder vertxcorerecorder = new io.quarkus.vertx.core.runtime.VertxCoreRecorder();

      // proxykey18
      context.putValue("proxykey18", vertxcorerecorder.createThreadFactory(io.quarkus.runtime.LaunchMode.valueOf("NORMAL")));
   }

   /**
    * The returned array is always empty, and deploy_0 ignores it.
    */
   public java.lang.Object[] $quarkus$createArray() {
      return new java.lang.Object[0];
   }
}
