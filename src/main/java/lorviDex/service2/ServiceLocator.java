/*
 * Registers objects and returns them by type, optionally cast to a supertype.
 */
package lorviDex.service2;

public interface ServiceLocator {
    void register(Object value);

    <T> T resolve(Class<T> type);

    <T, X extends T> T resolveAs(Class<X> type, Class<T> typeAs);
}
