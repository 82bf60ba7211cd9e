/*
 * Base for two-way bindings whose remote side is the selection's channel index.
 */
package lorviDex.binding4;

import lorviDex.observe.Property;
import lorviDex.mix2.MixContext;

public abstract class ValueBinding extends DualBinding
{
	public ValueBinding(final MixContext context)
	{
		super(context);
	}

	@Override
	protected Property<Integer> createRemoteValue()
	{
		return context.getSelection().channel;
	}
}
