package lorviDex.mixer7;

import lorviDex.routing.BusRouteConfig;
import lorviDex.routes.RouteOption;
import lorviDex.routes.RouteSpec;
import lorviDex.buses.BusRoute;
import lorviDex.buses.BusSection;
import lorviDex.buses.RangeList;
import lorviDex.channel5.Channel;
import lorviDex.callback.Labeled;
import lorviDex.groups.ChannelGroup;
import lorviDex.groups.GroupList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Describes the buses and routing of a mixer.
 */
public abstract class MixerBase implements Labeled {
	//---- Signal Input
	public final BusRouteConfig inputBus = new BusRouteConfig("Input", "Ch", 0);
	/**
	 * Bus ids are not in field order: fxSendBus below takes 2 and fxReturnBus 3.
	 */
	public final BusRouteConfig auxBus = new BusRouteConfig("Aux", "Aux", 1);

	//---- Other buses
	public final BusRouteConfig fxReturnBus = new BusRouteConfig("FX Return", "FxRet", 3);
	public final BusRouteConfig mixBus = new BusRouteConfig("Mix", "Mix", 4);
	public final BusRouteConfig fxSendBus = new BusRouteConfig("FX Send", "FxSnd", 2);
	public final BusRouteConfig groupBus = new BusRouteConfig("Group", "Grp", 5);
	public final BusRouteConfig matrixBus = new BusRouteConfig("Matrix", "Mtx", 7);
	public final BusRouteConfig mainBus = new BusRouteConfig("Main", "Main", 6);
	public final BusRouteConfig dcaBus = new BusRouteConfig("DCA", "DCA", 8);
	/**
	 * The mono main bus of a model that keeps it apart from the main bus; null for a model whose
	 * main bus holds its mono main (as the main's second channel) or that has none.
	 */
	public BusRouteConfig mainMono;

	/**
	 * The meter taps the model reports (settings5.MeteringPage offers a tap-point choice for each);
	 * none unless a model adds some.
	 */
	public final lorviDex.metering.TapList taps = new lorviDex.metering.TapList();

	/** The name registries of the model. */
	public final Registry registry = new Registry();

	/** The name registries of a model: the names of its meter taps. */
	public static final class Registry {
		public final lorviDex.names.NameRegistry names = new lorviDex.names.NameRegistry();
	}
	/**
	 * The four bus groups a multi-channel strip's side-chain can take its source from, in the
	 * order its selector lists them: the mix buses, matrices, aux buses and mains (the order the
	 * selector names their types in).
	 */
	public final BusRouteConfig busRoutes = mixBus;
	public final BusRouteConfig pflRoutes = matrixBus;
	public final BusRouteConfig aflRoutes = auxBus;
	public final BusRouteConfig mainRoutes = mainBus;
	/**
	 * The buses of the model as the I/O meters list them, in the order of {@link #getBuses()}: a
	 * view made anew from the buses on each use, so it follows their counts.
	 */
	public final List<lorviDex.routing.OutputBus> buses = new java.util.AbstractList<lorviDex.routing.OutputBus>() {
		@Override
		public lorviDex.routing.OutputBus get(int index) {
			return new lorviDex.routing.OutputBus(getBuses().get(index));
		}

		@Override
		public int size() {
			return getBuses().size();
		}
	};

	/**
	 * The buses whose channels the channel meters show in their two banks. Nothing names them, so
	 * the plainest form is taken: the input channels and the FX returns, the buses of
	 * channels (not of outputs, which the I/O meters show).
	 */
	public final BusRouteConfig firstMeterSet = inputBus;
	public final BusRouteConfig secondMeterSet = fxReturnBus;

	/**
	 * The buses whose stereo pairs a console's setup page sets, in the order of its stereo
	 * settings: the input channels (set in pairs, their own setting), then the groups, mixes and
	 * matrices, which share one setting and count their pairs on across the three.
	 */
	public final BusRouteConfig pairedRoutes = inputBus;
	public final BusRouteConfig inputRoutes = groupBus;
	public final BusRouteConfig returnRoutes = mixBus;
	public final BusRouteConfig auxRoutes = matrixBus;
	/** The mono buses channels can be assigned to (count 0, none, unless a model sets it). */
	public final BusRouteConfig monoBuses = new BusRouteConfig("Mono", "Mono", 6);

	/**
	 * The buses a console's meter messages list (encoder.PaletteLoader). Nothing names them, so
	 * they follow the model's bus order: after the inputs the FX returns, mixes and
	 * groups; the FX sends, whose levels come with the effects' block; after the main the
	 * matrices. The monitor (PAFL) levels go to a channel of their own that no bus holds.
	 */
	public final BusRouteConfig effectRange = fxReturnBus;
	public final BusRouteConfig busRange = mixBus;
	public final BusRouteConfig mixerRange = groupBus;
	public final BusRouteConfig groupRange = fxSendBus;
	public final BusRouteConfig outputRange = matrixBus;
	public final Channel monitorChannel = Channel.fromName("Monitor");

	/**
	 * The channels of the model (by channel index) whose source is not taken from a preamp strip;
	 * none unless a model adds some.
	 */
	public final ChannelSet capabilities = new ChannelSet();

	/** A set of channel indices. */
	public static final class ChannelSet {
		private final java.util.BitSet channels = new java.util.BitSet();

		/** Adds the channel of the index to the set. */
		public void add(int index) {
			channels.set(index);
		}

		/** Whether the channel of the index is in the set. */
		public boolean supports(int index) {
			return index >= 0 && channels.get(index);
		}
	}

	/**
	 * Nothing in this class sets or reads the flag.
	 */
	public boolean dirty = false;
	/**
	 * Whether the model's channel parameters use the alternate binding id (1) instead of the
	 * default (0); channel builders read it once when they are made. Models that need it set it.
	 */
	public boolean altBinding = false;
	/**
	 * The channels a USB recorder records from, and the channels of the direct recording path;
	 * the recorders read them and no model sets them, so both start empty at channel 0.
	 */
	public lorviDex.routing.Routing.Source recorderGroup = new lorviDex.routing.Routing.Source(0, 0);
	public lorviDex.routing.Routing.Source directGroup = new lorviDex.routing.Routing.Source(0, 0);
	protected OptionGroups state = new OptionGroups();
	public RangeList<BusSection> sections;
	/** The sections of the channels that feed the mix; set by {@link #layout()}. */
	public RangeList<BusSection> inputSections;
	/** The sections of the outputs the mix feeds; set by {@link #layout()}. */
	public RangeList<BusSection> outputSections;
	private ChannelOption[] slots;
	public Routing routerChain;
	public List<String> labels;
	/**
	 * Names of the sections a curve graph of this console shows (e.g. its EQ bands), by index; set
	 * by models whose sections have names of their own, null to show the sections' own labels.
	 */
	public List<String> labelNames;
	/** The buses of this model by type, for resolving stored channel addresses; set by {@link #layout()}. */
	public RouteSpec<RouteOption> config;
	/**
	 * The buses of this model that hold channels, in layout order, as the groups a stored channel
	 * selection (group type and offset) is resolved against; set by {@link #layout()}.
	 */
	public GroupList<ChannelGroup> groups = new GroupList<>();

	/**
	 * init() calls the abstract createRouting(), so a subclass sees it run before its own field
	 * initializers.
	 */
	public MixerBase() {
		init();
	}

	public final OptionGroups getState() {
		return state;
	}

	/**
	 * The section argument is ignored; every section gets the same array.
	 */
	public ChannelOption[] getSlots(int section) {
		return slots;
	}

	public float getLevel() {
		return 0;
	}

	/**
	 * Key naming this mixer model, e.g. for the storage folder of its settings; the label unless a
	 * model overrides it.
	 */
	public String getKey() {
		return getLabel();
	}

	public abstract List<BusRouteConfig> getBuses();

	/**
	 * Every bus from getBuses() has a list, even an empty one; the extra "IDCA" and "Special" keys
	 * appear only when a channel lands in them.
	 */
	public final Map<BusRouteConfig, List<Channel>> groupChannels(List<Channel> channels) {
		List<BusRouteConfig> buses = getBuses();
		Map<BusRouteConfig, List<Channel>> groups = new HashMap<>();
		for (BusRouteConfig b : buses) {
			groups.put(b, new ArrayList<Channel>());
		}

		// These keys are made fresh on each call, so callers cannot look them up with a new Bus
		// and must iterate the map.
		BusRouteConfig special = new BusRouteConfig("Special", "", Integer.MIN_VALUE);
		BusRouteConfig idca = new BusRouteConfig("IDCA", "", -2);
		for (Channel ch : channels) {
			if (ch.isSendChannel()) {
				List<Channel> list = groups.get(idca);
				if (list == null) {
					list = new ArrayList<>();
					groups.put(idca, list);
				}
				list.add(ch);
			} else {
				// Offsets come from layout(), so before it runs every channel may fall into the
				// special group.
				BusRouteConfig bus = findBus(ch.routeInfo.index);
				if (bus == null || !groups.containsKey(bus)) {
					List<Channel> list = groups.get(special);
					if (list == null) {
						list = new ArrayList<Channel>();
						groups.put(special, list);
					}
					list.add(ch);
				} else {
					groups.get(bus).add(ch);
				}
			}
		}
		return groups;
	}

	/**
	 * Returns the input and aux buses.
	 */
	public final BusRouteConfig[] getDefaultBuses() {
		return new BusRouteConfig[] {
				inputBus,
				auxBus
		};
	}

	/**
	 * Returns the bus covering the given index, or null if no bus does.
	 */
	public BusRouteConfig findBus(int destination) {
		for (BusRouteConfig bus : getBuses()) {
			if (destination >= bus.offset && destination < bus.offset + bus.count) {
				return bus;
			}
		}
		return null;
	}

	/**
	 * Channels at the end of the layout that channel choices leave out; none unless a model sets
	 * its count.
	 */
	public final BusRouteConfig reserved = new BusRouteConfig("Reserved", "", -1);

	/**
	 * The bus whose channels are the console's mute groups, one group per channel; empty, and not
	 * listed by the layout, unless a model sets its count.
	 */
	public final BusRouteConfig muteBus = new BusRouteConfig("Mute Group", "MG", -1);

	/** The number of channels of this mixer: the summed width of its buses. */
	public int channelCount() {
		return getTotalWidth();
	}

	/**
	 * The summed width of all buses of this mixer.
	 */
	public int getTotalWidth() {
		return inputBus.count
				+ auxBus.count
				+ fxReturnBus.count
				+ mixBus.count
				+ groupBus.count
				+ matrixBus.count
				+ fxSendBus.count
				+ mainBus.count
				+ dcaBus.count;
	}

	/**
	 * Assigns bus offsets, links routes to their target buses and builds the sections.
	 */
	public final void layout() {
		// Offsets pack buses in list order: widths 8, 0, 4 give offsets 0, 8, 8.
		List<BusRouteConfig> buses = getBuses();
		int offset = 0;
		for (BusRouteConfig bus : buses) {
			bus.offset = offset;
			// Sources are rebuilt from scratch so repeated layouts do not duplicate entries.
			bus.sources.clear();
			offset += bus.count;
		}

		// Drop empty routes and register each source bus at its target.
		for (BusRouteConfig src : buses) {
			Iterator<BusRoute> it = src.routes.iterator();
			while (it.hasNext()) {
				BusRoute route = it.next();
				if (route.getWidth() == 0) {
					it.remove();
					continue;
				}
				// Targets must also be in getBuses(), or their sources stay stale from an earlier
				// layout.
				route.target.sources.add(src);
			}
		}

		// Make sections of contiguous busses.
		Map<String, BusSection> prefixSet = new LinkedHashMap<>();
		for (BusRouteConfig bus : getBuses()) {
			if (bus.count == 0) {
				// Don't include empty busses.
				continue;
			}

			// Sections are keyed by prefix, so buses sharing a prefix merge into one section.
			BusSection section = prefixSet.get(bus.prefix);
			if (section == null) {
				prefixSet.put(bus.prefix, new BusSection(bus));
				continue;
			}

			// Buses sharing a section must follow each other.
			int expectedOffset = section.offset + section.width;
			// A bus with the same prefix but a gap before it fails the layout, e.g. a section at 0
			// with width 8 and the next bus at 12.
			if (bus.offset != expectedOffset) {
				throw new RuntimeException("Offset doesn't match");
			}
			section.width += bus.count;
		}

		sections = new RangeList<>(prefixSet.values());
		// The sections of channels that feed the mix (inputs, aux inputs, effect returns) and of
		// the outputs it feeds (mixes, groups, matrices, mains, effect sends); DCAs are neither.
		List<BusSection> inputs = new ArrayList<>();
		List<BusSection> outputs = new ArrayList<>();
		for (BusSection section : sections) {
			if (section.bus == inputBus || section.bus == auxBus || section.bus == fxReturnBus) {
				inputs.add(section);
			} else if (section.bus == mixBus || section.bus == groupBus || section.bus == matrixBus
					|| section.bus == mainBus || section.bus == fxSendBus) {
				outputs.add(section);
			}
		}
		inputSections = new RangeList<>(inputs);
		outputSections = new RangeList<>(outputs);
		config = new RouteSpec<>(buses);
		GroupList<ChannelGroup> channelGroups = new GroupList<>();
		for (BusRouteConfig bus : buses) {
			if (bus.count > 0) {
				channelGroups.add(new ChannelGroup(bus));
			}
		}
		groups = channelGroups;
	}

	/**
	 * Creates the routing and takes the slots and labels from it.
	 */
	protected final void init() {
		routerChain = createRouting();
		slots = routerChain.getOptions(0).toArray(new ChannelOption[0]);
		labels = routerChain.getLabels();
	}

	protected abstract Routing createRouting();

	/**
	 * Returns one bus per target offset, sorted by offset; the first route to reach an offset
	 * wins.
	 */
	public List<BusRouteConfig> getActiveRanges() {
		Map<Integer, BusRouteConfig> remap = new HashMap<>();
		for (BusRouteConfig src : getBuses()) {
			for (BusRoute value : src.routes) {
				// The lookup uses the untrimmed target offset while trimmed copies are stored at
				// their shifted offset, so two partial routes into one target can both be added.
				if (remap.get(value.target.offset) != null) {
					continue;
				}

				// A route covering only part of its target gets a trimmed copy of the bus.
				boolean outOfBounds = value.getOffset() != 0 || value.getWidth() != value.target.count;
				if (outOfBounds) {
					// A route at offset 2 and width 4 into a bus at 16 yields a copy at offset 18
					// with width 4.
					BusRouteConfig v = new BusRouteConfig(value.target);
					v.offset += value.getOffset();
					v.count = value.getWidth();
					remap.put(v.offset, v);
				} else {
					remap.put(value.target.offset, value.target);
				}
			}
		}

		List<BusRouteConfig> ranges = new ArrayList<>(remap.values());
		Collections.sort(ranges, new Comparator<BusRouteConfig>() {
			public int compare(BusRouteConfig lhs, BusRouteConfig rhs) {
				return Integer.compare(lhs.offset, rhs.offset);
			}
		});
		return ranges;
	}
}
