/*
 * A Logger2 subtype that declares no methods of its own.
 */
package lorviDex.util2;

public interface LogSink extends Logger2 {
}
