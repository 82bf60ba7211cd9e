/*
 * Declares an empty final class with no constants or methods.
 */
package lorviDex.constants;

public final class Constants {
}
