/*
 * Registers the runtime-initialized synthetic bean values with ArcRecorder. deploy records the
 * step name and calls deploy_0 with an empty argument array. deploy_0 wraps two runtime values
 * from the shared StartupContext into suppliers and stores them under new keys. It then gathers
 * eleven context values into one map and passes it to initRuntimeSupplierBeans. Every key read
 * here must already be in the context; proxykey48, proxykey50 and proxykey51 come from
 * VertxCoreProcessor.build, so that task must run first.
 */
package io.quarkus.deployment.steps;

/**
 * Startup task for the {@code SyntheticBeansProcessor.initRuntime} build step.
 */
public class SyntheticBeansProcessor$initRuntime975230615
      implements io.quarkus.runtime.StartupTask
{

   public SyntheticBeansProcessor$initRuntime975230615() {
   }

   @Override
   public void deploy(io.quarkus.runtime.StartupContext context) {
      // The step name is set on the context before any recorder call runs.
      context.setCurrentBuildStepName("SyntheticBeansProcessor.initRuntime");
      // The array is always empty, and deploy_0 never reads it.
      java.lang.Object[] args = $quarkus$createArray();
      deploy_0(context, args);
   }

   public void deploy_0(io.quarkus.runtime.StartupContext context, java.lang.Object[] args) {
      io.quarkus.arc.runtime.ArcRecorder arcrecorder = new io.quarkus.arc.runtime.ArcRecorder();

      {
         // Both suppliers must be stored before the map below is built, because the map reads
         // proxykey117 and proxykey118 back from the context and would otherwise miss them.
         context.putValue("proxykey117", arcrecorder.createSupplier((io.quarkus.runtime.RuntimeValue) context.getValue("proxykey65")));
         context.putValue("proxykey118", arcrecorder.createSupplier((io.quarkus.runtime.RuntimeValue) context.getValue("proxykey66")));
      }
      {
         // Each map key joins a type name with a suffix. The eleven keys are distinct, so each put
         // adds one entry; a repeated key would silently replace the earlier value.
         java.util.HashMap map = new java.util.HashMap();
         {
            // proxykey51
            map.put("io_netty_channel_EventLoopGroup_6dfeb892fe74673f0da1d912091f4301b010770d", context.getValue("proxykey51"));
         }
         {
            // proxykey48
            map.put("io_vertx_core_Vertx_97d170e1550eee4afc0af065b78cda302a97674c", context.getValue("proxykey48"));
         }
         {
            // proxykey118
            map.put("io_vertx_mutiny_ext_web_Router_97d170e1550eee4afc0af065b78cda302a97674c", context.getValue("proxykey118"));
         }
         {
            // proxykey75
            map.put("org_eclipse_microprofile_openapi_OASFilter_97d170e1550eee4afc0af065b78cda302a97674c", context.getValue("proxykey75"));
         }
         {
            // proxykey56
            map.put("io_smallrye_context_SmallRyeManagedExecutor_97d170e1550eee4afc0af065b78cda302a97674c", context.getValue("proxykey56"));
         }
         {
            // proxykey117
            map.put("io_vertx_ext_web_Router_97d170e1550eee4afc0af065b78cda302a97674c", context.getValue("proxykey117"));
         }
         {
            // proxykey37
            map.put("io_quarkus_vertx_http_runtime_security_BasicAuthenticationMechanism_97d170e1550eee4afc0af065b78cda302a97674c", context.getValue("proxykey37"));
         }
         {
            // io.quarkus.runtime.StartupContext.raw-command-line-args
            map.put("java_lang_Object_378331e485730beeab5690cc37406fbaf5d47707", context.getValue("io.quarkus.runtime.StartupContext.raw-command-line-args"));
         }
         {
            // proxykey50
            map.put("io_netty_channel_EventLoopGroup_680c87c5b8808c6f92499240dd1a2c28387f21e0", context.getValue("proxykey50"));
         }
         {
            // proxykey58
            map.put("io_quarkus_oidc_runtime_TenantConfigBean_97d170e1550eee4afc0af065b78cda302a97674c", context.getValue("proxykey58"));
         }
         {
            // proxykey61
            map.put("io_quarkus_oidc_runtime_DefaultTokenIntrospectionUserInfoCache_97d170e1550eee4afc0af065b78cda302a97674c", context.getValue("proxykey61"));
         }
         // This call runs only after all eleven entries are in the map.
         arcrecorder.initRuntimeSupplierBeans(map);
      }
   }

   public java.lang.Object[] $quarkus$createArray() {
      return new java.lang.Object[0];
   }
}
