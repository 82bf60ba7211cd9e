/*
 * Models the two automix groups, X and Y, as mixer items, each switched by a boolean property at
 * "/config/amixenable/X" or "/config/amixenable/Y". The constructor gathers the automix controls
 * attached to input channels into one list. Both toggles return that list as their send list, so
 * either group shows the same channels. Level, channel and send-channel queries return null, and
 * the parameter list is always empty.
 */
package lorviDex.automix;

import lorviDex.choice.ChoiceOption;
import lorviDex.channel5.Channel;
import lorviDex.channel6.Params;
import lorviDex.datamodel.ContainerNode;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.mixerlist.ChannelControl;
import lorviDex.mixerlist.MixerItem;
import lorviDex.mixerlist.MixerSource;
import lorviDex.observe.Property;
import lorviDex.settings4.BaseSetting;
import lorviDex.settings4.ItemList;
import lorviDex.dispatch2.Dispatcher;

import java.util.ArrayList;
import java.util.List;

public final class AutomixGroup extends ContainerNode implements MixerSource {
	private final MixerItem[] channels;
	private final List<ChannelControl> inputs = new ArrayList<>();

	/**
	 * One group's entry; its enable property is published as the node's enabled parameter and also
	 * returned as its active state.
	 */
	public final static class AutomixToggle extends ContainerNode implements MixerItem {
		final AutomixGroup owner;
		final Property<Boolean> enabled;
		private final String name; @Override public final String getName() { return this.name; }
		@Override public final String getDisplayName() { return this.name; }

		public AutomixToggle(AutomixGroup owner, String name, Property<Boolean> en) {
			this.owner = owner;
			this.enabled = en;
			this.name = name;
			this.addTypedProperty(Params.enabled, en);
		}

		@Override public final Property<Boolean> getActive() {
			return this.enabled;
		}

		@Override public final List<ChoiceOption<Channel>> getSendChannels() {
			return null;
		}

		/**
		 * Returns the owner's list itself, so both toggles share the same controls.
		 */
		@Override public final List<ChannelControl> getSendList() {
			return this.owner.inputs;
		}
	}

	public AutomixGroup(Dispatcher dispatcher, ConsoleBase mixer) {
		Property<Boolean> en1 = mixer.metering.createBoolean("/config/amixenable/X", false);
		dispatcher.register(en1);
		Property<Boolean> en2 = mixer.metering.createBoolean("/config/amixenable/Y", false);
		dispatcher.register(en2);
		// collect the automix controls of the input channels, stopping at the first channel without one
		for (int i = 0; i < mixer.model.inputBus.count; i++) {
			ChannelControl ch = mixer.channels[i].properties.getChildOf(Params.AmmParams.ammSettings);
			// ChannelModule attaches automix controls only to input channels below the slot-0
			// limit, so they sit in a run from index zero. The first channel without one ends the
			// scan, and any controls after that gap are not collected.
			if (ch == null) break;
			this.inputs.add(ch);
		}

		// The inputs must be collected before the toggles are built, because the toggles read that
		// list; X sits at index 0 and Y at index 1.
		this.channels = new MixerItem[] { new AutomixToggle(this, "X", en1), new AutomixToggle(this, "Y", en2) };
		this.setMixers(this.channels);
	}

	@Override public final Property<Integer> getLevel() {
		return null;
	}

	@Override public final MixerItem[] getMixers() {
		return this.channels;
	}

	@Override public final List<ItemList<BaseSetting<?>>> getParams() {
		return new ArrayList<ItemList<BaseSetting<?>>>();
	}

	@Override public final List<ChannelControl> getChannels() {
		return null;
	}
}
