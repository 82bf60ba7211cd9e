package lorviDex.adapters;

import lorviDex.data.DefaultAdapterFactory;
import lorviDex.dispatch2.Dispatcher;

/**
 * Adapter factory of the bus devices. Nothing in the program gives another encoding for their
 * values, so it keeps the default converters of {@link DefaultAdapterFactory}.
 */
public final class ConsoleAdapterFactory extends DefaultAdapterFactory {

	public ConsoleAdapterFactory(final Dispatcher dispatcher) {
		super(dispatcher);
	}
}
