package lorviDex.strip;

import lorviDex.builder.NodeBuilder;
import lorviDex.channel6.TypedFactoryChannel;

/**
 * Builds one component (T) of a channel strip for the node builder (F) that is building the
 * channel; each subclass makes its component in {@link #create()}.
 */
public abstract class ComponentFactory<T, F extends NodeBuilder<?>> extends TypedFactoryChannel<T, F> {

	/**
	 * The node builder that is building the channel is handed to the typed factory.
	 */
	public ComponentFactory(F factory) {
		super(factory);
	}

	/**
	 * Makes the component, with its parameters registered with the console.
	 */
	public abstract T create();
}
