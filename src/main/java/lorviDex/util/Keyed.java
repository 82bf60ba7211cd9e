/*
 * A Labeled item that also exposes a string key, which KeyedGroup.groupByKey groups on.
 */
package lorviDex.util;

public interface Keyed extends Labeled {
    String getKey();
}
