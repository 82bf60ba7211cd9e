/*
 * Builds the PAFL parameters of a preamp device on its dispatcher connection and keeps the console
 * layout in step with them. The constructor creates each parameter and hands it to
 * connection.onRemoved, then adds listeners. additive drives the settings helper, frequency and
 * channelSelect push route changes through RouteUpdater and reconnect when anything changed, and
 * routeMode sets the visible channels. packRoute packs the channelSelect value using routeMode's
 * current value. getFilters exposes the behaviour and signal settings, and the nested
 * PaflSignalGenerator holds the test signal and one toggle per bus channel.
 */
package lorviDex.paflmodule;

import lorviDex.choice.AssistOption;
import lorviDex.choice.ChoiceItem;
import lorviDex.choice.ChoiceOption;
import lorviDex.bindings.MuteParamControl;
import lorviDex.channel5.Channel;
import lorviDex.datamodel.ContainerNode;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.send2.GainParam;
import lorviDex.send2.SendParam;
import lorviDex.routing.BusRouteConfig;
import lorviDex.dynamics4.ThresholdParam;
import lorviDex.dynamics4.TrimScale;
import lorviDex.encoder.BaseLabelTable;
import lorviDex.group.Columns;
import lorviDex.group.Settings;
import lorviDex.routing.RouteUpdater;
import lorviDex.model2.PeakValue;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;
import lorviDex.param.BoolParam;
import lorviDex.param.FloatParam;
import lorviDex.param.IntParam;
import lorviDex.preamp.PreampDevice;
import lorviDex.settings4.BaseSetting;
import lorviDex.settings4.ItemList;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class PaflModule extends ContainerNode implements Columns
{
	// pafl behaviour
	public final Property<Boolean> additive, aflOutput, aflInput;
	public final Property<Boolean> lrToPafl, selFollowPafl, paflFollowMix, inputOverrideMix;
	public final Property<Float> delay, trim, level;
	
	// signal generator
	public final PaflSignalGenerator signalGenerator;
	private final ConsoleBase<?> owner;
	
	// preamp gain
	public Property<Float> preampGain;
	
	// insert enable
	public Property<Boolean> insertEnabled;
	
	// tap select
	public Property<Integer> sourceTap;
	
	// choice properties
	public final Property<Integer> frequency, channelSelect, routeMode;
	
	// Monitor levels and solo options a console's section data holds (encoder.SectionWriter);
	// no console here binds them, so they stay null and their values are skipped.
	public Property<Float> pflTrim, aflTrim, talkbackLevel, dimLevel;
	public Property<Boolean> autoSolo, inputPfl, mixPfl, fxPfl, exclusive, dimOnSolo, monoSolo, muteOnSolo;
	
	public PaflModule(final PreampDevice channel)
	{
		Dispatcher connection;
		BaseLabelTable params;
		
		// set owner
		this.owner = channel;
		
		// get connection
		connection = channel.getConnection();
		
		// get parameters
		params = channel.params;
		
		// basic params
		this.preampGain = new FloatParam(connection, params.key(5395), 0.0F, channel.controls.gainRange);
		connection.onRemoved(this.preampGain);
		
		this.additive = new BoolParam(connection, params.key(5387));
		connection.onRemoved(this.additive);
		
		this.insertEnabled = new BoolParam(connection, params.key(5396));
		connection.onRemoved(this.insertEnabled);
		
		this.selFollowPafl = new BoolParam(connection, params.key(5388));
		connection.onRemoved(this.selFollowPafl);
		
		this.paflFollowMix = new BoolParam(connection, params.key(5390));
		connection.onRemoved(this.paflFollowMix);
		
		this.aflOutput = new BoolParam(connection, params.key(5391));
		connection.onRemoved(this.aflOutput);
		
		this.aflInput = new BoolParam(connection, params.key(5392));
		connection.onRemoved(this.aflInput);
		
		this.inputOverrideMix = new BoolParam(connection, params.key(5393));
		connection.onRemoved(this.inputOverrideMix);
		
		this.lrToPafl = new BoolParam(connection, params.key(5389));
		connection.onRemoved(this.lrToPafl);
		
		this.delay = new FloatParam(connection, params.key(5131), 0.0F, channel.controls.delayRange);
		connection.onRemoved(this.delay);
		
		this.level = new FloatParam(connection, params.key(5397), 0.0F, channel.controls.level);
		connection.onRemoved(this.level);
		
		this.trim = new FloatParam(connection, params.key(5398), 0.0F, new TrimScale());
		connection.onRemoved(this.trim);
		
		// signal generator
		this.signalGenerator = new PaflSignalGenerator(channel);
		
		// source tap
		this.sourceTap = channel.metering.createIntFrom(params.formatTriple(1807, 106, 0), 0,
				() -> new AssistOption("PAFL Source", new ChoiceItem[] {
						new ChoiceItem("Post Preamp", 0, 0),
						new ChoiceItem("Post Insert Ret", 1, 1),
						new ChoiceItem("Post PEQ", 2, 2),
						new ChoiceItem("Post Delay", 3, 3)}));
		connection.onRemoved(this.sourceTap);
		
		// keep the settings override flag inverse to the additive mode
		this.additive.addListener((value, source) ->
		{
			channel.settingsHelper.setAttached(!value);
		});
		
		// channel selectors
		this.routeMode = new IntParam(connection, params.key(265), 4, 0);
		// A change of frequency updates the input bus route; connectIfReady runs only when
		// updateRoute reports a change.
		this.frequency = new IntParam(connection, params.key(266), 12582912, 3);
		this.channelSelect = new IntParam(connection, params.key(267), this.packRoute(1, 1, 0), 3);
		
		// add frequency listener
		this.frequency.addListener((value, source) ->
		{
			// update features if changed
			if(new RouteUpdater(channel)
			.updateRoute(channel.model.inputBus, value))
				channel.connectIfReady();
		});
		
		// add channel select listener
		this.channelSelect.addListener((value, source) ->
		{
			// Recomputes group, mix and matrix routing from the new value, then matrix visibility.
			// serviceRequired collects whether anything changed, so sends are rebound and the
			// device reconnected at most once.
			int hidden, i, count, max;
			Channel ch;
			List<Channel> matrix;
			
			// update features
			RouteUpdater updater;
			AtomicInteger position;
			boolean serviceRequired;
			
			// create updater
			updater = new RouteUpdater(channel);
			// One counter is passed to all three updates in the order group, mix, matrix, so
			// whatever position one call leaves is where the next one starts.
			position = new AtomicInteger(0);
			
			// modify channel configuration
			serviceRequired = false;
			
			// update features
			serviceRequired |= updater.updateRouteIndexed(channel.model.groupBus, value, position);
			serviceRequired |= updater.updateRouteIndexed(channel.model.mixBus, value, position);
			serviceRequired |= updater.updateRouteIndexed(channel.model.matrixBus, value, position);
			
			// calculate hidden channels
			hidden = 0;
			matrix = channel.createPresenter(channel.model.matrixBus);
			// Counts non-pluggable channels among the first three matrix channels; the presenter
			// list must hold at least three.
			for(i = 0; i < 3; i++) if(!matrix.get(i).routeInfo.pluggable) hidden += 1;
			
			// show only required output channels
			max = channel.model.matrixBus.count;
			// Matrix channels from index 3 on are shown only for the first hidden of them: with
			// hidden 2, indexes 3 and 4 become visible and 5 onward hidden. Only channels whose
			// visibility actually flips set serviceRequired.
			for(i = 3; i < max; i++)
			{
				ch = matrix.get(i);
				count = i - 3;
				if(ch.isVisible() != (count < hidden))
				{
					// set visible status
					ch.visible = count < hidden;
					serviceRequired = true;
				}
			}
			
			// update all send levels if required
			if(serviceRequired)
			{
				// Every send of every channel is cast to GainParam and rebound to the device, then
				// connectIfReady runs once for the whole change.
				for(final Channel target: channel.channels)
					for(final SendParam send: target.mixer.sends)
						((GainParam)send).bindTo(channel);
					
				channel.connectIfReady();
			}
		});
		
		// set visible channels
		this.routeMode.addListener((value, source) -> channel.setVisibleChannels(value));
	}
	
	/**
	 * Packs i, g and m into one int. With b as routeMode's value, i fills bits 0 to b-1, g fills
	 * bits b to 11, and m starts at bit 12, masked to matrixBus.count bits. Each argument is
	 * masked, so its excess bits are dropped rather than carried into a neighbour. Example with b
	 * = 4: packRoute(1, 1, 0) = (1 << 4) | 1 = 17.
	 */
	public final int packRoute(final int i, final int g, final int m)
	{
		int bits;
		
		// pack channel select
		bits = this.routeMode.getValue();
		return (((m & ((1 << this.owner.model.matrixBus.count) - 1)) << 12) |
				((g & ((1 << (12 - bits)) - 1)) << bits) | (i & ((1 << bits) - 1)));
	}
	
	@Override
	public final List<ItemList<BaseSetting<?>>> getFilters()
	{
		// Returns two lists: seven behaviour flags, each with a description, and four signal
		// settings.
		final List<ItemList<BaseSetting<?>>> items;
		ItemList<BaseSetting<?>> list;
		
		// build filter list
		items = new ArrayList<>();
		
		// build list
		list = new ItemList<>("PAFL Behavior");
		
		// add items
		list.add(new BaseSetting<>("Additive", this.additive).setGroup("Allows multiple PAFL sources to be selected"));
		list.add(new BaseSetting<>("Sel follow PAFL", this.selFollowPafl).setGroup("The mixer channel selection follows the PAFL"));
		list.add(new BaseSetting<>("PAFL follow mix", this.paflFollowMix).setGroup("PAFL follows the selected mix on the mixer"));
		list.add(new BaseSetting<>("Input override mix", this.inputOverrideMix).setGroup("The input PAFL overrides any mix PAFL"));
		list.add(new BaseSetting<>("LR to PAFL", this.lrToPafl).setGroup("Adds the LR mix to PAFL if no other source is selected"));
		list.add(new BaseSetting<>("AFL Input", this.aflInput).setGroup("Listen to input channels post fader"));
		list.add(new BaseSetting<>("AFL Output", this.aflOutput).setGroup("Listen to output channels post fader"));
		
		// add to list
		items.add(list);
		
		// build list
		list = new ItemList<>("PAFL Signal");
		
		// add items
		list.add(new BaseSetting<>("Source Tap", this.sourceTap));
		list.add(new BaseSetting<>("Delay", this.delay));
		list.add(new BaseSetting<>("Trim", this.trim));
		list.add(new BaseSetting<>("Level", this.level));
		
		// add to list
		items.add(list);
		
		// return list
		return items;
	}
	
	/**
	 * Test signal settings plus one Boolean toggle per channel of the group, mix, aux and matrix
	 * buses. A toggle's index is its position in a walk over routeConfigs and each config's
	 * presenter list. setSourceToggle and getLabelsFor repeat that walk, so the presenter order
	 * must stay as it was when the toggles were built.
	 */
	public static final class PaflSignalGenerator implements Settings
	{
		public final Property<Boolean> enabled;
		public final Property<Integer> waveform;
		public final Property<Float> amplitude, frequency;
		
		/**
		 * This order fixes the toggle indexes: group first, then mix, aux and matrix.
		 */
		public final BusRouteConfig[] routeConfigs;
		public final List<Property<Boolean>> toggles;
		private final ConsoleBase<?> channels;
		
		public PaflSignalGenerator(final PreampDevice channel)
		{
			Dispatcher connection;
			
			// get channels
			this.channels = channel;
			
			// set toggles
			this.toggles = new ArrayList<>();
			
			// get connection
			connection = channel.getConnection();
			
			// set configs
			this.routeConfigs = new BusRouteConfig[] {channel.model.groupBus,
					channel.model.mixBus, channel.model.auxBus, channel.model.matrixBus};
					
			// build wave selector
			this.waveform = channel.metering.createIntFrom(channel.params.formatTriple(5400, 0, 0), 0,
					() -> new AssistOption("Waveform", new ChoiceItem[] {
							new ChoiceItem("Sine", 0, 0),
							new ChoiceItem("White Noise", 1, 1),
							new ChoiceItem("Pink Noise", 2, 2),
							new ChoiceItem("Bandpass Noise", 3, 3)}));
			
			connection.onRemoved(this.waveform);
			
			// build frequency
			this.frequency = channel.metering.createFloatWith(channel.params.formatTriple(5401, 0, 0), 0.0F, channel.controls.frequencyScale);
			connection.onRemoved(this.frequency);
			
			// build amplitude
			this.amplitude = channel.metering.createFloatWith(channel.params.formatTriple(5402, 0, 0), 0.0F, new ThresholdParam());
			connection.onRemoved(this.amplitude);
			
			// build toggles
			Property<Boolean> toggle;
			for(final BusRouteConfig config: this.routeConfigs)
				for (final Channel ch: channel.createPresenter(config))
			{
				// Each toggle is keyed by the channel's route index but stored by walk position.
				toggle = channel.metering.createBoolean(channel.params.formatPair(2827, ch.routeInfo.index), false);
				connection.onRemoved(toggle);
				
				this.toggles.add(toggle);
			}
			
			// build enable
			this.enabled = channel.metering.createBoolean(channel.params.formatTriple(5403, 0, 0), false);
			connection.onRemoved(this.enabled);
		}

		/**
		 * The Settings getters map onto the generator: count is the waveform choice and scale is
		 * the amplitude.
		 */
		@Override
		public final Property<Integer> getCount()
		{
			// return waveform
			return this.waveform;
		}

		@Override
		public final Property<Float> getScale()
		{
			// return amplitude
			return this.amplitude;
		}

		/**
		 * A new MuteParamControl wrapper is made on every call, around the same enabled property.
		 */
		@Override
		public final Property<Boolean> getEnabled()
		{
			// return mute adapter
			return new MuteParamControl(this.enabled);
		}

		@SuppressWarnings("unchecked")
		@Override
		public final Property<Boolean>[] getEnabledStates()
		{
			Property<Boolean>[] types;
			
			// build types
			types = this.toggles.toArray(new Property[0]);
			
			// return type
			return types;
		}

		/**
		 * Finds baseChannel by identity in the walk and sets its toggle with a null source; if no
		 * channel matches, nothing is set.
		 */
		public final void setSourceToggle(final Channel baseChannel, final boolean b)
		{
			int index;
			
			// get index
			index = 0;
			for(final BusRouteConfig config: this.routeConfigs)
				for (final Channel ch: this.channels.createPresenter(config))
			{
				// check if identical
				if(ch == baseChannel)
				{
					// set toggle and return
					this.toggles.get(index).setValue(b, null);
					return;
				}
				
				index += 1;
			}
		}

		/**
		 * Walks the given console, not the stored one; the values line up with the toggles only if
		 * that console yields the same presenter order.
		 */
		@Override
		public final ChoiceOption<String>[] getLabelsFor(final ConsoleBase<?> channels)
		{
			List<ChoiceOption<String>> options;
			int index;
			Channel ch;
			
			options = new ArrayList<>();
			
			// Invisible channels still advance index, so each option's value stays equal to its
			// toggle's position: if the second channel is hidden, the third is offered with value
			// 2.
			index = 0;
			for(final BusRouteConfig config: this.routeConfigs)
				for(final Channel channel: channels.createPresenter(config))
					if(!(ch = channel).isVisible()) index += 1;
					else
					{
						options.add(ChoiceOption.of(ch.toString(), index));
						index += 1;
					}
					
			return (ChoiceOption<String>[])options.toArray(new ChoiceOption[0]);
		}

		@Override
		public final PeakValue getShade()
		{
			// return no shade
			return null;
		}

		/**
		 * One option whose weight is the generator frequency and which has no enabled property.
		 */
		@Override
		public final SettingItem[] getOptions()
		{
			// return options
			return new SettingItem[] {new SettingItem(){
				@Override
				public final Property<Float> getWeight()
				{
					// return frequency
					return PaflSignalGenerator.this.frequency;
				}

				@Override
				public final Property<Boolean> getEnabled()
				{
					// return no property
					return null;
				}}};
		}
	}
}
