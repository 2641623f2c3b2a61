/*
 * Configures Vert.x core from the VertxConfiguration in NORMAL launch mode and stores the result
 * under proxykey48. The configuration uses the executor from proxykey43 and the shutdown context.
 * It then stores the main and boss suppliers under proxykey50 and proxykey51.
 * ThreadPoolSetup.createExecutor must run first, and SyntheticBeansProcessor.initRuntime reads all
 * three keys afterwards.
 */
package io.quarkus.deployment.steps;

/**
 * Startup task for the {@code VertxCoreProcessor.build} build step.
 */
public class VertxCoreProcessor$build1776260624
      implements io.quarkus.runtime.StartupTask
{

   public VertxCoreProcessor$build1776260624() {
   }

   @Override
   public void deploy(io.quarkus.runtime.StartupContext context) {
      context.setCurrentBuildStepName("VertxCoreProcessor.build");
      java.lang.Object[] args = $quarkus$createArray();
      deploy_0(context, args);
   }

   public void deploy_0(io.quarkus.runtime.StartupContext context, java.lang.Object[] args) {
      // One recorder instance serves configureVertx and both supplier calls.
      io.quarkus.vertx.core.runtime.VertxCoreRecorder vertxcorerecorder = new io.quarkus.vertx.core.runtime.VertxCoreRecorder();

      {
         {
            io.quarkus.vertx.core.runtime.config.VertxConfiguration vertxconfiguration = io.quarkus.runtime.generated.Config.VertxConfiguration;
            // The list is passed empty; nothing is added to it here.
            java.util.List list = new java.util.ArrayList();
            // The cast throws ClassCastException if proxykey43 holds something other than an
            // ExecutorService.
            java.util.concurrent.ExecutorService executorservice = (java.util.concurrent.ExecutorService) context.getValue("proxykey43");
            // proxykey48
            context.putValue("proxykey48", vertxcorerecorder.configureVertx(vertxconfiguration, io.quarkus.runtime.LaunchMode.valueOf("NORMAL"), (io.quarkus.runtime.ShutdownContext) context.getValue("io.quarkus.runtime.ShutdownContext"), list, executorservice));
         }
      }
      // proxykey50
      context.putValue("proxykey50", vertxcorerecorder.mainSupplier());
      // proxykey51
      context.putValue("proxykey51", vertxcorerecorder.bossSupplier());
   }

   public java.lang.Object[] $quarkus$createArray() {
      return new java.lang.Object[0];
   }
}
