/*
 * Declares an empty final class with no fields or methods.
 */
package lorviDex.connect;

public final class Marker {
}
