/*
 * Checked exception thrown by the reflection helpers, keeping the underlying failure as its cause.
 */
package lorviDex.reflect2;

public final class ReflectionException extends Exception {

    public ReflectionException() {
    }

    public ReflectionException(String message, Exception cause) {
        super(message, cause);
    }
}
