/*
 * Keeps one instance per ServiceKey value. register and resolve both derive the key from the class
 * through findKey, so an instance registered as a concrete class is found by resolving any type
 * that carries the same key. Registering again under a key replaces the earlier instance. A class
 * with no key anywhere in its hierarchy fails with a RuntimeException, and a key with nothing
 * registered resolves to null.
 */
package lorviDex.service2;

import lorviDex.inject.Inject;

import java.util.HashMap;
import java.util.Map;

public final class ServiceRegistry implements ServiceLocator {
    @Inject
    private final Map<String, Object> instances = new HashMap<>();

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public final void register(Object value) {
        Class cls = value.getClass();
        String key = requireKey(findKey(cls));
        instances.put(key, value);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public final <T> T resolve(Class<T> type) {
        String key = requireKey(findKey(type));
        Object instance = instances.get(key);
        return type.cast(instance);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public final <T, X extends T> T resolveAs(Class<X> type, Class<T> typeAs) {
        String key = requireKey(findKey(type));
        Object instance = instances.get(key);
        // The lookup uses the key of type, but the result is cast to typeAs.
        return typeAs.cast(instance);
    }

    /**
     * Checks the class's own annotation first, then its interfaces depth first, then its
     * superclass, stopping before Object. For example, a class implementing an interface annotated
     * "x" yields "x".
     */
    private static String findKey(Class<?> cls) {
        Class<?> current = cls;
        Class<?> superCls;


        while (current != null) {
            ServiceKey anno = current.getAnnotation(ServiceKey.class);

            if (anno != null) {
                return anno.value();
            }

            Class<?>[] interfaces = current.getInterfaces();

            for (Class<?> iface : interfaces) {
                String key;
                if ((key = findKey(iface)) != null) {
                    return key;
                }
            }

            superCls = current.getSuperclass();

            if (superCls == null || superCls == Object.class) {
                break;
            }

            current = superCls;
        }

        return null;
    }

    private static String requireKey(String key) {
        if (key == null) {
            throw new RuntimeException("Singleton annotation missing");
        }
        return key;
    }
}
