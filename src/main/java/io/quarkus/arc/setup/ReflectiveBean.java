/*
 * Adapts a plain Java class, producer method or supplier to Arc's InjectableBean. The constructor
 * fixes the bean's types, qualifiers and scope; the factory passed to it is what create runs. get
 * picks the path by scope. Dependent makes a new instance on each call. Request scope hands out
 * one lazily built proxy that asks the request context for the real instance on each call. Every
 * other scope goes through Arc's active context, which calls back into create when it holds no
 * instance. Injection points in constructors, fields and producer parameters are resolved one at a
 * time by resolve against the running Arc container.
 */
package io.quarkus.arc.setup;

import java.lang.annotation.Annotation;
import java.lang.reflect.AnnotatedElement;
import java.lang.reflect.Constructor;
import java.lang.reflect.Executable;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Supplier;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.enterprise.context.Dependent;
import javax.enterprise.context.NormalScope;
import javax.enterprise.context.RequestScoped;
import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.event.Event;
import javax.enterprise.inject.Any;
import javax.enterprise.inject.Default;
import javax.enterprise.inject.Instance;
import javax.enterprise.inject.Produces;
import javax.enterprise.inject.spi.BeanManager;
import javax.enterprise.inject.spi.InjectionPoint;
import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Qualifier;
import javax.inject.Singleton;

import org.eclipse.microprofile.config.inject.ConfigProperty;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.runtime.generated.Config;

/**
 * One bean built by reflection, as Arc would build it from generated code: a class bean (its {@code @Inject} or
 * single constructor, {@code @Inject} fields, {@code @ConfigProperty}, {@code Instance} and {@code Event},
 * {@code @PostConstruct} / {@code @PreDestroy}), a producer method of another bean, or a synthetic bean whose
 * supplier the startup tasks put in {@code ArcRecorder.supplierMap}. Bean types are raw classes. Normal-scoped
 * beans are held by their context; request-scoped ones are handed out as delegating proxies.
 */
public class ReflectiveBean<T> implements InjectableBean<T> {

    private final Class<?> beanClass;
    private final Kind kind;
    /**
     * Kept in insertion order so that the first element is always the class or return type given
     * to the constructor, which getIdentifier relies on.
     */
    private final Set<Type> types = new LinkedHashSet<>();
    private final Set<Annotation> qualifiers = new HashSet<>();
    private Class<? extends Annotation> scope;
    private final Function<CreationalContext<T>, T> factory;
    /**
     * Read only on the request-scoped path of get.
     */
    private Function<Supplier<Object>, Object> proxyFactory;
    /**
     * Built once on the first request-scoped get, then returned to every caller.
     */
    private Object proxy;

    private ReflectiveBean(Class<?> beanClass, Class<?> typeClass, Kind kind, AnnotatedElement annotations,
            Function<CreationalContext<T>, T> factory) {
        this.beanClass = beanClass;
        this.kind = kind;
        this.factory = factory;
        // Adds the type, its superclass chain and all interfaces, then Object last.
        addTypes(typeClass);
        types.add(Object.class);
        // Starts as Dependent. If several scope annotations are present, the last one seen wins.
        scope = Dependent.class;
        for (Annotation annotation : annotations.getAnnotations()) {
            Class<? extends Annotation> annotationType = annotation.annotationType();
            // The annotations come from the class for class beans, from the method for producers
            // and from the type for synthetic beans. Qualifiers found on a synthetic bean's type
            // therefore stay, even though synthetic replaces the scope.
            if (annotationType.isAnnotationPresent(Qualifier.class)) {
                qualifiers.add(annotation);
            } else if (annotationType == Singleton.class || annotationType == Dependent.class
                    || annotationType.isAnnotationPresent(NormalScope.class)) {
                scope = annotationType;
            }
        }
        // @Default is added only when no qualifier was found, while @Any is always added. For
        // example, a class carrying one qualifier ends with that qualifier plus @Any, and no
        // @Default.
        if (qualifiers.isEmpty()) {
            qualifiers.add(Default.Literal.INSTANCE);
        }
        qualifiers.add(Any.Literal.INSTANCE);
    }

    /** A class bean. */
    public static <T> ReflectiveBean<T> of(Class<T> beanClass) {
        // The creational context is ignored. Every create runs the full construct path:
        // constructor, field injection, then @PostConstruct.
        return new ReflectiveBean<>(beanClass, beanClass, Kind.CLASS, beanClass, context -> construct(beanClass));
    }

    /** The producer method {@code methodName} of the bean class {@code declaringClass}. */
    @SuppressWarnings("unchecked")
    public static <T> ReflectiveBean<T> producer(Class<?> declaringClass, String methodName) {
        // Only methods declared on the class itself are searched, not inherited ones. No matching
        // @Produces method gives an IllegalArgumentException at registration.
        Method method = Arrays.stream(declaringClass.getDeclaredMethods())
                .filter(m -> m.getName().equals(methodName) && m.isAnnotationPresent(Produces.class)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException(declaringClass + " has no producer " + methodName));
        method.setAccessible(true);
        // The bean's types come from the method's return type, and its scope and qualifiers come
        // from the method's annotations.
        return new ReflectiveBean<>(declaringClass, method.getReturnType(), Kind.PRODUCER_METHOD, method, context -> {
            // A static producer needs no owner. Otherwise the declaring bean is looked up anew on
            // each create, so that bean must itself be registered.
            Object owner = Modifier.isStatic(method.getModifiers()) ? null
                    : Arc.container().instance(declaringClass).get();
            // Parameters are resolved on each call. Exceptions thrown by the producer come out
            // unwrapped through invoke.
            return (T) invoke(() -> method.invoke(owner, arguments(method)));
        });
    }

    /** A synthetic bean of type {@code type} in the given scope, made by {@code supplier}. */
    @SuppressWarnings("unchecked")
    public static <T> ReflectiveBean<T> synthetic(Class<?> type, Class<? extends Annotation> scope, Supplier<?> supplier) {
        ReflectiveBean<T> bean = new ReflectiveBean<>(type, type, Kind.SYNTHETIC, type, context -> (T) supplier.get());
        // Set after construction, so it overrides any scope annotation found on the type.
        bean.scope = scope;
        return bean;
    }

    /** Adds a qualifier (replacing {@code @Default}). */
    public ReflectiveBean<T> qualified(Annotation qualifier) {
        // For example, an EventLoopGroup synthetic bean starts with {@Default, @Any}. After
        // qualified with MainEventLoopGroup it holds {@Any, MainEventLoopGroup}, so it is no
        // longer picked up by unqualified lookups.
        qualifiers.remove(Default.Literal.INSTANCE);
        qualifiers.add(qualifier);
        return this;
    }

    /** Sets how the client proxy of a request-scoped bean is made from a supplier of the current instance. */
    public ReflectiveBean<T> proxy(Function<Supplier<Object>, Object> proxyFactory) {
        this.proxyFactory = proxyFactory;
        return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get(CreationalContext<T> creationalContext) {
        // The caller's creational context is passed through, and every call builds a new instance.
        if (scope == Dependent.class) {
            return create(creationalContext);
        }
        if (scope != RequestScoped.class) {
            // A fresh creational context is made for the context's use. The context decides
            // whether to reuse an instance or call create.
            return Arc.container().getActiveContext(scope).get(this, new CreationalContextImpl<>(this));
        }
        // The lock makes concurrent first calls build only one proxy.
        synchronized (this) {
            if (proxy == null) {
                Supplier<Object> current = () -> Arc.container().requestContext().get(this,
                        new CreationalContextImpl<>(this));
                // A JDK proxy can only implement interfaces, collected here from the bean's types.
                // A request-scoped bean injected by its class type therefore needs proxyFactory,
                // as CurrentVertxRequest has. Each proxied call is forwarded to the current
                // instance, with its exceptions unwrapped.
                proxy = proxyFactory != null ? proxyFactory.apply(current)
                        : Proxy.newProxyInstance(beanClass.getClassLoader(),
                                types.stream().filter(t -> ((Class<?>) t).isInterface()).toArray(Class<?>[]::new),
                                (p, method, args) -> invoke(() -> method.invoke(current.get(), args)));
            }
            return (T) proxy;
        }
    }

    @Override
    public T create(CreationalContext<T> creationalContext) {
        return factory.apply(creationalContext);
    }

    @Override
    public void destroy(T instance, CreationalContext<T> creationalContext) {
        // Only class beans run @PreDestroy methods; producer and synthetic instances are left as
        // they are. The methods are found on the instance's runtime class, superclass ones first.
        if (kind == Kind.CLASS) {
            for (Method method : lifecycleMethods(instance.getClass(), PreDestroy.class)) {
                invoke(() -> method.invoke(instance));
            }
        }
    }

    private static <T> T construct(Class<T> type) {
        Constructor<?>[] constructors = type.getDeclaredConstructors();
        // Choice order: the first constructor marked @Inject, otherwise the only declared
        // constructor, otherwise the no-argument one. A class with two unmarked constructors and
        // no no-argument constructor fails with IllegalStateException wrapping
        // NoSuchMethodException.
        Constructor<?> constructor = Arrays.stream(constructors).filter(c -> c.isAnnotationPresent(Inject.class))
                .findFirst().orElse(constructors.length == 1 ? constructors[0] : null);
        if (constructor == null) {
            constructor = invoke(() -> type.getDeclaredConstructor());
        }
        constructor.setAccessible(true);
        // Effectively final copy, needed because the lambda below cannot capture the reassigned
        // variable.
        Constructor<?> chosen = constructor;
        T instance = type.cast(invoke(() -> chosen.newInstance(arguments(chosen))));
        List<Class<?>> hierarchy = new ArrayList<>();
        // Builds the chain with the top superclass first, so inherited @Inject fields are set
        // before the subclass's own.
        for (Class<?> c = type; c != Object.class; c = c.getSuperclass()) {
            hierarchy.add(0, c);
        }
        for (Class<?> c : hierarchy) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(Inject.class)) {
                    field.setAccessible(true);
                    // Resolved before the write, using the field's own qualifier and
                    // @ConfigProperty annotations.
                    Object value = resolve(field.getGenericType(), field.getAnnotations());
                    invoke(() -> {
                        field.set(instance, value);
                        return null;
                    });
                }
            }
        }
        // Runs only after every field is injected, with superclass methods first.
        for (Method method : lifecycleMethods(type, PostConstruct.class)) {
            invoke(() -> method.invoke(instance));
        }
        return instance;
    }

    private static List<Method> lifecycleMethods(Class<?> type, Class<? extends Annotation> marker) {
        List<Method> methods = new ArrayList<>();
        for (Class<?> c = type; c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(marker)) {
                    method.setAccessible(true);
                    // Inserting at the front while walking upward leaves superclasses first. For
                    // example, with A extends B, where B declares m1 and A declares m2, the result
                    // is [m1, m2].
                    methods.add(0, method);
                }
            }
        }
        return methods;
    }

    private static Object[] arguments(Executable executable) {
        Type[] types = executable.getGenericParameterTypes();
        Annotation[][] annotations = executable.getParameterAnnotations();
        Object[] arguments = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            // When there are more annotation arrays than types, the extra leading entries are
            // skipped so the last ones line up. For example, 2 types and 3 annotation arrays use
            // annotations[1] and annotations[2].
            arguments[i] = resolve(types[i], annotations[annotations.length - types.length + i]);
        }
        return arguments;
    }

    /** The value for one injection point of the given type and annotations. */
    private static Object resolve(Type type, Annotation[] annotations) {
        List<Annotation> qualifierList = new ArrayList<>();
        ConfigProperty configProperty = null;
        // Annotations that are neither @ConfigProperty nor qualifiers, such as @Inject, are
        // ignored.
        for (Annotation annotation : annotations) {
            if (annotation instanceof ConfigProperty) {
                configProperty = (ConfigProperty) annotation;
            } else if (annotation.annotationType().isAnnotationPresent(Qualifier.class)) {
                qualifierList.add(annotation);
            }
        }
        Annotation[] qualifiers = qualifierList.toArray(new Annotation[0]);
        Class<?> raw = raw(type);
        // @ConfigProperty takes precedence over every type-based rule below.
        if (configProperty != null) {
            return configValue(configProperty, type);
        }
        if (raw == Instance.class || raw == Provider.class) {
            // The raw first type argument is what gets selected. A bare Instance without one
            // selects Object.
            return Arc.container().select(raw(argument(type)), qualifiers);
        }
        if (raw == Event.class) {
            return Arc.container().beanManager().getEvent().select(raw(argument(type)), qualifiers);
        }
        if (raw == BeanManager.class) {
            return Arc.container().beanManager();
        }
        if (raw == InjectionPoint.class) {
            // No metadata about the injection point is built, so such parameters or fields get
            // null.
            return null;
        }
        // Any other type is a direct bean lookup. The qualifier array may be empty.
        return Arc.container().instance(raw, qualifiers).get();
    }

    private static Object configValue(ConfigProperty property, Type type) {
        // For Optional<T>, the value is converted to T. A primitive such as int is boxed to
        // Integer through MethodType.wrap, since config lookups take object types.
        boolean optional = raw(type) == Optional.class;
        Class<?> valueType = optional ? raw(argument(type)) : raw(type);
        if (valueType.isPrimitive()) {
            valueType = java.lang.invoke.MethodType.methodType(valueType).wrap().returnType();
        }
        Optional<?> value = Config.CONFIG.getOptionalValue(property.name(), valueType);
        // The annotation's default is used only when no value is configured and a real default was
        // given. If no converter exists for the type, orElseThrow gives NoSuchElementException.
        if (value.isEmpty() && !property.defaultValue().equals(ConfigProperty.UNCONFIGURED_VALUE)) {
            value = Optional.of(Config.CONFIG.getConverter(valueType).orElseThrow().convert(property.defaultValue()));
        }
        // An Optional injection point gets the possibly empty Optional. Any other type must have a
        // value or creation fails.
        return optional ? value : value.orElseThrow(() -> new IllegalStateException("No value for " + property.name()));
    }

    private void addTypes(Class<?> type) {
        // Stopping on a type already added keeps shared interfaces from being visited twice. For
        // example, C extends B implements I, with B implements I, gives C, B, I.
        if (type == null || type == Object.class || !types.add(type)) {
            return;
        }
        addTypes(type.getSuperclass());
        for (Class<?> implemented : type.getInterfaces()) {
            addTypes(implemented);
        }
    }

    private static Class<?> raw(Type type) {
        if (type instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) type).getRawType();
        }
        // Type variables, wildcards and generic arrays all fall back to Object.
        return type instanceof Class ? (Class<?>) type : Object.class;
    }

    private static Type argument(Type type) {
        // Only the first type argument is read. Anything not parameterized gives Object.
        return type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0] : Object.class;
    }

    private interface Call<R> {
        R call() throws Exception;
    }

    private static <R> R invoke(Call<R> call) {
        try {
            return call.call();
        } catch (InvocationTargetException e) {
            // A RuntimeException thrown by the reflected code is rethrown as is. Any other cause,
            // checked exceptions and Errors included, is wrapped in IllegalStateException.
            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause()
                    : new IllegalStateException(e.getCause());
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String getIdentifier() {
        // Made of the kind, the bean class, the first type and the qualifier set. The two
        // EventLoopGroup synthetic beans share the first three parts and differ only in their
        // qualifiers.
        return kind + "_" + beanClass.getName() + "_" + types.iterator().next().getTypeName() + "_" + qualifiers;
    }

    @Override
    public Kind getKind() {
        return kind;
    }

    @Override
    public Class<? extends Annotation> getScope() {
        return scope;
    }

    @Override
    public Set<Type> getTypes() {
        return types;
    }

    @Override
    public Set<Annotation> getQualifiers() {
        return qualifiers;
    }

    @Override
    public Class<?> getBeanClass() {
        return beanClass;
    }
}
