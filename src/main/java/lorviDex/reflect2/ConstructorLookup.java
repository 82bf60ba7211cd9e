/*
 * Finds a constructor by its exact parameter types and returns it as a ConstructorHandle,
 * rethrowing lookup failures as ReflectionException.
 */
package lorviDex.reflect2;

public final class ConstructorLookup {

    /**
     * getConstructor matches only public constructors declared by the type itself.
     */
    public static ConstructorHandle findPublicConstructor(Class<?> type, Class<?>... parameterTypes) throws ReflectionException {
        try {
            return new ConstructorHandle(type.getConstructor(parameterTypes));
        } catch (SecurityException e) {
            throw new ReflectionException("Security violation occurred while getting constructor for class: \'" + type.getName() + "\'.", e);
        } catch (NoSuchMethodException e) {
            throw new ReflectionException("Constructor not found for class: " + type.getName(), e);
        }
    }

    /**
     * getDeclaredConstructor matches any access level. Calling a non-accessible one through the
     * handle surfaces IllegalAccessException as a ReflectionException.
     */
    public static ConstructorHandle findDeclaredConstructor(Class<?> type, Class<?>... parameterTypes) throws ReflectionException {
        try {
            return new ConstructorHandle(type.getDeclaredConstructor(parameterTypes));
        } catch (SecurityException e) {
            throw new ReflectionException("Security violation while getting constructor for class: " + type.getName(), e);
        } catch (NoSuchMethodException e) {
            throw new ReflectionException("Constructor not found for class: " + type.getName(), e);
        }
    }
}
