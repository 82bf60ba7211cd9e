/*
 * Holds one reflected constructor and creates instances through it. Each reflection failure is
 * rethrown as a ReflectionException that names the declaring class.
 */
package lorviDex.reflect2;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public final class ConstructorHandle {
    public final Constructor<?> constructor;

    /**
     * The constructor is package-private, so handles are created inside lorviDex.reflect2, as
     * ConstructorLookup does.
     */
    ConstructorHandle(Constructor<?> constructor) {
        this.constructor = constructor;
    }

    public final Object newInstance(Object... args) throws ReflectionException {
        try {
            return this.constructor.newInstance(args);
        } catch (IllegalArgumentException e) {
            throw new ReflectionException("Illegal argument(s) supplied to constructor for class: " + this.constructor.getDeclaringClass().getName(), e);
        } catch (InstantiationException e) {
            throw new ReflectionException("Could not instantiate instance of class: " + this.constructor.getDeclaringClass().getName(), e);
        } catch (IllegalAccessException e) {
            throw new ReflectionException("Could not instantiate instance of class: " + this.constructor.getDeclaringClass().getName(), e);
        } catch (InvocationTargetException e) {
            // The constructor itself threw, and its exception stays reachable through the kept
            // cause.
            throw new ReflectionException("Exception occurred in constructor for class: " + this.constructor.getDeclaringClass().getName(), e);
        }
    }
}
