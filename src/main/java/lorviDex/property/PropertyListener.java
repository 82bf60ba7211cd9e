package lorviDex.property;

import lorviDex.observe.DataListener;

/**
 * Listener of a property's value: a processing block that follows a parameter (a mode or bus
 * setting) registers itself with {@link lorviDex.observe.Property#addListener} under this name.
 *
 * @param <T> value type
 */
public interface PropertyListener<T> extends DataListener<T> {
}
