package lorviDex.channel5;

import lorviDex.bindings.ToggleBinding;
import lorviDex.buffers.RawBuffer;
import lorviDex.channel6.BypassRoute;
import lorviDex.channel6.DelayControls;
import lorviDex.channel6.FilterSettings;
import lorviDex.channel6.GroupRouting;
import lorviDex.channel6.InputRouting;
import lorviDex.channel6.InsertSlot;
import lorviDex.channel6.Params;
import lorviDex.curves.CurveSource;
import lorviDex.data.DataAdapter;
import lorviDex.data.DelegatingAdapter;
import lorviDex.datamodel.ContainerNode;
import lorviDex.datamodel.RootNode;
import lorviDex.datamodel.TypedListNode;
import lorviDex.display.Displayable;
import lorviDex.node.Node2;
import lorviDex.util3.MainThreadExecutor;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.send2.ChannelParamGroup;
import lorviDex.send2.SendParam;
import lorviDex.model2.PeakValue;
import lorviDex.params.Param;
import lorviDex.observe.Property;
import lorviDex.persist.Persist;
import lorviDex.plugins.Plugin;
import lorviDex.plugins.PluginState;
import lorviDex.control.Controllable;
import lorviDex.document.Document2;
import lorviDex.document.EqProperties;
import lorviDex.equalizer2.GraphicEqModel;
import lorviDex.section.SectionNode;
import lorviDex.stages.StageView;
import lorviDex.stages.StageViews;
import lorviDex.timing2.BlinkTimer;
import lorviDex.ops.Metering;
import lorviDex.sections.OutputSection;

import java.util.ArrayList;
import java.util.List;

/**
 * Base class of a mixer channel and its parameter blocks.
 */
public abstract class Channel implements CurveSource, Displayable, Node2 {
	public RouteInfo routeInfo;
	/**
	 * Curve lookups go through host; it defaults to this channel but can be pointed at another
	 * source.
	 */
	public CurveSource host = this;

	/** Checked when stepping through channels. */
	public boolean visible = true;

	/**
	 * The views showing this channel (e.g. panel headers); a view adds itself when it is bound to the
	 * channel and removes itself when it is bound to another one.
	 */
	public final List<Object> observers = new ArrayList<>();

	public final Property<List<Plugin>> pluginSlots = DataAdapter.ofValue(new ArrayList<Plugin>());
	/** The channel's midi map; empty unless entries are added. */
	public final lorviDex.midi.MidiMap midiMap = new lorviDex.midi.MidiMap();
	public final RootNode properties;
	public PluginState pluginState;
	/** The channel's real-time analyser; null unless the console gives the channel one. */
	public lorviDex.rta.RtaState analyzer;
	/** Meter of the channel's level that its dynamics sections share; null unless its builder sets one. */
	public lorviDex.model2.FloatValue levelMeter;
	/** The compressor view of the channel; null unless its builder sets one. */
	public lorviDex.compressor.CompressorView controls;
	/** The channel's input source; null unless its builder sets one. */
	public lorviDex.input.InputSource source;
	/** The channel's expander (whose mode picks its processor); null unless its builder sets one. */
	public Controllable expander;
	/** The console slot of the channel (its track builder's slot, see channel9.TrackBase), as the analyser's source list offers it; null for a channel without one. */
	public Slot slot;
	/** The channel's sends with their gain and pan, as a send panel shows them; null unless its builder sets them. */
	public lorviDex.sends.SendGroup sends;

	/** A slot of the console, by its number. */
	public static final class Slot {
		public final int number;

		public Slot(int number) {
			this.number = number;
		}
	}

	/** The channel's surround configuration, or null when it has no surround pan entries. */
	public final lorviDex.channel.SurroundPan.Config getSurroundConfig() {
		return lorviDex.channel.SurroundPan.Config.of(this);
	}

	/** Whether the channel pans in surround. */
	public final boolean hasSurround() {
		return getSurroundConfig() != null;
	}

	/** Lists a group of controls that a processing block brings under the channel's properties. */
	public final void addControlGroup(lorviDex.controls.ControlGroup group) {
		properties.addChild(group, false);
	}

	/** The channel's data tree ({@link #properties}) under the name the processing sections refresh it by. */
	public final RootNode view;

	public Channel(MainThreadExecutor dispatcher) {
		properties = new RootNode(dispatcher);
		view = properties;
	}

	/**
	 * Builds a detached placeholder channel with only a name; routeInfo index -1 and no bus.
	 */
	public static Channel fromName(String name) {
		Channel channel = new DefaultChannel(null);
		channel.config = new InputRouting();
		// Assigned directly, so the config is not registered as a child node as setConfig would
		// do.
		channel.config.setPropertyValue(new DelegatingAdapter<String>(DataAdapter.named(name), name));
		channel.routeInfo = new RouteInfo(-1, null);
		return channel;
	}

	@Persist(key = "mix", flags = 16)
	public ChannelParamGroup mixer;

	public abstract boolean isStereo();
	public boolean isSendChannel() {
		return false;
	}
	public boolean isVisible() {
		return visible;
	}

	/**
	 * Whether the channel can be offered as a cell or target: it is visible and its main mix
	 * section has been built.
	 */
	public boolean isAvailable() {
		return visible && mixer != null;
	}

	/** A channel is offered as a cell while it is available (see {@link #isAvailable()}). */
	@Override
	public boolean isEnabled() {
		return isAvailable();
	}

	/**
	 * The channel's sends straight into other channels, by the target channel's index; null on
	 * consoles whose channels send only to buses.
	 */
	public SendParam[] sendBus;

	/** Whether the channel carries sends straight into other channels (see {@link #sendBus}). */
	public boolean hasChannelSends() {
		return sendBus != null;
	}

	/** The channel's send into the given channel, or null if it has none for that channel. */
	public final SendParam getChannelSend(Channel target) {
		int index = target.routeInfo.index;
		if (sendBus == null || index < 0 || index >= sendBus.length) {
			return null;
		}
		return sendBus[index];
	}

	/**
	 * Whether the channel has a direct source the console can offer as a cell (-4): a source
	 * selector and a preamp to read, as {@link lorviDex.channel21.ChannelSource} needs.
	 */
	public boolean supportsDirect() {
		return config != null && preamp != null && config.getSourceSelect() != null;
	}

	/** Whether the channel's bus is locked, so the channel takes no routing. */
	public boolean isLocked() {
		return routeInfo != null && routeInfo.bus != null && routeInfo.bus.locked;
	}

	@Persist(flags = 1)
	protected InsertSlot[] inserts = new InsertSlot[0];

	/**
	 * Registers the config under key "cfg"; null clears the field and adds nothing.
	 */
	public final void setConfig(InputRouting value) {
		config = value;
		if (value != null) {
			Param property = value.getProperty();
			property.key = "cfg";
			property.label = "Config";
			property.flags = 2;
			properties.addChild(value, false);
		}
	}
	@Persist(key = "cfg", flags = 1)
	public InputRouting config;

	public final void setPreamp(FilterSettings value) {
		preamp = value;
		if (value != null) {
			Param property = value.getProperty();
			property.key = "preamp";
			property.label = "Preamp";
			property.flags = 2;
			properties.addChild(value, false);
		}
	}


	/**
	 * Unlike the other setters this one does not check for null and throws on it.
	 */
	public final void setMixer(ChannelParamGroup params) {
		mixer = params;

		Param property = params.getProperty();
		property.key = Params.mix.key;
		property.label = "Main";
		property.flags = 7;
		properties.addChild(params, false);
	}

	public final void setRoute(BypassRoute value) {
		route = value;
		if (value != null) {
			Param property = value.getProperty();
			property.key = "link";
			property.label = "Link";
			property.flags = 2;
			properties.addChild(value, false);
		}
	}

	@Persist(flags = 1)
	public BypassRoute route;

	@Persist(flags = 1)
	public DelayControls insertDynamics;

	@Persist(flags = 1)
	public FilterSettings preamp;

	public Controllable gateMeter;

	@Persist(flags = 2)
	public Document2 gate;

	public final InsertSlot[] getInserts() {
		return inserts;
	}

	/** A pointer at the value of the channel's mix under the key (e.g. its fader level); it points at nothing when the channel has none. */
	public final lorviDex.observe.Pointer observe(lorviDex.datamodel.TypedKey<Float> key) {
		return new lorviDex.observe.Pointer(mixer == null ? null : mixer.getAdapter(key));
	}

	/** The effect slots of the channel, as its strip indicators show them: its insert points. */
	public final lorviDex.effects.EffectSlot[] getEffects() {
		return inserts;
	}

	/**
	 * Sets the insert slots; an empty array adds no node.
	 */
	public final void setInserts(InsertSlot[] slots) {
		inserts = slots;
		// Returning early leaves a previously added inserts node in place.
		if (slots.length == 0) {
			return;
		}

		TypedListNode<InsertSlot> node = new TypedListNode<>(InsertSlot.class);
		for (InsertSlot slot : slots) {
			node.addChild(slot, false);
		}
		Param property = node.getProperty();
		property.label = "Inserts";
		property.flags = 15;
		// Each call adds a new list node rather than replacing the previous one.
		properties.addChild(node, false);
	}

	/** Adds the node (e.g. a processing module) to the channel's data, beside what it holds. */
	public final void add(lorviDex.datamodel.Node2 node) {
		properties.addChild(node, false);
	}

	/**
	 * The status flag the console reports for the channel with its meters (encoder.PaletteLoader);
	 * false until reported.
	 */
	public final Property<Boolean> flag = DataAdapter.ofValue(false);

	/** The mic preamp (gain, phantom power) of the channel's input, where a console gives one; null otherwise. */
	public lorviDex.mixer7.PreampSettings mic;

	public Property<Boolean> enabled;

	public final void setEnabled(Property<Boolean> value) {
		enabled = value;
		if (value != null) {
			// Enabled is registered under the solo key and is not saved with the settings.
			Param property = properties.addTypedProperty(Params.solo, value);
			property.flags = 2;
			property.setStored(false);
		}
	}

	public Controllable eq1Meter;

	public Controllable eq2Meter;

	@Persist(flags = 8)
	public Document2 dynamics;

	@Persist(flags = 4)
	private EqProperties eq2;

	public final void setEq1(EqProperties value) {
		// Keys and labels are set only on units not yet attached, so a shared unit keeps its
		// existing node names.
		if (value != null && value.getParent() == null) {
			Param property = value.getProperty();
			property.key = "peq";
			property.label = "EQ 1";
			property.flags = 4;
		}
		// Setting the same unit again does nothing; otherwise the old node is swapped for the new
		// one in place.
		if (eq1 == value) {
			return;
		}

		EqProperties prev = eq1;
		eq1 = value;
		properties.replace(prev, value);
	}

	@Persist(flags = 4)
	public EqProperties eq1;

	/** EQ 1 (the "peq" unit) of the channel, which the EQ panels show; null when there is none. */
	public EqProperties getEqualizer() {
		return eq1;
	}

	public EqProperties getEq2() {
		return eq2;
	}

	public final void setEq2(EqProperties value) {
		if (value != null && value.getParent() == null) {
			Param property = value.getProperty();
			property.key = "geq";
			property.label = "EQ 2";
			property.flags = 4;
		}
		if (eq2 == value) {
			return;
		}

		EqProperties prev = eq2;
		eq2 = value;
		properties.replace(prev, value);
	}

	public Controllable getGateMeter() {
		return gateMeter;
	}

	public void setGate(Document2 value) {
		if (value != null && value.getParent() == null) {
			Param property = value.getProperty();
			property.key = "gate";
			property.label = "Gate";
			property.flags = 3;
		}
		if (gate == value) {
			return;
		}

		Document2 prev = gate;
		gate = value;
		properties.replace(prev, value);
	}

	public void setDynamics(Document2 value) {
		if (value != null && value.getParent() == null) {
			Param property = value.getProperty();
			property.key = "dyn";
			property.label = "Dynamics";
			property.flags = 5;
		}
		if (dynamics == value) {
			return;
		}

		Document2 prev = dynamics;
		dynamics = value;
		properties.replace(prev, value);
	}

	/**
	 * Returns the channel's graphic EQ: EQ 2 if present, else EQ 1 when it is a graphic EQ, else
	 * null.
	 */
	public ContainerNode findControl(ConsoleBase<?> console) {
		if (eq2 != null) {
			return eq2;
		}
		// EQ 1 counts as the control only when it is a graphic EQ.
		if (eq1 instanceof GraphicEqModel) {
			return eq1;
		}
		return null;
	}

	public Controllable dynamicsMeter;

	/**
	 * Raw data of the gate and dynamics sections; only selected channels have them, other
	 * channels leave them null.
	 */
	public RawBuffer rawGate;
	public RawBuffer rawDyn;

	/** The level meters of the channel's sections, applied once all channels are built. */
	public Metering meters;

	/**
	 * The order of the channel's processing slots (gate, dynamics, EQ, insert), each slot by its
	 * key; empty until a slot layout applies the channel's order.
	 */
	public final Property<java.util.List<lorviDex.ops.OpEntry>> processingOrder =
			lorviDex.data.DataAdapter.ofValue(new java.util.ArrayList<>());

	/** Where the channel's signal leaves the console; null on channels without one. */
	public OutputSection outputSection;

	/**
	 * Registers the output section under key "out"; null clears the field and adds nothing.
	 */
	public final void setOutput(OutputSection value) {
		outputSection = value;
		if (value != null) {
			Param property = value.getProperty();
			property.key = "out";
			property.label = "Output";
			property.flags = 2;
			properties.addChild(value, false);
		}
	}

	/**
	 * Effect ports of the channel: the inputs it sends to and the outputs it returns from, left and
	 * right. The mixer maps them to its effect modules; the right side is null on a mono or
	 * unlinked channel.
	 */
	public PeakValue portLeft;
	public PeakValue portRight;
	public PeakValue sourceLeft;
	public PeakValue sourceRight;

	/** The level of the channel's left side ({@link #sourceLeft}). */
	public final PeakValue getLeftLevel() {
		return sourceLeft;
	}

	/** The level of the channel's right side ({@link #sourceRight}). */
	public final PeakValue getRightLevel() {
		return sourceRight;
	}
	/** True while the channel is not linked with its neighbour into a stereo pair. */
	public boolean standalone = true;

	public PeakValue curveIn = new PeakValue();
	public PeakValue curveOut;
	public PeakValue curveInAlt = new PeakValue();
	public PeakValue curveOutAlt;

	/** The level metered at the tap: MAIN is the channel's output curve. */
	public final PeakValue getMeter(lorviDex.metering.MeterTap tap) {
		return curveOut;
	}

	@Override
	public final PeakValue getCurveIn(Channel channel) {
		return curveIn;
	}

	@Override
	public final PeakValue getCurveOut(Channel channel) {
		return curveOut;
	}

	public boolean hasPreamp() {
		if (preamp == null) {
			return false;
		}
		// A preamp without a trim control does not count.
		return preamp.trim != null;
	}

	public final SectionNode[] getStages() {
		if (preamp == null) {
			return new SectionNode[0];
		}
		return preamp.filters;
	}

	/**
	 * The sections a curve preview of the channel shows: its EQ bands under the EQ's on switch, or
	 * null when the channel has no EQ.
	 */
	public lorviDex.section.SectionData createEffectsInfo() {
		EqProperties eq = getEqualizer();
		if (eq == null) {
			return null;
		}
		return new lorviDex.section.SectionRoot(eq.getEnabled(), eq.getBands());
	}

	public StageView getStageView() {
		StageViews.ChannelView view = new StageViews.ChannelView(this);
		if (view.getStages().length == 0) {
			return null;
		}
		return view;
	}

	@Override
	public String toString() {
		if (config != null) {
			return config.nameControl.getValue();
		}
		return "-";
	}

	public boolean hasLinkedChannels() {
		if (mixer != null && mixer.sends.length > 0) {
			return true;
		}
		return false;
	}

	@Persist(flags = 1)
	public GroupRouting link;

	public final Property<Boolean> getActiveState(BlinkTimer blinker) {
		if (link != null) {
			// Linked channels blink while their link is active; this path assumes mixer is set.
			ToggleBinding state = new ToggleBinding(mixer.onParam, link.active, blinker);
			return state;
		}
		return mixer.onParam;
	}

	public final boolean hasInsertAt(int slotNumber) {
		// Negative slot numbers also return true.
		if (slotNumber < inserts.length) {
			return true;
		}
		return false;
	}

	public final PeakValue getInputCurve() {
		return host.getCurveIn(this);
	}

	public final PeakValue getOutputCurve() {
		return host.getCurveOut(this);
	}

	@Override
	public final DelegatingAdapter<String> getNameValue() {
		// Throws on a channel without config, unlike toString.
		return config.nameControl;
	}

	@Override
	public final Property<Integer> getColorValue() {
		return config.color;
	}

	/** A channel's option property is its colour property; null on a channel without config. */
	@Override
	public final Property<Integer> getOptionProperty() {
		return config != null ? config.color : null;
	}

	@Override
	public final boolean hasLabel() {
		return true;
	}

	@Override
	public final boolean isChannel() {
		return true;
	}

	/**
	 * Copies references, not the units themselves, so both channels share the same nodes
	 * afterwards; pluginSlots, pluginState, visible, host and the meters other than gate and
	 * dynamics are not copied.
	 */
	public final void copyTo(Channel target) {
		target.properties.getChildren().clear();
		target.properties.getChildren().addAll(properties.getChildren());
		target.routeInfo = routeInfo;
		target.config = config;
		target.route = route;
		target.insertDynamics = insertDynamics;
		target.preamp = preamp;
		target.gateMeter = gateMeter;
		target.gate = gate;
		target.dynamics = dynamics;
		target.dynamicsMeter = dynamicsMeter;
		target.eq1 = eq1;
		target.eq2 = eq2;
		target.mixer = mixer;
		target.link = link;
		target.inserts = inserts;
		target.enabled = enabled;
		target.curveIn = curveIn;
		target.curveOut = curveOut;
		target.curveInAlt = curveInAlt;
		target.curveOutAlt = curveOutAlt;
	}

	/**
	 * Channel that reports itself as not stereo.
	 */
	public final static class DefaultChannel extends Channel {
		public DefaultChannel(MainThreadExecutor executor) {
			super(executor);
		}

		@Override
		public final boolean isStereo() {
			return false;
		}
	}

	/**
	 * Channel that reports itself as stereo; without the flag it has no input curves.
	 */
	public final static class CompactChannel extends Channel {
		/**
		 * Always reports stereo; passing false only drops the input curves, leaving them null.
		 */
		public CompactChannel(MainThreadExecutor executor, boolean stereo) {
			super(executor);
			if (!stereo) {
				curveIn = null;
				curveInAlt = null;
			}
		}

		@Override
		public final boolean isStereo() {
			return true;
		}
	}
}
