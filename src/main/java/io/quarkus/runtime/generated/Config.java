/*
 * Builds one SmallRye config when the class loads, then fills each root object by reflection. root
 * derives the key prefix, group walks the fields, value turns a key's text into the field's type,
 * map collects named entries, and converter picks the parser. group puts each @ConfigItem default
 * into DEFAULTS just before reading its key. Static fields initialise in textual order, so
 * DEFAULTS must come before CONFIG, and CONFIG before the roots.
 */
package io.quarkus.runtime.generated;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.OptionalDouble;
import java.util.OptionalInt;
import java.util.OptionalLong;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.eclipse.microprofile.config.spi.ConfigProviderResolver;
import org.eclipse.microprofile.config.spi.ConfigSource;
import org.eclipse.microprofile.config.spi.Converter;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.annotations.ConfigGroup;
import io.quarkus.runtime.annotations.ConfigItem;
import io.quarkus.runtime.annotations.ConfigRoot;
import io.quarkus.runtime.annotations.ConvertWith;
import io.quarkus.runtime.annotations.DefaultConverter;
import io.quarkus.runtime.configuration.ConfigUtils;
import io.quarkus.runtime.configuration.QuarkusConfigFactory;
import io.quarkus.vertx.http.runtime.HttpHostConfigSource;
import io.smallrye.config.SmallRyeConfig;

/**
 * The config roots that the startup tasks read, each filled from SmallRye Config (application.properties on the
 * class path, then environment and system properties) by walking its fields and honouring each
 * {@code @ConfigItem} name and default. Loading this class also registers the config as the global one.
 */
public class Config {

    /** Every item's default value, a low-priority source that beans reading {@code @ConfigProperty} see too. */
    private static final Map<String, String> DEFAULTS = new ConcurrentHashMap<>();

    public static final SmallRyeConfig CONFIG = buildConfig();

    /**
     * Roots are filled one after another and each adds its defaults as it goes. The property names
     * that map and hasKeysUnder scan therefore include the defaults of roots filled earlier, but
     * not of later ones.
     */
    public static io.quarkus.vertx.http.runtime.HttpBuildTimeConfig HttpBuildTimeConfig = root(
            io.quarkus.vertx.http.runtime.HttpBuildTimeConfig.class);
    public static io.quarkus.vertx.http.runtime.HttpConfiguration HttpConfiguration = root(
            io.quarkus.vertx.http.runtime.HttpConfiguration.class);
    public static io.quarkus.oidc.runtime.OidcConfig OidcConfig = root(io.quarkus.oidc.runtime.OidcConfig.class);
    public static io.quarkus.runtime.TlsConfig TlsConfig = root(io.quarkus.runtime.TlsConfig.class);
    public static io.quarkus.runtime.shutdown.ShutdownConfig ShutdownConfig = root(
            io.quarkus.runtime.shutdown.ShutdownConfig.class);
    public static io.quarkus.runtime.ThreadPoolConfig ThreadPoolConfig = root(io.quarkus.runtime.ThreadPoolConfig.class);
    public static io.quarkus.vertx.core.runtime.config.VertxConfiguration VertxConfiguration = root(
            io.quarkus.vertx.core.runtime.config.VertxConfiguration.class);
    public static io.quarkus.runtime.LiveReloadConfig LiveReloadConfig = root(io.quarkus.runtime.LiveReloadConfig.class);
    public static io.quarkus.smallrye.openapi.runtime.OpenApiRuntimeConfig OpenApiRuntimeConfig = root(
            io.quarkus.smallrye.openapi.runtime.OpenApiRuntimeConfig.class);

    private static SmallRyeConfig buildConfig() {
        // The source reads the live DEFAULTS map, so defaults added after the build are still
        // seen. Its minimum ordinal lets every other source override them.
        ConfigSource defaults = new ConfigSource() {
            public Map<String, String> getProperties() {
                return DEFAULTS;
            }

            public Set<String> getPropertyNames() {
                return DEFAULTS.keySet();
            }

            public String getValue(String name) {
                return DEFAULTS.get(name);
            }

            public String getName() {
                return "ConfigItem defaults";
            }

            public int getOrdinal() {
                return Integer.MIN_VALUE;
            }
        };
        // HttpHostConfigSource sits one ordinal above the defaults. It overrides a @ConfigItem
        // default but loses to every other source.
        SmallRyeConfig config = ConfigUtils.configBuilder(true, LaunchMode.NORMAL)
                .withSources(new HttpHostConfigSource(Integer.MIN_VALUE + 1), defaults).build();
        QuarkusConfigFactory.setConfig(config);
        ConfigProviderResolver resolver = ConfigProviderResolver.instance();
        try {
            // Releasing the config the resolver currently hands out lets registerConfig install
            // this one for the context class loader.
            resolver.releaseConfig(resolver.getConfig());
        } catch (IllegalStateException none) {
            // nothing registered yet
        }
        resolver.registerConfig(config, Thread.currentThread().getContextClassLoader());
        return config;
    }

    /** Fills a config root class: prefix {@code quarkus.} plus its {@code @ConfigRoot} name or its hyphenated class name. */
    public static <T> T root(Class<T> type) {
        // The class must carry @ConfigRoot; without it, root is null and name() throws
        // NullPointerException.
        ConfigRoot root = type.getAnnotation(ConfigRoot.class);
        String name = root.name();
        if (name.equals(ConfigItem.HYPHENATED_ELEMENT_NAME)) {
            // Example: a class named OpenApiRuntimeConfig loses the suffix RuntimeConfig, leaving
            // OpenApi, which hyphenates to open-api. With prefix quarkus, the group is read at
            // quarkus.open-api.
            name = hyphenate(type.getSimpleName().replaceAll("(RuntimeConfig|BuildTimeConfig|Configuration|Config)$", ""));
        }
        return group(type, name.isEmpty() ? root.prefix() : root.prefix() + "." + name);
    }

    private static <T> T group(Class<T> type, String prefix) {
        try {
            var constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            T instance = constructor.newInstance();
            for (Class<?> c = type; c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    // Synthetic fields, such as an inner class's reference to its outer instance,
                    // are not config items.
                    if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                        continue;
                    }
                    field.setAccessible(true);
                    String name = itemName(field);
                    String key = name.equals(ConfigItem.PARENT) ? prefix : prefix + "." + name;
                    Object value;
                    // A map at the parent prefix shares that prefix with the group's other items,
                    // so their names are kept out of the entries.
                    if (name.equals(ConfigItem.PARENT) && Map.class.isAssignableFrom(field.getType())) {
                        value = map(field.getGenericType(), prefix, itemNames(type, field), field);
                    } else {
                        ConfigItem item = field.getAnnotation(ConfigItem.class);
                        String defaultValue = item == null ? ConfigItem.NO_DEFAULT : item.defaultValue();
                        if (!defaultValue.equals(ConfigItem.NO_DEFAULT)) {
                            // The default is recorded before value reads the key, so that read
                            // already falls back to it. putIfAbsent keeps the first default when
                            // two fields share a key.
                            DEFAULTS.putIfAbsent(key, defaultValue);
                        }
                        value = value(field.getGenericType(), key, field);
                    }
                    // Null comes from absent or empty text, so the field keeps whatever its
                    // constructor or initialiser gave it.
                    if (value != null) {
                        field.set(instance, value);
                    }
                }
            }
            return instance;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot fill config group " + type.getName() + " at " + prefix, e);
        }
    }

    private static Object value(Type type, String key, Field field) throws ReflectiveOperationException {
        Class<?> raw = raw(type);
        if (raw.isAnnotationPresent(ConfigGroup.class)) {
            return group(raw, key);
        }
        if (Map.class.isAssignableFrom(raw)) {
            return map(type, key, Set.of(), field);
        }
        if (raw == Optional.class) {
            Type inner = argument(type, 0);
            if (raw(inner).isAnnotationPresent(ConfigGroup.class)) {
                // The group is present only if some property already lies under the key. The
                // group's own defaults are put in only inside group, so defaults alone leave it
                // empty.
                return hasKeysUnder(key) ? Optional.of(group(raw(inner), key)) : Optional.empty();
            }
            return Optional.ofNullable(value(inner, key, field));
        }
        String text = CONFIG.getConfigValue(key).getValue();
        if (raw == OptionalInt.class) {
            // Text is trimmed before parsing, so 8 with spaces around it gives 8; only an absent
            // key gives empty.
            return text == null ? OptionalInt.empty() : OptionalInt.of(Integer.parseInt(text.trim()));
        }
        if (raw == OptionalLong.class) {
            return text == null ? OptionalLong.empty() : OptionalLong.of(Long.parseLong(text.trim()));
        }
        if (raw == OptionalDouble.class) {
            return text == null ? OptionalDouble.empty() : OptionalDouble.of(Double.parseDouble(text.trim()));
        }
        if (text == null || text.isEmpty()) {
            return null;
        }
        if (List.class.isAssignableFrom(raw) || Set.class.isAssignableFrom(raw)) {
            // Each element goes through the converter for the element type, so @ConvertWith on the
            // field applies per element.
            Converter<?> converter = converter(raw(argument(type, 0)), field);
            // A set keeps first-seen order and drops repeats: the text a,b,a gives a and b.
            Collection<Object> values = List.class.isAssignableFrom(raw) ? new ArrayList<>() : new LinkedHashSet<>();
            for (String element : io.smallrye.config.common.utils.StringUtil.split(text)) {
                values.add(converter.convert(element));
            }
            return values;
        }
        return converter(raw, field).convert(text);
    }

    /** A map of named entries at {@code key.<name>}; a map at the parent prefix leaves out the group's own item names. */
    private static Map<String, Object> map(Type type, String key, Set<String> ownNames, Field field)
            throws ReflectiveOperationException {
        Map<String, Object> map = new HashMap<>();
        // The trailing dot keeps key quarkus.http from matching quarkus.https.port.
        for (String name : CONFIG.getPropertyNames()) {
            if (name.startsWith(key + ".")) {
                String rest = name.substring(key.length() + 1);
                // A quoted segment is kept whole, so dots inside it belong to the name. With key
                // quarkus.oidc, quarkus.oidc."a.b".client-id gives entry "a.b", stored as a.b,
                // while tenant1.client-id gives tenant1.
                String entry = rest.startsWith("\"") ? rest.substring(0, rest.indexOf('"', 1) + 1)
                        : rest.split("\\.", 2)[0];
                // Many properties share one entry, so each entry is filled only once.
                if (!ownNames.contains(entry) && !map.containsKey(unquote(entry))) {
                    // The nested key keeps the quoted form so it matches the property names as
                    // written.
                    map.put(unquote(entry), value(argument(type, 1), key + "." + entry, field));
                }
            }
        }
        // Entries whose value came back null from empty text are dropped.
        map.values().removeIf(java.util.Objects::isNull);
        return map;
    }

    private static Set<String> itemNames(Class<?> owner, Field mapField) {
        Set<String> names = new HashSet<>();
        // Names come from both the owning group and the map's value type, so the value type's own
        // items sitting directly at the prefix are not taken as entries.
        for (Class<?> type : List.of(owner, raw(argument(mapField.getGenericType(), 1)))) {
            for (Class<?> c = type; c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    names.add(itemName(field));
                }
            }
        }
        return names;
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private static Converter<?> converter(Class<?> type, Field field) throws ReflectiveOperationException {
        // @ConvertWith on the field wins over everything, and a new converter instance is made on
        // each call.
        ConvertWith convertWith = field.getAnnotation(ConvertWith.class);
        if (convertWith != null) {
            var constructor = convertWith.value().getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        }
        // @DefaultConverter sends an enum to the config's own converter instead.
        if (type.isEnum() && !field.isAnnotationPresent(DefaultConverter.class)) {
            // Matches a constant by name ignoring case, or by its hyphenated form: HTTP_ONLY
            // accepts Http_Only or http-only. Anything else throws IllegalArgumentException.
            return text -> {
                for (Object constant : type.getEnumConstants()) {
                    String name = ((Enum) constant).name();
                    if (name.equalsIgnoreCase(text.trim()) || hyphenate(name).equals(text.trim())) {
                        return constant;
                    }
                }
                throw new IllegalArgumentException("No " + type.getName() + " named " + text);
            };
        }
        // A primitive is boxed first, so an int field looks up the Integer converter.
        Class<?> boxed = type.isPrimitive() ? java.lang.invoke.MethodType.methodType(type).wrap().returnType() : type;
        // The IllegalStateException is not a ReflectiveOperationException, so group does not wrap
        // it and it fails Config's class loading.
        return CONFIG.getConverter(boxed).orElseThrow(() -> new IllegalStateException("No converter for " + boxed));
    }

    private static boolean hasKeysUnder(String key) {
        for (String name : CONFIG.getPropertyNames()) {
            if (name.startsWith(key + ".")) {
                return true;
            }
        }
        return false;
    }

    private static String itemName(Field field) {
        ConfigItem item = field.getAnnotation(ConfigItem.class);
        // A field without @ConfigItem is named in hyphenated form: authServerUrl becomes
        // auth-server-url.
        String name = item == null ? ConfigItem.HYPHENATED_ELEMENT_NAME : item.name();
        if (name.equals(ConfigItem.HYPHENATED_ELEMENT_NAME)) {
            return hyphenate(field.getName());
        }
        return name.equals(ConfigItem.ELEMENT_NAME) ? field.getName() : name;
    }

    private static String hyphenate(String name) {
        // The second pattern splits a capital run before a capitalised word, so HTTPServer gives
        // http-server; underscores become hyphens.
        return name.replaceAll("([a-z0-9])([A-Z])", "$1-$2").replaceAll("([A-Z])([A-Z][a-z])", "$1-$2").replace('_', '-')
                .toLowerCase();
    }

    private static String unquote(String name) {
        return name.startsWith("\"") && name.endsWith("\"") ? name.substring(1, name.length() - 1) : name;
    }

    private static Class<?> raw(Type type) {
        return type instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) type).getRawType() : (Class<?>) type;
    }

    private static Type argument(Type type, int index) {
        return ((ParameterizedType) type).getActualTypeArguments()[index];
    }
}
