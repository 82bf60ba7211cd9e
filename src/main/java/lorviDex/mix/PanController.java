/*
 * Keeps a send's pan enabled only when its independent-pan flag is on and its channel's bus config
 * is not mono.
 */
package lorviDex.mix;

import lorviDex.channel5.Channel;
import lorviDex.send2.GainParam;
import lorviDex.channel6.Params;
import lorviDex.datamodel.ParamAccess;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;

public final class PanController implements DataListener
{
	private final GainParam target;
	private final Property<Boolean> enabled;
	private Property<Boolean> busEnabled;

	public PanController(GainParam target, Channel[] channels)
	{
		this.target = target;
		this.enabled = target.getAdapter(ChannelStrip.panEnabled);
		// Without an independent-pan adapter, no listener is added and the target is left
		// untouched.
		if(enabled != null)
		{
			enabled.addListener(this);

			ParamAccess busCfg = channels[target.index].properties.find("busCfg");
			if(busCfg != null)
			{
				busEnabled = busCfg.getAdapter(Params.mono);
				busEnabled.addListener(this);
			}
			// This call syncs the target's state once at construction.
			dataChanged(null, null);
		}
	}

	private void setPanEnabled(boolean b)
	{
		target.setEnabled(b);
	}

	@Override
	public void dataChanged(Object newValue, Object origin)
	{
		// The arguments are ignored, and state is recomputed from both flags on every change.
		if(enabled != null && !enabled.getValue())
		{
			setPanEnabled(false);
		}
		else if(busEnabled != null && busEnabled.getValue())
		{
			setPanEnabled(false);
		}
		else
		{
			setPanEnabled(true);
		}
	}
}
