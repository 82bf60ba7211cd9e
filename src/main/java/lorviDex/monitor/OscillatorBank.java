/*
 * Registers as the "osc" service and holds two oscillators, built when the bank is constructed.
 * Each oscillator creates level, waveform and frequency properties under a path from the routing's
 * fader factory. It exposes them through Settings: waveform as getCount, level as getScale and
 * frequency as its single option. getEnabledStates and getLabelsFor each list the channels that
 * have at least one binding. They produce one toggle or one label per channel in that list.
 */
package lorviDex.monitor;

import lorviDex.adapter.ChoiceProperty;
import lorviDex.choice.AssistOption;
import lorviDex.choice.ChoiceItem;
import lorviDex.choice.ChoiceOption;
import lorviDex.items.ListItem;
import lorviDex.binding7.Binding;
import lorviDex.bindings.PairedIndexBinding;
import lorviDex.channel14.Routing;
import lorviDex.channel5.Channel;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.scale.FloatScale;
import lorviDex.format.Formatter2;
import lorviDex.group.Settings;
import lorviDex.group.Settings.SettingItem;
import lorviDex.consoles.RoutingBase;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.model2.PeakValue;
import lorviDex.observe.Property;
import lorviDex.service2.ServiceKey;

import java.util.List;

@ServiceKey(value = "osc")
public final class OscillatorBank {

	/**
	 * The fixed size of two matches the loop bound in the constructor.
	 */
	public final Oscillator[] oscillators = new Oscillator[2];

	public OscillatorBank(RoutingBase ob) {
		for (int i = 0; i < 2; i++) {
			oscillators[i] = new Oscillator(ob, i);
		}
	}

	public static final class Oscillator implements Settings {

		final Property<Float> frequency;
		private final Property<Float> level;
		private final Property<Integer> waveform;
		/**
		 * Selects this oscillator's entry in Routing.oscChannels when the enabled states are
		 * built.
		 */
		private final int busIndex;
		private final ConsoleBase<?> ob;

		public Oscillator(RoutingBase routing, int oscIndex) {
			this.busIndex = oscIndex;
			this.ob = routing;
			String chPath = routing.createFaderFactory().format(oscIndex);
			Dispatcher dispatcher = routing.getConnection();

			Property levelParam = routing.metering.createFloatWith(chPath + ".lvl", 0f, new LevelScale());
			level = levelParam;
			dispatcher.onRemoved(levelParam);
			Property waveformParam = routing.metering.createString(chPath + ".mode", "SINE", new ListItem[0]);
			dispatcher.onRemoved(waveformParam);
			// SINE, PINK and WHITE map by position to the choice values 0, 1 and 2.
			waveform = new ChoiceProperty(waveformParam, new String[] { "SINE", "PINK", "WHITE" },
					() -> new AssistOption("Waveform", new ChoiceItem[] { new ChoiceItem("Sine", 0, 0), new ChoiceItem("Pink Noise", 1, 1), new ChoiceItem("White Noise", 2, 2) }));
			frequency = routing.metering.createFloatWith(chPath + ".f", 0f, routing.controls.frequencyScale);
			dispatcher.onRemoved(frequency);

		}

		@Override
		public final Property<Integer> getCount() {
			return waveform;
		}

		@Override
		public final Property<Float> getScale() {
			return level;
		}

		@Override
		public final Property<Boolean> getEnabled() {
			// There is no separate enable property; enabling goes through getEnabledStates.
			return null;
		}

		@Override
		public final Property<Boolean>[] getEnabledStates() {

			// index this oscillator is routed to
			int routedIndex = ((Routing) ob.outbox.getChild("routing")).oscChannels[this.busIndex].index;

			//get available inputs
			List list = ob.createPresenter(c -> c.config.getBindings().length > 0 ? true : false);
			Property[] states = new Property[list.size()];

			// There is one state per listed channel; for example, three matching channels give
			// three PairedIndexBindings, each pairing routedIndex with that channel's first
			// binding.
			for (int i = 0; i < list.size(); i++) {
				Binding toggleBinding = ((Channel) list.get(i)).config.getBindings()[0];
				states[i] = new PairedIndexBinding(routedIndex, toggleBinding);
			}

			return states;
		}

		@Override
		public final ChoiceOption<String>[] getLabelsFor(ConsoleBase<?> routing) {

			//get available inputs
			List list = routing.createPresenter(c -> {
				if (c.config.getBindings().length > 0) {
					return true;
				} else {
					return false;
				}
			});
			ChoiceOption<String>[] options = new ChoiceOption[list.size()];

			for (int i = 0; i < list.size(); i++) {
				// The option value i is the channel's position in the filtered list, and the label
				// is its toString.
				options[i] = ChoiceOption.of(((Channel) list.get(i)).toString(), i);
			}
			return options;

		}

		@Override
		public final PeakValue getShade() {
			return null;
		}

		@Override
		public final SettingItem[] getOptions() {
			// The single setting item exposes the frequency as its weight and has no enable
			// property.
			return new SettingItem[] { new SettingItem() {

				@Override
				public final Property<Float> getWeight() {
					return frequency;
				}

				@Override
				public final Property<Boolean> getEnabled() {
					return null;
				}

			} };
		}

		/**
		 * Displays the level with one decimal and a " dB" suffix, formatting toDisplay(value)
		 * instead of the raw value.
		 */
		static final class LevelScale extends FloatScale {

			public LevelScale() {
				super(-40, -6, 0.5f, "Level");
			}

			@Override
			public final String formatValue(float value) {
				return formatDecimal(value) + " dB";
			}

			@Override
			public final String formatDecimal(float value) {
				return Formatter2.formatDecimal(toDisplay(value), 1, false);
			}

		}

	}

}
