/*
 * Computes each linked channel's mute state from two switches. With hard mute on, a channel is
 * muted when GroupUtils reports an overlap between its mute targets and the console's mute groups;
 * failing that, with DCA mute on, it is muted when its DCA targets mismatch the DCA channels'
 * on-states. The constructor subscribes to every input of this rule, so any change reruns
 * updateMute over all channels.
 */
package lorviDex.mixer20;

import lorviDex.channel5.Channel;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.group.GroupUtils;
import lorviDex.mixer19.AudioMixerApp;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.mutegroup.MuteGroup;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;

/**
 * Implements on which channels mutes are used
 */
public class MuteControl extends ClockSettings implements DataListener<Boolean> {
	private final ConsoleBase<?> parent;
	private final Property<Boolean>[] dcaMuteSources;

	public MuteControl(Dispatcher service, AudioMixerApp console) {
		super(service, console);
		parent = console;

		// Assigning locked, hardMute and dcaMute makes GeneralSettings.getFilters show the Lock
		// entry and the Mute System group.
		locked = console.metering.createBoolean("/-stat/lock", false);
		service.register(locked);

		hardMute = console.metering.createBoolean("/-prefs/hardmute", true);
		hardMute.addListener(this);
		service.register(hardMute);

		dcaMute = console.metering.createBoolean("/-prefs/dcamute", true);
		dcaMute.addListener(this);
		service.register(dcaMute);

		for(MuteGroup muteGroup : console.muteGroups) {
			muteGroup.muteSource.addListener(this);
		}
		// DCA channels form a contiguous range in console.channels; with offset 32 and count 8,
		// channels 32 to 39 are stored in slots 0 to 7.
		int offset = console.model.dcaBus.offset;
		int len = offset + console.model.dcaBus.count;
		dcaMuteSources = new Property[console.model.dcaBus.count];
		int slot = 0;
		for(int i = offset; i < len; i++) {
			Property<Boolean> property = console.channels[i].mixer.onParam;
			property.addListener(this);
			dcaMuteSources[slot] = property;
			slot++;
		}

		// The link signals use a separate inner listener, which likewise just reruns updateMute.
		MuteListener muteUpdater = new MuteListener();
		for(Channel ch : console.channels) {
			if(ch.link != null) {
				ch.link.muteSignal.addListener(muteUpdater);
				ch.link.getDcaSignal().addListener(muteUpdater);
			}
		}
	}

	public final void updateMute() {
		for(Channel ch : parent.channels) {
			if(ch.link == null) {
				continue;
			}
			boolean mute = false;
			if(hardMute.getValue()) {
				mute = GroupUtils.hasOverlap(ch.link.muteTargets, parent.muteGroups);
			}
			// The DCA rule is checked only when the hard mute rule did not already mute the
			// channel.
			if(!mute && dcaMute.getValue()) {
				mute = GroupUtils.hasMismatch(ch.link.dcaTargets, dcaMuteSources);
			}
			// Written for every linked channel on each run, with this as the source.
			ch.link.active.setValue(mute, this);
		}
	}

	@Override
	public void dataChanged(Boolean value, Object source) {
		updateMute();
	}

	final class MuteListener implements DataListener<Boolean> {
		@Override
		public final void dataChanged(Boolean value, Object source) {
			updateMute();
		}
	}
}
