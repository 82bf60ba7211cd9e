/*
 * Keeps each linked channel's active flag in line with its DCA and mute group state. The
 * constructor picks the channels that have a link and listens to each one's DCA signal and mute
 * signal through its own ParamListener. The binder itself listens to every DCA channel's onParam
 * property and to every mute group's muteSource. A change in one channel's signals re-evaluates
 * that channel alone; a change in a DCA or a mute group re-evaluates all linked channels.
 */
package lorviDex.mixer14;

import lorviDex.routing.BusRouteConfig;
import lorviDex.channel5.Channel;
import lorviDex.group.GroupUtils;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.mutegroup.MuteGroup;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;

import java.util.List;

/**
 * Keeps the value property of each linked channel up to date with its sources.
 */
public class ParamBinder implements DataListener
{
	private final Property<Boolean>[] bindings;
	private final List<Channel> parameters; 
	protected final ConsoleBase<?> device;

	public static void attach(final ConsoleBase<?> m)
	{
		// The new binder is not stored; it works only through the listeners its constructor
		// registers.
		new ParamBinder(m);
	}

	public ParamBinder(final ConsoleBase<?> c)
	{
		device = c;

		/* only channels that have a link */
		parameters = c.createPresenter(channel -> 
		{ if (channel.link != null) return true; return false; });

		for (final Channel channel : parameters)
			bindListener(channel, new ParamListener(channel));

		// listen to the channels of the DCA range
		BusRouteConfig busRouteConfig = c.model.dcaBus;
		int start = busRouteConfig.offset;
		int end = start + busRouteConfig.count;

		// bindings[j] holds the onParam property of the DCA channel at offset + j, so the bindings
		// follow the order of the DCA bus.
		bindings = new Property[busRouteConfig.count];

		for (int i = start, j = 0; i < end; ++i, j++)
		{
			final Property<Boolean> levelProperty = c.channels[i].mixer.onParam;
			levelProperty.addListener(this);
			bindings[j] = levelProperty;
		}

		for (MuteGroup g : c.muteGroups)
			g.muteSource.addListener(this);
	}

	public void bindListener(final Channel p, final ParamListener l)
	{
		final Property<?> pv = p.link.getDcaSignal();
		// A null DCA signal or mute signal is skipped, and the channel is then updated only by the
		// remaining sources.
		if (pv != null)
			pv.addListener(l);

		final Property<?> sv = p.link.muteSignal;
		if (sv != null)
			sv.addListener(l);
	}

	public void update(final Channel p)
	{
		// Passes this binder as the origin of the change.
		p.link.active.setValue(evaluate(p), this);
	}

	protected final boolean evaluate(final Channel cp)
	{
		// A selected DCA that is off forces true; otherwise a selected mute group that is muted
		// decides.
		if (!GroupUtils.hasMismatch(cp.link.dcaTargets, bindings))
			return GroupUtils.hasOverlap(cp.link.muteTargets, device.muteGroups);
		else
			return true;
	}

	public final class ParamListener implements DataListener
	{
		final Channel parameter;

		ParamListener(Channel c)
		{
			parameter = c;
		}

		@Override
		public final void dataChanged(final Object newValue, final Object origin)
		{
			update(parameter);
		}
	}

	@Override
	public void dataChanged(Object newValue, Object origin) 
	{
		for (final Channel channel : parameters)
			update(channel);		
	}
}
