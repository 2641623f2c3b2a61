/*
 * Hands one static-init bean value to ArcRecorder. deploy records the step name, then deploy_0
 * reads proxykey115 from the StartupContext into a one-entry map and passes it to
 * initStaticSupplierBeans, so proxykey115 must be stored before this task runs.
 */
package io.quarkus.deployment.steps;

/**
 * Startup task for the {@code SyntheticBeansProcessor.initStatic} build step.
 */
public class SyntheticBeansProcessor$initStatic1190120725
      implements io.quarkus.runtime.StartupTask
{

   public SyntheticBeansProcessor$initStatic1190120725() {
   }

   @Override
   public void deploy(io.quarkus.runtime.StartupContext context) {
      context.setCurrentBuildStepName("SyntheticBeansProcessor.initStatic");
      java.lang.Object[] args = $quarkus$createArray();
      deploy_0(context, args);
   }

   public void deploy_0(io.quarkus.runtime.StartupContext context, java.lang.Object[] args) {
      io.quarkus.arc.runtime.ArcRecorder arcrecorder = new io.quarkus.arc.runtime.ArcRecorder();

      {
         java.util.HashMap map = new java.util.HashMap();
         {
            // proxykey115
            map.put("io_quarkus_smallrye_reactivemessaging_runtime_SmallRyeReactiveMessagingRecorder$SmallRyeReactiveMessagingContext_97d170e1550eee4afc0af065b78cda302a97674c", context.getValue("proxykey115"));
         }
         // The map holds exactly one entry when it is passed.
         arcrecorder.initStaticSupplierBeans(map);
      }
   }

   public java.lang.Object[] $quarkus$createArray() {
      return new java.lang.Object[0];
   }
}
