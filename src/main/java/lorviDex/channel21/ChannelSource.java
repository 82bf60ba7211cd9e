package lorviDex.channel21;

import lorviDex.mixer7.PreampSettings;
import lorviDex.channel6.InputRouting;
import lorviDex.channel6.Params;
import lorviDex.compressor4.InputSourceSettings;
import lorviDex.datamodel.ParamAccess;
import lorviDex.observe.Property;
import lorviDex.holder.SourceBinding;
import lorviDex.channel5.Channel;

/**
 * Resolves the preamp settings shown for a channel and listens to its source-select and trim
 * properties while it has listeners of its own.
 */
public final class ChannelSource extends SourceBinding
{
	private final Channel source;
	private final int type;
	private final Property<Integer> count;
	private final Property<Boolean> muted;
	private final InputRouting state;
	
	/** A source that follows the channel's source selector (type 0). */
	public ChannelSource(Channel source)
	{
		this(source, 0);
	}
	
	public ChannelSource(Channel source, int type)
	{
		this.source = source;
		this.type = type;
		this.state = source.config;
		this.count = state == null ? null : state.getSourceSelect();
		this.muted = state == null ? null : state.getAdapter(InputSourceSettings.hasTrimKey);
	}

	@Override
	public final PreampSettings createHolder()
	{
		// Without routing, a preamp or a source selector there is nothing to read, so an empty
		// holder is returned.
		if (state == null || source.preamp == null || count == null) {
			return new PreampSettings();
		}
		// A type of 0 means "follow the source selector": selector value 0 maps to type 1, value 2
		// to type 3.
		int type = this.type == 0 ? 1 + count.getValue() : this.type;
		// Types 3 and 4 carry no preamp settings.
		if (type == 3 || type == 4) return new PreampSettings();
		
		// When this flag is there (as the listeners below, a config may have none) and set, only the
		// digital gain is exposed and no phantom power value is given.
		if (muted != null && muted.getValue().booleanValue()) {
			return new PreampSettings(state.getAdapter(InputSourceSettings.digiGainKey), null);
		}
		ParamAccess preamp = source.preamp;
		return new PreampSettings(preamp.getAdapter(Params.gain), preamp.getAdapter(Params.phantomPower));
	}

	@Override
	public final void onFirstListener()
	{
		if (count != null) count.addListener(this);
		if (muted != null) muted.addListener(this);
	}

	@Override
	public final void onNoListeners()
	{
		if (count != null) count.removeListener(this);
		if (muted != null) muted.removeListener(this);
	}
}
