/*
 * Builds the program's bean list for Arc by wrapping each bean in a ReflectiveBean. Class beans
 * are built by reflection. Producer beans call a method on their declaring bean. Synthetic beans
 * get their instance from a supplier, either one given inline or one looked up in
 * ArcRecorder.supplierMap. That lookup runs when an instance is first made, not when the list is
 * built, so the startup tasks only have to fill the map before the first synthetic bean is
 * created. Qualifier annotation instances are read from a private marker method, and the
 * request-scoped CurrentVertxRequest is handed out through a forwarding subclass.
 */
package io.quarkus.arc.setup;

import java.lang.annotation.Annotation;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import javax.enterprise.context.Dependent;
import javax.inject.Singleton;

import io.quarkus.arc.Components;
import io.quarkus.arc.ComponentsProvider;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.CurrentVertxRequest;
import io.vertx.ext.web.RoutingContext;

/**
 * The beans of the program, found by Arc through {@code META-INF/services/io.quarkus.arc.ComponentsProvider}.
 * Synthetic beans take their supplier from {@code ArcRecorder.supplierMap} under the keys the
 * SyntheticBeansProcessor tasks put.
 */
public class Default_ComponentsProvider implements ComponentsProvider {

    /**
     * Appended by fromMap to each key it looks up. Keys passed straight to supplied, as for the
     * two EventLoopGroup beans and the command-line Object bean, do not get it.
     */
    private static final String SUFFIX = "_97d170e1550eee4afc0af065b78cda302a97674c";

    @Override
    public Components getComponents() {
        // The producer entries for ObjectMapperProducer, IdentityProviderManagerCreator and
        // InfinispanClientProducer call instance methods. ReflectiveBean looks up the owner
        // through Arc.container().instance(declaringClass), so each of those declaring classes is
        // also listed as a class bean. The list comes from List.of, so it cannot be changed
        // afterwards and cannot hold a null entry.
        List<InjectableBean<?>> beans = List.of(
                // RESTEasy
                ReflectiveBean.of(CurrentVertxRequest.class).proxy(CurrentVertxRequestProxy::new),
                ReflectiveBean.of(io.quarkus.jackson.runtime.ObjectMapperProducer.class),
                ReflectiveBean.producer(io.quarkus.jackson.runtime.ObjectMapperProducer.class, "objectMapper"),
                ReflectiveBean.synthetic(io.quarkus.jackson.runtime.JacksonBuildTimeConfig.class, Singleton.class,
                        () -> Config.root(io.quarkus.jackson.runtime.JacksonBuildTimeConfig.class)),
                ReflectiveBean.of(io.quarkus.resteasy.common.runtime.jackson.QuarkusObjectMapperContextResolver.class),
                // every request: authentication and authorization
                ReflectiveBean.of(io.quarkus.vertx.http.runtime.security.HttpAuthenticator.class),
                ReflectiveBean.of(io.quarkus.vertx.http.runtime.security.HttpAuthorizer.class),
                ReflectiveBean.of(io.quarkus.security.spi.runtime.AuthorizationController.class),
                ReflectiveBean.of(io.quarkus.security.runtime.IdentityProviderManagerCreator.class),
                ReflectiveBean.producer(io.quarkus.security.runtime.IdentityProviderManagerCreator.class, "ipm"),
                ReflectiveBean.of(io.quarkus.security.runtime.SecurityIdentityAssociation.class),
                // path permissions
                ReflectiveBean.of(io.quarkus.vertx.http.runtime.security.PathMatchingHttpSecurityPolicy.class),
                // OIDC bearer tokens
                ReflectiveBean.of(io.quarkus.oidc.runtime.DefaultTenantConfigResolver.class),
                ReflectiveBean.of(io.quarkus.oidc.runtime.OidcAuthenticationMechanism.class),
                ReflectiveBean.of(io.quarkus.oidc.runtime.OidcIdentityProvider.class),
                ReflectiveBean.of(io.quarkus.oidc.runtime.DefaultTokenStateManager.class),
                fromMap(io.quarkus.oidc.runtime.TenantConfigBean.class, "io_quarkus_oidc_runtime_TenantConfigBean"),
                fromMap(io.quarkus.oidc.runtime.DefaultTokenIntrospectionUserInfoCache.class,
                        "io_quarkus_oidc_runtime_DefaultTokenIntrospectionUserInfoCache"),
                fromMap(io.quarkus.vertx.http.runtime.security.BasicAuthenticationMechanism.class,
                        "io_quarkus_vertx_http_runtime_security_BasicAuthenticationMechanism"),
                // health
                ReflectiveBean.of(io.smallrye.health.SmallRyeHealthReporter.class),
                ReflectiveBean.of(io.smallrye.health.registry.LivenessHealthRegistry.class),
                ReflectiveBean.of(io.smallrye.health.registry.ReadinessHealthRegistry.class),
                ReflectiveBean.of(io.smallrye.health.registry.WellnessHealthRegistry.class),
                ReflectiveBean.of(io.smallrye.health.registry.StartupHealthRegistry.class),
                ReflectiveBean.of(io.quarkus.smallrye.health.runtime.QuarkusAsyncHealthCheckFactory.class),
                ReflectiveBean.of(io.quarkus.smallrye.health.runtime.ShutdownReadinessCheck.class),
                // OpenAPI
                ReflectiveBean.of(io.quarkus.smallrye.openapi.runtime.OpenApiDocumentService.class),
                ReflectiveBean.synthetic(org.eclipse.microprofile.config.Config.class, Singleton.class, () -> Config.CONFIG),
                fromMap(org.eclipse.microprofile.openapi.OASFilter.class, "org_eclipse_microprofile_openapi_OASFilter",
                        Dependent.class),
                // Infinispan client and the jobs
                ReflectiveBean.of(io.quarkus.infinispan.client.runtime.InfinispanClientProducer.class),
                ReflectiveBean.producer(io.quarkus.infinispan.client.runtime.InfinispanClientProducer.class,
                        "remoteCacheManager"),
                ReflectiveBean.synthetic(io.quarkus.infinispan.client.runtime.InfinispanClientRuntimeConfig.class,
                        Singleton.class,
                        () -> Config.root(io.quarkus.infinispan.client.runtime.InfinispanClientRuntimeConfig.class)),
                ReflectiveBean.of(org.kie.kogito.jobs.service.marshaller.JobDetailsMarshaller.class),
                ReflectiveBean.of(org.kie.kogito.jobs.service.marshaller.RecipientMarshaller.class),
                ReflectiveBean.of(org.kie.kogito.jobs.service.marshaller.TriggerMarshaller.class),
                ReflectiveBean.of(org.kie.kogito.jobs.service.scheduler.JobScheduler.class),
                ReflectiveBean.of(org.kie.kogito.jobs.service.resource.JobResource.class),
                // synthetic beans of the SyntheticBeansProcessor tasks
                fromMap(io.vertx.core.Vertx.class, "io_vertx_core_Vertx"),
                fromMap(io.vertx.ext.web.Router.class, "io_vertx_ext_web_Router"),
                fromMap(io.vertx.mutiny.ext.web.Router.class, "io_vertx_mutiny_ext_web_Router"),
                fromMap(io.smallrye.context.SmallRyeManagedExecutor.class, "io_smallrye_context_SmallRyeManagedExecutor"),
                fromMap(io.quarkus.smallrye.reactivemessaging.runtime.SmallRyeReactiveMessagingRecorder.SmallRyeReactiveMessagingContext.class,
                        "io_quarkus_smallrye_reactivemessaging_runtime_SmallRyeReactiveMessagingRecorder$SmallRyeReactiveMessagingContext"),
                ReflectiveBean.synthetic(io.netty.channel.EventLoopGroup.class, Singleton.class,
                        supplied("io_netty_channel_EventLoopGroup_680c87c5b8808c6f92499240dd1a2c28387f21e0"))
                        .qualified(qualifier(io.quarkus.netty.MainEventLoopGroup.class)),
                ReflectiveBean.synthetic(io.netty.channel.EventLoopGroup.class, Singleton.class,
                        supplied("io_netty_channel_EventLoopGroup_6dfeb892fe74673f0da1d912091f4301b010770d"))
                        .qualified(qualifier(io.quarkus.netty.BossEventLoopGroup.class)),
                ReflectiveBean.synthetic(Object.class, Singleton.class,
                        supplied("java_lang_Object_378331e485730beeab5690cc37406fbaf5d47707"))
                        .qualified(qualifier(io.quarkus.runtime.annotations.CommandLineArguments.class)));
        // Only beans are supplied here; the other three collections are passed empty.
        return new Components(beans, List.of(), List.of(), Map.of());
    }

    private static InjectableBean<?> fromMap(Class<?> type, String key) {
        // Most map-backed synthetic beans are singletons, so one supplier call serves the whole
        // application. Only OASFilter passes a scope of its own.
        return fromMap(type, key, Singleton.class);
    }

    private static InjectableBean<?> fromMap(Class<?> type, String key, Class<? extends Annotation> scope) {
        // For example, the key io_vertx_core_Vertx is looked up as io_vertx_core_Vertx followed by
        // SUFFIX.
        return ReflectiveBean.synthetic(type, scope, supplied(key + SUFFIX));
    }

    /** What the supplier put in ArcRecorder.supplierMap under {@code key} makes, asked when the bean is created. */
    private static Supplier<Object> supplied(String key) {
        // The map is read again on every call. For a Dependent bean such as the OASFilter one,
        // this means a fresh get on the stored supplier for each injection.
        return () -> ArcRecorder.supplierMap.get(key).get();
    }

    /**
     * The annotations on this empty method are the source of qualifier instances for qualifier().
     * getAnnotation returns null for a type that is not placed here, so a new qualifier must be
     * added to this method before it is passed to qualifier().
     */
    @io.quarkus.netty.MainEventLoopGroup
    @io.quarkus.netty.BossEventLoopGroup
    @io.quarkus.runtime.annotations.CommandLineArguments
    private static void qualifiers() {
    }

    /** An instance of a qualifier annotation that has no literal class. */
    private static Annotation qualifier(Class<? extends Annotation> type) {
        try {
            // getDeclaredMethod finds this private method by name. NoSuchMethodException can only
            // come from renaming the method, and it is turned into an IllegalStateException.
            return Default_ComponentsProvider.class.getDeclaredMethod("qualifiers").getAnnotation(type);
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The client proxy of the request-scoped CurrentVertxRequest: every call goes to the current request's one. */
    static class CurrentVertxRequestProxy extends CurrentVertxRequest {

        /**
         * Each call returns the instance held by the request context active at that moment.
         * ReflectiveBean.get supplies it through requestContext().get.
         */
        private final Supplier<Object> current;

        CurrentVertxRequestProxy(Supplier<Object> current) {
            this.current = current;
        }

        private CurrentVertxRequest delegate() {
            // The supplier is called again on every use and nothing is cached. This lets one
            // proxy, shared by all injection points, reach a different request's instance each
            // time.
            return (CurrentVertxRequest) current.get();
        }

        @Override
        public RoutingContext getCurrent() {
            return delegate().getCurrent();
        }

        @Override
        public CurrentVertxRequest setCurrent(RoutingContext current) {
            return delegate().setCurrent(current);
        }

        @Override
        public CurrentVertxRequest setCurrent(RoutingContext current, Object other) {
            return delegate().setCurrent(current, other);
        }

        @Override
        public Object getOtherHttpContextObject() {
            return delegate().getOtherHttpContextObject();
        }

        @Override
        public void setOtherHttpContextObject(Object other) {
            delegate().setOtherHttpContextObject(other);
        }
    }
}
