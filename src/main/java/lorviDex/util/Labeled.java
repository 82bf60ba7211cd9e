/*
 * Anything that reports a string label through getLabel.
 */
package lorviDex.util;

public interface Labeled {
    String getLabel();
}
