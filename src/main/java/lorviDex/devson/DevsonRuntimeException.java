/*
 * Unchecked exception carrying no message or cause of its own.
 */
package lorviDex.devson;

public final class DevsonRuntimeException extends RuntimeException {}
