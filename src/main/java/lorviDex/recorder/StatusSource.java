/*
 * Supplies a storage state and display label that recorders observe.
 */
package lorviDex.recorder;

import lorviDex.observe.Property;

public interface StatusSource {

  Property<Integer> getState();

  Property<String> getLabel();

}
