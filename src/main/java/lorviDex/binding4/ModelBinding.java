/*
 * Base for two-way bindings whose remote side is the root module's linked integer property.
 */
package lorviDex.binding4;

import lorviDex.observe.Property;
import lorviDex.mix2.MixContext;
import lorviDex.track.TrackHost;

public abstract class ModelBinding extends DualBinding
{
	private final TrackHost model;

	public ModelBinding(final MixContext context)
	{
		super(context);

		// The root module is read once here, so each attach() asks this same module for its linked
		// property.
		this.model = context.getRootModule();
	}

	@Override
	protected final Property<Integer> createRemoteValue()
	{
		return model.getLinkedProperty();
	}
}
