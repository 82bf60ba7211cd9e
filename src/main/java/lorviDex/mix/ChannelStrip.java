/*
 * Defines a send entry for one indexed channel that adds independent-pan and independent-mute
 * flags to the usual gain parameters.
 */
package lorviDex.mix;

import lorviDex.bindings.NullGuardBinding;
import lorviDex.send2.GainParam;
import lorviDex.datamodel.TypedKey;

public final class ChannelStrip extends GainParam
{
	public final static TypedKey<Boolean> panEnabled = TypedKey.ofBoolean("iPan");
	public final static TypedKey<Boolean> onEnabled = TypedKey.ofBoolean("iOn");

	public ChannelStrip(int channelIndex)
	{
		super(channelIndex);
	}

	@Override
	public void refreshParams()
	{
		super.refreshParams();

		// These run after the superclass refresh, so both flags are re-added, wrapped by
		// NullGuardBinding, each time params are refreshed.
		addTypedProperty(panEnabled, NullGuardBinding.wrapNullable(getAdapter(panEnabled)));
		addTypedProperty(onEnabled, NullGuardBinding.wrapNullable(getAdapter(onEnabled)));
	}
}
