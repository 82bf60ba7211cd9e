/*
 * Creates the parameter properties for one settings page on the client's protocol, registering
 * each with onRemoved as soon as it is built, then maps them onto the Settings interface. waveform
 * serves as the count, level as the scale, bypass (wrapped in MuteParamControl) as the enabled
 * flag, and sendLevels as the per-destination enabled states. getLabelsFor builds one choice label
 * per channel from the device's channels array, walking the input, mix, main, group and matrix
 * buses in that order. The single option item exposes volume as its weight.
 */
package lorviDex.channel11;

import lorviDex.bindings.MuteParamControl;
import lorviDex.channel5.Channel;
import lorviDex.choice.AssistOption;
import lorviDex.choice.ChoiceItem;
import lorviDex.choice.ChoiceOption;
import lorviDex.client.BaseClient;
import lorviDex.devices2.RoutingDevice;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.dynamics4.ThresholdParam;
import lorviDex.dynamics4.TrimScale;
import lorviDex.group.Settings;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.model2.PeakValue;
import lorviDex.observe.Property;
import lorviDex.param.BoolParam;
import lorviDex.param.FloatParam;
import lorviDex.param.IntParam;
import lorviDex.service2.ServiceKey;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@ServiceKey("conSet")
@SuppressWarnings("unchecked")
public class ChannelSettings implements Settings
{
	public final Property<Boolean> gain, inverted, lowCut, phase;
	public final Property<Float> attack, frequency;
	public final Property<Boolean> bypass;
	public final Property<Integer> waveform;
	public final Property<Float> volume;
	public final Property<Boolean>[] sendLevels;
	public final Property<Float> level;

	public ChannelSettings(BaseClient<?, ?> client,
						   RoutingDevice mixer)
	{
		final Dispatcher protocol = client.getProtocol();
		gain = new BoolParam(protocol, "21/8");
		protocol.onRemoved(gain);
		inverted = new BoolParam(protocol, "21/13");
		protocol.onRemoved(this.inverted);
		lowCut = new BoolParam(protocol, "21/12");
		protocol.onRemoved(this.lowCut);
		phase = new BoolParam(protocol, "21/10");
		protocol.onRemoved(this.phase);
		attack = new FloatParam(protocol, "21/14", 0, mixer.controls.attack);
		protocol.onRemoved(this.attack);
		frequency = new FloatParam(protocol, "21/15", 0, new TrimScale());
		protocol.onRemoved(this.frequency);
		// There is one send boolean per entry of the input, mix, group and matrix buses, plus one
		// more. For example, counts of 16, 8, 4 and 2 give 31 entries with suffixes 0 to 30.
		int sendCount = mixer.model.inputBus.count + mixer.model.mixBus.count + mixer.model.groupBus.count + mixer.model.matrixBus.count + 1;
		// Each choice item carries the same number twice, 0 to 3, in display order.
		waveform = new IntParam(protocol, "21/20", 0, 0, new AssistOption("Waveform", new ChoiceItem[]{
			new ChoiceItem("Sine", 0, 0),
			new ChoiceItem("White Noise", 1, 1),
			new ChoiceItem("Pink Noise", 2, 2),
			new ChoiceItem("Bandpass Noise", 3, 3)
		}));
		protocol.onRemoved(this.waveform);
		// volume and level come from the device's metering factory rather than a direct parameter
		// constructor, but they are still registered on this protocol for removal.
		volume = mixer.metering.createFloatWith("21/21/0", 0f, mixer.controls.level);
		protocol.onRemoved(this.volume);
		level = mixer.metering.createFloatWith("21/22/0", 0f, new ThresholdParam());
		protocol.onRemoved(this.level);
		// This is an unchecked generic array creation; the class-level SuppressWarnings covers it.
		sendLevels = new Property[sendCount];
		for (int i = 0; i < sendLevels.length; i++)
		{
			Property<Boolean> property = mixer.metering.createBoolean("21/23/0/" + i, false);
			protocol.onRemoved(property);
			sendLevels[i] = property;
		}
		bypass = new BoolParam(protocol, "21/24");
		protocol.onRemoved(this.bypass);
	}

	/**
	 * Generates a list of channels
	 */
	private static List<Channel> collectChannels(RoutingDevice mixer)
	{
		// Sublists are taken in the order input, mix, main, group, matrix. Each offset plus count
		// must lie within mixer.channels, or subList throws IndexOutOfBoundsException. For
		// example, an input bus at offset 0 with count 16 contributes channels[0..15].
		final List<Channel> chans;
		List<? extends Channel> fromAll = Arrays.asList(mixer.channels);
		int offset;
		chans = new ArrayList<>(fromAll.subList(offset = mixer.model.inputBus.offset, offset + mixer.model.inputBus.count));
		chans.addAll(fromAll.subList(offset = mixer.model.mixBus.offset, offset + mixer.model.mixBus.count));
		chans.addAll(fromAll.subList(offset = mixer.model.mainBus.offset, offset + mixer.model.mainBus.count));
		chans.addAll(fromAll.subList(offset = mixer.model.groupBus.offset, offset + mixer.model.groupBus.count));
		chans.addAll(fromAll.subList(offset = mixer.model.matrixBus.offset, offset + mixer.model.matrixBus.count));
		return chans;
	}

	@Override
	public final Property<Integer> getCount()
	{
		return waveform;
	}

	@Override
	public final Property<Float> getScale()
	{
		return level;
	}

	@Override
	public final Property<Boolean> getEnabled()
	{
		// A new MuteParamControl wrapper is created around bypass on every call, so callers do not
		// get the same instance back.
		return new MuteParamControl(bypass);
	}

	@Override
	public final Property<Boolean>[] getEnabledStates()
	{
		return sendLevels;
	}

	@Override
	@SuppressWarnings("unchecked")
	public final ChoiceOption<String>[] getLabelsFor(ConsoleBase<?> console)
	{
		// The console must be a RoutingDevice, or this cast throws ClassCastException.
		RoutingDevice mixer = (RoutingDevice) console;
		final List<Channel> chans;
		List<? extends Channel> fromAll = Arrays.asList(mixer.channels);
		int offset;
		// This repeats the gathering done in collectChannels, inline. The label value i is the
		// channel's position in this concatenated list, not its position in mixer.channels.
		chans = new ArrayList<>(fromAll.subList(offset = mixer.model.inputBus.offset, offset + mixer.model.inputBus.count));
		chans.addAll(fromAll.subList(offset = mixer.model.mixBus.offset, offset + mixer.model.mixBus.count));
		chans.addAll(fromAll.subList(offset = mixer.model.mainBus.offset, offset + mixer.model.mainBus.count));
		chans.addAll(fromAll.subList(offset = mixer.model.groupBus.offset, offset + mixer.model.groupBus.count));
		chans.addAll(fromAll.subList(offset = mixer.model.matrixBus.offset, offset + mixer.model.matrixBus.count));
		ChoiceOption<String>[] labels = new ChoiceOption[chans.size()];
		for (int i = 0; i < labels.length; i++)
		{
			// The label text is the channel's toString().
			labels[i] = ChoiceOption.of(chans.get(i).toString(), i);
		}
		return labels;
	}

	@Override
	public final PeakValue getShade()
	{
		// Returns null, so callers must handle a settings page that has no peak value.
		return null;
	}

	@Override
	public final SettingItem[] getOptions()
	{
		// A single anonymous item is created on each call. Its getEnabled returns null, so the
		// item has no enable flag of its own.
		return new SettingItem[]{
			new SettingItem()
			{

				@Override
				public Property<Float> getWeight()
				{
					return volume;
				}

				@Override
				public Property<Boolean> getEnabled()
				{
					return null;
				}
			}
		};
	}
}
