/*
 * Adds a TYPE parameter for subclasses; construction only passes the builder on.
 */
package lorviDex.channel6;

import lorviDex.builder.NodeBuilder;

public abstract class TypedFactoryChannel<TYPE, FACTORY extends NodeBuilder<?>>
	extends FactoryChannel<FACTORY> {

	public TypedFactoryChannel(FACTORY factory) {
		super(factory);
	}
}
