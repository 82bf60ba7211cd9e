/*
 * Keeps each linked channel's active flag in step with the DCA on-states. It listens to the DCA
 * signal of every channel that has a link, and to the on-parameter of each channel in the DCA bus
 * range. A DCA change recomputes all linked channels, while a channel's own signal change
 * recomputes only that channel.
 */
package lorviDex.params3;

import lorviDex.channel5.Channel;
import lorviDex.group.GroupUtils;
import lorviDex.mixer11.BaseMixer;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.routing.BusRouteConfig;

import java.util.List;

public final class ParamBinder implements DataListener {
	private final Property<Boolean>[] flags;
	private final List<Channel> entries;

	@SuppressWarnings("unchecked")
	public ParamBinder(BaseMixer c) {
		entries = c.createPresenter(p -> p.link != null);

		for (Channel p : entries) {
			ParamListener l = new ParamListener(p);
			p.link.getDcaSignal().addListener(l);
		}

		BusRouteConfig r = c.model.dcaBus;

		int s = r.offset;
		int e = r.offset + r.count;

		// flags[f] holds the on-parameter of channels[offset + f]; with offset o and count 16,
		// flags[0] comes from channels[o] and flags[15] from channels[o + 15].
		flags = new Property[r.count];

		for (int i = s, f = 0; i < e; i++, f++) {
			Property<Boolean> prop = c.channels[i].mixer.onParam;

			prop.addListener(this);
			flags[f] = prop;
		}
	}

	final void updateEntry(Channel entry) {
		// The link is active when the channel's DCA memberships disagree with the current DCA flags.
		boolean changed = GroupUtils.hasMismatch(entry.link.dcaTargets, flags);
		entry.link.active.setValue(changed, this);
	}

	@Override
	public final void dataChanged(Object newValue, Object origin) {
		Boolean selected = (Boolean) newValue;

		for (Channel e : entries)
			updateEntry(e);
	}

	final class ParamListener implements DataListener {
		final Channel entry;

		ParamListener(Channel e) {
			entry = e;
		}

		@Override
		public final void dataChanged(Object newValue, Object origin) {
			Boolean enable = (Boolean) newValue;
			updateEntry(entry);
		}
	}
}
