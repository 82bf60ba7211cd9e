package lorviDex.iorouting;

import lorviDex.channels2.LocalizedStrings;
import lorviDex.choice.ChoiceOption;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.group.Settings;
import lorviDex.host.ProcessorHost;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.model2.PeakValue;
import lorviDex.observe.Property;
import lorviDex.patch.PatchEditor;
import lorviDex.processing.ProcessingContext;
import lorviDex.stagebox.ChannelMapper;

/**
 * The signal generator of the patch editor's console as a settings group: its on switch, its
 * type, its level and (as the one option) its frequency, the parameters of the console's "Signal
 * Generator Manager" object. No table gives their ids, so they are numbered in that
 * order under the object's path: on 0, type 1, level 2, frequency 3. The generator feeds no
 * channel of its own choosing here, so it has no per-entry states.
 */
public final class SignalGeneratorManager implements Settings {

	private final Property<Boolean> enabled;
	private final Property<Integer> type;
	private final Property<Float> level;
	private final Property<Float> frequency;

	public SignalGeneratorManager(final LocalizedStrings<?> tree, final ChannelMapper mapper, final Dispatcher dispatcher,
			final PatchEditor editor) {
		final ProcessorHost generator = tree.processorNamed("Signal Generator Manager");
		final String path = generator.objectId() + "/";
		final ProcessingContext controls = editor.controls;

		enabled = editor.metering.createBoolean(path + 0, false);
		dispatcher.onRemoved(enabled);
		type = editor.metering.createIntWith(path + 1, 0, controls.getParam("oscType"));
		dispatcher.onRemoved(type);
		level = editor.metering.createFloatWith(path + 2, 0f, controls.level);
		dispatcher.onRemoved(level);
		frequency = editor.metering.createFloatWith(path + 3, 0f, controls.frequencyScale);
		dispatcher.onRemoved(frequency);
	}

	@Override
	public Property<Integer> getCount() {
		return type;
	}

	@Override
	public Property<Float> getScale() {
		return level;
	}

	@Override
	public Property<Boolean> getEnabled() {
		return enabled;
	}

	@SuppressWarnings("unchecked")
	@Override
	public Property<Boolean>[] getEnabledStates() {
		return new Property[0];
	}

	@SuppressWarnings("unchecked")
	@Override
	public ChoiceOption<String>[] getLabelsFor(final ConsoleBase<?> console) {
		return new ChoiceOption[0];
	}

	/** No meter of its own. */
	@Override
	public PeakValue getShade() {
		return null;
	}

	@Override
	public SettingItem[] getOptions() {
		return new SettingItem[] { new SettingItem() {
			@Override
			public Property<Float> getWeight() {
				return frequency;
			}

			/** The frequency has no switch of its own. */
			@Override
			public Property<Boolean> getEnabled() {
				return null;
			}
		} };
	}
}
