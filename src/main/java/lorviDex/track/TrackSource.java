package lorviDex.track;

import lorviDex.channel5.Channel;
import lorviDex.channels.SendSlot;
import lorviDex.choice.ChoiceOption;
import lorviDex.data.DataAdapter;
import lorviDex.devson.Devson;
import lorviDex.devson.DevsonObject;
import lorviDex.devson.DevsonValue;
import lorviDex.entry.EntryFactory;
import lorviDex.entry.LayerEntry;
import lorviDex.entry.Spacer;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.mixer7.OutputTarget;
import lorviDex.node.Node2;
import lorviDex.observe.Property;
import lorviDex.prefs.SettingsView;
import lorviDex.profile.SettingsScope;
import lorviDex.binding7.RouteEntry;
import lorviDex.routing.RouteTable;
import lorviDex.settings4.Identifier;
import lorviDex.source.SourceProvider;
import lorviDex.storage.ItemData;
import lorviDex.storage.LayerData;
import lorviDex.storage.RoutePath;
import lorviDex.surface.Section;
import lorviDex.views.MixerView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The root track host of an open console: the user's layers, the order they are listed in
 * (targets, where a target without a layer is a spacer that splits the layers into banks), the
 * "sends on fader" list, and the selection of the current layer. It is stored as settings scope 0.
 * <p>
 * Layer index -2 stands for the spilled track layer (see {@link #setActive(boolean)}); any other
 * index outside the layer list shows the empty default layer.
 */
public class TrackSource implements TrackHost, SettingsScope {

	/** Chooser value of the spilled track layer. */
	public static final int TRACK_LAYER = -2;

	/** The listed order: passive targets hold a layer, active targets are spacers. */
	public final List<OutputTarget> targets = new ArrayList<>();
	/** The layers of the passive targets, in target order; rebuilt by {@link #notifyChanged()}. */
	public final List<Layer> layers = new ArrayList<>();
	/** The sends offered on the faders, in order. */
	public final List<SendSlot> sends = new ArrayList<>();
	/** Makes every new layer of this host. */
	public final LayerFactory layerFactory;
	/** Routing of the layers' entries onto the console; assigned by the owner that routes them. */
	public LayerRouter routeManager;
	/** Runs the data sources of loaded layers; without it stored data-source items are skipped. */
	public SourceProvider sourceProvider;
	/** Preset sections the host's layers are edited with; filled by their owner. */
	public final List<Section> sections = new ArrayList<>();
	/** Set for restricted (non-pro) builds: the track layer cannot be spilled then. */
	public boolean restricted;
	/** Whether the layer list is being edited. */
	public boolean editing;

	private final ConsoleBase<?> console;
	private final SettingsView settings;
	private final EntryFactory entryFactory;
	private final TrackLayer trackLayer;
	private final LayerBase defaultLayer;
	/**
	 * Copy-on-write, so a listener may add or remove listeners while invalidate walks the list.
	 */
	private final List<Listener> listeners = new CopyOnWriteArrayList<>();
	/** The channel in focus and the layer it was chosen in. */
	private final LayerCursor cursor = new LayerCursor(this);

	/** The index of the current layer; negative values are kept as they are. */
	private final Property<Integer> chooser = DataAdapter.ofValue(0);
	/** The choosers of the layer selection groups, made on first use. */
	private final Map<Integer, Property<Integer>> groupChoosers = new HashMap<>();
	/** How far the strips of the current layer are scrolled; reset when the layers are rebuilt. */
	private final Property<Integer> offset = DataAdapter.ofValue(0);
	/** The console cell the host is pinned to. */
	private final Property<Integer> channel = DataAdapter.ofValue(-1);
	/** Whether the host is pinned to {@link #channel}. */
	private final Property<Boolean> enabled = DataAdapter.ofValue(false);
	/** The pinned cell while the pin is on, otherwise -1. */
	private final Property<Integer> linked = DataAdapter.ofValue(-1);
	/** The layer chosen before the track layer was spilled. */
	private int previousIndex;

	public TrackSource(ConsoleBase<?> console, MixerView view, SettingsView settings) {
		this.console = console;
		this.settings = settings;
		this.entryFactory = new EntryFactory(console);
		this.layerFactory = new ListLayerFactory(console);
		this.trackLayer = new TrackLayer(console, entryFactory, settings);
		this.defaultLayer = new LayerBase(console);
		// Either change recomputes linked and passes the origin on.
		channel.addListener((value, origin) -> updateLinked(origin));
		enabled.addListener((value, origin) -> updateLinked(origin));
	}

	private void updateLinked(Object origin) {
		Integer cell = channel.getValue();
		// Linked is -1 unless the pin is on and a cell is set: cell 5 with enabled false gives -1.
		linked.setValue(enabled.getValue() && cell != null ? cell : -1, origin);
	}

	/**
	 * The choices of the layer selection groups: -1 follows the root host, the others keep a
	 * layer selection of their own.
	 */
	@SuppressWarnings("unchecked")
	public static ChoiceOption<String>[] getSelectionGroups() {
		// Slot 0 is "None" with value -1, matching getSourceProperty(-1). Group i has value i-1,
		// so Group 1 through 5 are 0 through 4.
		ChoiceOption<String>[] groups = new ChoiceOption[6];
		groups[0] = ChoiceOption.of("None", -1);
		for (int i = 1; i < groups.length; ++i) {
			groups[i] = ChoiceOption.of("Group " + i, i - 1);
		}
		return groups;
	}

	/**
	 * The channels-per-layer choices: the counts the setup wizard presets, and 200, which fits
	 * the layers to the width of the screen.
	 */
	@SuppressWarnings("unchecked")
	public static ChoiceOption<String>[] defaultOptions() {
		int[] counts = { 8, 10, 16, 24 };
		ChoiceOption<String>[] options = new ChoiceOption[counts.length + 1];
		for (int i = 0; i < counts.length; ++i) {
			options[i] = ChoiceOption.of(String.valueOf(counts[i]), counts[i]);
		}
		// 200 is the fit-to-screen value. setChannelsPerLayer ignores it and resetDefaults turns
		// it into 8.
		options[counts.length] = ChoiceOption.of("Fit to screen", 200);
		return options;
	}

	public final List<OutputTarget> getTargets() {
		return targets;
	}

	/** Appends a target; a passive target's layer becomes the last layer. */
	public final void addTarget(OutputTarget target) {
		targets.add(target);
		notifyChanged();
	}

	/**
	 * Publishes a change of the targets: the layer list is rebuilt in target order, a current
	 * layer that is gone falls back to the last one, and the listeners are told.
	 */
	public final void notifyChanged() {
		layers.clear();
		for (OutputTarget target : targets) {
			// Only passive targets with a layer become layers. Active targets and passive ones
			// without a source are left out.
			if (target.mode == OutputTarget.MODE_PASSIVE.intValue() && target.source != null)
				layers.add(target.source);
		}
		// Negative values, such as -2 for the track layer, are left as they are. With 3 layers, 4
		// becomes 2; with no layers it becomes 0.
		int index = chooser.getValue();
		if (index >= layers.size())
			chooser.setValue(Math.max(0, layers.size() - 1), this);
		invalidate();
	}

	/** Replaces the sends on fader with a copy of the given list. */
	public final void setSends(List<SendSlot> list) {
		// The list is copied first, so passing sends itself works: clearing first would empty it
		// before addAll.
		List<SendSlot> copy = new ArrayList<>(list);
		sends.clear();
		sends.addAll(copy);
		invalidate();
	}

	/** Whether the console's channels are there to build layers from. */
	public final boolean isAvailable() {
		return console != null && console.channels != null;
	}

	/** The channels the default layers are made of: the visible channels that are not sends. */
	private List<Channel> layerChannels() {
		List<Channel> list = new ArrayList<>();
		if (!isAvailable())
			return list;
		for (Channel ch : console.channels) {
			// Null entries are skipped.
			if (ch != null && !ch.isSendChannel() && ch.isVisible())
				list.add(ch);
		}
		return list;
	}

	/** Drops all targets; their layers are cleared, which releases their data sources. */
	private void clearTargets() {
		for (OutputTarget target : targets) {
			if (target.source != null)
				target.source.clear();
		}
		targets.clear();
	}

	/** Replaces all layers with ones of the given channels, perLayer channels each. */
	private void buildLayers(List<Channel> channels, int perLayer) {
		clearTargets();
		int number = 1;
		// perLayer must be positive, and both callers ensure it. For 20 channels with 8 each:
		// Layer 1 holds 0-7, Layer 2 holds 8-15, Layer 3 holds 16-19.
		for (int from = 0; from < channels.size(); from += perLayer, ++number) {
			Layer layer = layerFactory.create();
			layer.setName("Layer " + number);
			for (Channel ch : channels.subList(from, Math.min(channels.size(), from + perLayer))) {
				int kind = ch.routeInfo.bus != null ? ch.routeInfo.bus.type : 0;
				layer.add(new LayerEntry(ch, new RoutePath(kind, ch.routeInfo.index), -99));
			}
			targets.add(new OutputTarget(layer));
		}
		// The chooser and offset are reset before notifyChanged, so listeners see the first layer
		// unscrolled.
		chooser.setValue(0, this);
		offset.setValue(0, this);
		notifyChanged();
	}

	/**
	 * Rebuilds the layers with the given number of channels each. Values of 0 or less, and 200
	 * (fit to screen, which needs a width), leave the layers as they are.
	 */
	public final void setChannelsPerLayer(int count) {
		if (count <= 0 || count == 200 || !isAvailable())
			return;
		buildLayers(layerChannels(), count);
	}

	/** Rebuilds the layers as count layers sharing the channels evenly. */
	public final void setLayerCount(int count) {
		if (count <= 0 || !isAvailable())
			return;
		List<Channel> channels = layerChannels();
		// Ceiling division: 20 channels in 3 layers gives 7 each, making 7, 7 and 6. Five channels
		// asked for 8 layers give 5 layers of 1. The max keeps perLayer at 1 when there are no
		// channels.
		buildLayers(channels, Math.max(1, (channels.size() + count - 1) / count));
	}

	/**
	 * Rebuilds the layers from the default channels per layer; 200 (fit to screen) uses 8, as in
	 * track mode.
	 */
	public final void resetDefaults() {
		int count = settings.getDefaultChannelsPerLayer();
		// If the stored default is 0 or less, or the console has no channels, nothing is built.
		if (count == 200)
			count = 8;
		setChannelsPerLayer(count);
	}

	@Override
	public final void initDefault() {
		resetDefaults();
	}

	/** Chooses the layer at index, kept within the layer list. */
	public final void setTrackIndex(int index) {
		if (layers.isEmpty())
			return;
		// 9 with 4 layers gives 3, and -2 gives 0, so this never chooses the track layer.
		chooser.setValue(Math.max(0, Math.min(layers.size() - 1, index)), this);
	}

	/** The layer at index, or null when there is none. */
	public final Layer getItem(int index) {
		if (index < 0 || index >= layers.size())
			return null;
		return layers.get(index);
	}

	public final void setEditing(boolean editing) {
		this.editing = editing;
		invalidate();
	}

	/** The cell the host is pinned to, as {@link #getLevelProperty()}. */
	public final Property<Integer> getChannelProperty() {
		return channel;
	}

	/** The cell whose label the host shows, as {@link #getLevelProperty()}. */
	public final Property<Integer> getIndexProperty() {
		return channel;
	}

	/** Drops the layers, the spilled track layer and the sends, then builds the default layers. */
	@Override
	public void reset() {
		// The spill is turned off first, so trackLayer.active is false before the track layer is
		// cleared.
		setActive(false);
		trackLayer.clear();
		clearTargets();
		sends.clear();
		chooser.setValue(0, this);
		// Listeners hear the empty state before resetDefaults rebuilds. If the defaults build
		// nothing, the host stays without layers.
		notifyChanged();
		resetDefaults();
	}

	/** Whether the layers need setting up: the source has no layers yet. */
	public final boolean needsSetup() {
		return !hasLayers();
	}

	/** The listeners told when the source's selection or layers change. */
	public final List<Listener> selectionEvents() {
		return listeners;
	}

	@Override
	public final void addListener(Listener l) {
		// Adding a listener twice is ignored, so it is told once per change.
		if (!listeners.contains(l))
			listeners.add(l);
	}

	@Override
	public final void removeListener(Listener l) {
		listeners.remove(l);
	}

	@Override
	public final LayerRouter getRouter() {
		return routeManager;
	}

	/** Makes the entries of this host's layers from stored routes; layers are saved and loaded with it. */
	public final EntryFactory getEntryFactory() {
		return entryFactory;
	}

	/** The console whose channels the layers hold. */
	public final ConsoleBase<?> getConsole() {
		return console;
	}

	@Override
	public final TrackLayer getTrackLayer() {
		return trackLayer;
	}

	@Override
	public final LayerBase getDefaultLayer() {
		return defaultLayer;
	}

	/** The layer the source is restricted to (see {@link #setFilter}); null while it shows the chosen one. */
	private lorviDex.console.LayerFilter filter;

	/** Restricts the source to the tracks of the filter's layer; null lifts it. */
	public final void setFilter(lorviDex.console.LayerFilter filter) {
		this.filter = filter;
	}

	/** The filter set last, or null. */
	public final lorviDex.console.LayerFilter getFilter() {
		return filter;
	}

	@Override
	public final Layer getLayer() {
		// -2 gives the track layer. Any other index outside the list gives the empty default
		// layer.
		return getLayerAt(chooser.getValue());
	}

	@Override
	public final Property<Integer> getChooserProperty() {
		return chooser;
	}

	/**
	 * One layer per spec, named after it, with the spec's channels by route id; a negative value
	 * makes a spacer. The layers are returned, not added to this host.
	 */
	@Override
	public final List<Layer> createLayers(List<ChannelSpec> spacers, RouteTable<RouteEntry> options) {
		List<Layer> result = new ArrayList<>();
		for (ChannelSpec spec : spacers) {
			Layer layer = layerFactory.create();
			layer.setName(spec.name);
			for (int id : spec.values) {
				if (id < 0) {
					layer.add(new Spacer());
					continue;
				}
				// An id the console does not know still gets an entry, with route kind 0.
				Channel ch = console.findChannel(id);
				int kind = ch != null && ch.routeInfo.bus != null ? ch.routeInfo.bus.type : 0;
				layer.add(entryFactory.create(new RoutePath(kind, id), -99));
			}
			result.add(layer);
		}
		return result;
	}

	@Override
	public final int countLayers(boolean hidden) {
		// True counts every layer, including hidden ones; false counts only the visible ones.
		if (hidden)
			return layers.size();
		int count = 0;
		for (Layer layer : layers) {
			if (layer.getState().visible)
				++count;
		}
		return count;
	}

	@Override
	public final Property<Integer> getOffsetProperty() {
		return offset;
	}

	@Override
	public final Layer getLayerAt(int selected) {
		if (selected == TRACK_LAYER)
			return trackLayer;
		if (selected < 0 || selected >= layers.size())
			return defaultLayer;
		return layers.get(selected);
	}

	@Override
	public final int size() {
		return layers.size();
	}

	@Override
	public final List<Layer> getLayers() {
		return layers;
	}

	/** The console cells of the current layer's channels, in layer order. */
	@Override
	public final List<ChoiceOption<Node2>> getChoices() {
		List<ChoiceOption<Node2>> result = new ArrayList<>();
		if (console.cells == null)
			return result;
		for (LayerEntry entry : getLayer().getItems()) {
			if (entry.channel == null)
				continue;
			for (ChoiceOption<Node2> cell : console.cells) {
				// Cells are matched by identity of their label with the channel, and the first
				// match is taken. Channels without a cell are left out.
				if (cell.label == entry.channel) {
					result.add(cell);
					break;
				}
			}
		}
		return result;
	}

	@Override
	public final List<Section> getSections() {
		return sections;
	}

	@Override
	public final boolean hasLayers() {
		return !layers.isEmpty();
	}

	/**
	 * The first layer of the bank holding the given layer; banks are split by spacers. An index
	 * outside the layer list gives the whole list.
	 */
	@Override
	public final int getStartFor(int value) {
		if (value < 0 || value >= layers.size())
			return 0;
		// With targets L0 L1 spacer L2 L3 spacer L4, layer 3 gives 2 and layer 1 gives 0. A spacer
		// moves the start only until a layer past value has been counted.
		int start = 0, count = 0;
		for (OutputTarget target : targets) {
			if (target.source == null) {
				if (count > value)
					break;
				start = count;
				continue;
			}
			++count;
		}
		return start;
	}

	/** The end (exclusive) of the bank holding the given layer. */
	@Override
	public final int getEndFor(int offset) {
		if (offset < 0 || offset >= layers.size())
			return layers.size();
		// With the same targets, layer 3 gives 4 and layer 4 gives 5. After the last spacer, the
		// end is the layer count.
		int count = 0;
		for (OutputTarget target : targets) {
			if (target.source == null) {
				if (count > offset)
					return count;
				continue;
			}
			++count;
		}
		return count;
	}

	@Override
	public final int getStart() {
		return getStartFor(chooser.getValue());
	}

	@Override
	public final int getEnd() {
		return getEndFor(chooser.getValue());
	}

	/**
	 * Switches the spilled track layer on or off. On, it becomes the current layer (index -2);
	 * off, the layer chosen before comes back. Restricted hosts do not spill.
	 */
	@Override
	public final void setActive(boolean toggled) {
		if (toggled) {
			// A restricted host changes nothing, and the chooser stays where it was.
			if (restricted)
				return;
			// The previous layer is kept only when not already spilled, so turning the spill on
			// twice does not lose the layer to return to.
			int index = chooser.getValue();
			if (index != TRACK_LAYER)
				previousIndex = index;
			trackLayer.active = true;
			chooser.setValue(TRACK_LAYER, this);
		} else {
			trackLayer.active = false;
			// If the chooser moved off the track layer in the meantime, that choice stays.
			if (chooser.getValue() == TRACK_LAYER)
				chooser.setValue(previousIndex, this);
		}
	}

	@Override
	public final void selectPrevious(Object owner) {
		if (layers.isEmpty())
			return;
		// A negative chooser (track layer or none) is first set to layer 0, so stepping starts
		// from the first layer.
		if (chooser.getValue() < 0)
			chooser.setValue(0, owner);
		selectPrevious(chooser, owner);
	}

	@Override
	public final void selectNext(Object owner) {
		if (layers.isEmpty())
			return;
		if (chooser.getValue() < 0)
			chooser.setValue(0, owner);
		selectNext(chooser, owner);
	}

	@Override
	public final Property<Integer> getLinkedProperty() {
		return linked;
	}

	/**
	 * The sends of the console's first channel with a main mix, as its mix lists them (enabled sends
	 * into available channels, each by its slot); none while the console has no such channel.
	 */
	@Override
	public final List<ChoiceOption<lorviDex.send2.SendParam>> getSendOptions() {
		if (console.channels != null) {
			for (Channel channel : console.channels) {
				if (channel != null && channel.mixer != null && channel.mixer.sends != null) {
					// Arrays.asList gives a fixed-size list backed by the array, so adding or
					// removing throws. The empty result below can be changed.
					return java.util.Arrays.asList(channel.mixer.selectSends(console));
				}
			}
		}
		return new java.util.ArrayList<>();
	}

	@Override
	public final Property<Integer> getLevelProperty() {
		return channel;
	}

	@Override
	public final Property<Boolean> getEnabledProperty() {
		return enabled;
	}

	/** The chooser of a layer selection group; -1 is the host's own chooser. */
	@Override
	public final Property<Integer> getSourceProperty(int value) {
		if (value == -1)
			return chooser;
		// Group choosers are made on first request, starting at 0. Neither reset nor save touches
		// them.
		return groupChoosers.computeIfAbsent(value, g -> DataAdapter.ofValue(0));
	}

	@Override
	public final LayerCursor getLayerCursor() {
		return cursor;
	}

	/** The default channels per layer of the settings; 200 fits the strips to each layer. */
	@Override
	public final int getChannelsPerLayer() {
		return settings.getDefaultChannelsPerLayer();
	}

	/** Tells the listeners to read the host again. */
	@Override
	public final void invalidate() {
		// The copy-on-write list lets a listener add or remove listeners during this pass without
		// affecting it.
		for (Listener l : listeners)
			l.onChange();
	}

	@Override
	public final int getKey() {
		return 0;
	}

	@Override
	public final Identifier getIdentifier() {
		// Scope 0, the same as getKey.
		return new Identifier(0, "Layers");
	}

	@Override
	public final String[] getFolderNames() {
		return new String[] { "layers.json", "layers.layers" };
	}

	/** Reads the layers, their order and the sends on fader; a missing file keeps the defaults. */
	@Override
	public void load(File file) throws IOException {
		// A missing file leaves the host exactly as it is.
		if (!file.exists())
			return;
		DevsonObject root = new Devson().load(file);
		List<Layer> loaded = new ArrayList<>();
		DevsonObject[] stored = root.getGroups("layers");
		if (stored != null) {
			for (DevsonObject item : stored) {
				Layer layer = layerFactory.create();
				layer.load(readLayer(item), entryFactory, sourceProvider, console);
				loaded.add(layer);
			}
		}
		// Targets are cleared only after every stored layer is built, so a read that throws leaves
		// the current layers in place.
		clearTargets();
		DevsonObject[] order = root.getGroups("targets");
		if (order != null) {
			for (DevsonObject item : order) {
				// -1, which save writes for spacers, or any index outside the loaded layers
				// becomes an active target, that is, a spacer. A layer that no target names is
				// dropped.
				int index = item.getInt("layer", -1);
				if (index >= 0 && index < loaded.size())
					targets.add(new OutputTarget(loaded.get(index)));
				else
					targets.add(new OutputTarget(OutputTarget.MODE_ACTIVE.intValue()));
			}
		}
		List<SendSlot> slots = new ArrayList<>();
		DevsonObject[] storedSends = root.getGroups("sends");
		if (storedSends != null) {
			for (DevsonObject item : storedSends)
				slots.add(new SendSlot(item.getInt("id", -1), item.getBoolean("enabled", true)));
		}
		sends.clear();
		sends.addAll(slots);
		// Clamped to the loaded layers, giving 0 when none were loaded. notifyChanged then clamps
		// again to the layers the targets actually list.
		chooser.setValue(Math.max(0, Math.min(root.getInt("selected", 0), loaded.size() - 1)), this);
		notifyChanged();
	}

	/** Writes the layers, their order (spacers as layer -1) and the sends on fader. */
	@Override
	public void save(File file) throws IOException {
		if (!file.exists() && !file.createNewFile())
			throw new IOException("Could not create file: " + file.getName());
		DevsonObject root = new DevsonObject();
		DevsonValue storedLayers = new DevsonValue();
		DevsonValue order = new DevsonValue();
		for (Layer layer : layers)
			storedLayers.addGroup(writeLayer(layer.save(entryFactory)));
		for (OutputTarget target : targets) {
			DevsonObject item = new DevsonObject();
			// This points into the "layers" list written above, since it holds each passive
			// target's layer in target order. A target without a source is written as -1.
			item.putInt("layer", target.source == null ? -1 : layers.indexOf(target.source));
			order.addGroup(item);
		}
		DevsonValue storedSends = new DevsonValue();
		for (SendSlot slot : sends) {
			DevsonObject item = new DevsonObject();
			item.putInt("id", slot.sendId);
			item.putBoolean("enabled", slot.enabled);
			storedSends.addGroup(item);
		}
		root.putValue("layers", storedLayers);
		root.putValue("targets", order);
		root.putValue("sends", storedSends);
		// -2, the spilled track layer, is stored as 0, so the spill is never saved.
		root.putInt("selected", Math.max(0, chooser.getValue()));
		new Devson().save(root, file);
	}

	private static DevsonObject writeLayer(LayerData data) {
		DevsonObject o = new DevsonObject();
		o.putString("name", data.name);
		o.putInt("kind", data.kind);
		// The tag is left out when null, and readLayer then reads null back.
		if (data.tag != null)
			o.putString("tag", data.tag);
		o.putBoolean("enabled", data.enabled);
		o.putInt("level", data.level);
		DevsonValue items = new DevsonValue();
		for (ItemData item : data.items) {
			DevsonObject i = new DevsonObject();
			i.putInt("type", item.type);
			i.putInt("source", item.source);
			// Route fields are written only with a route. readLayer restores the route only when
			// routeKind is present.
			if (item.route != null) {
				i.putInt("routeKind", item.route.kind);
				i.putInt("routeIndex", item.route.index);
			}
			if (item.properties != null)
				i.putGroup("properties", item.properties);
			items.addGroup(i);
		}
		o.putValue("items", items);
		return o;
	}

	/**
	 * The stored layer; data-source items (own or shared) are left out while no source provider
	 * is set.
	 */
	private LayerData readLayer(DevsonObject o) {
		LayerData data = new LayerData();
		data.name = o.getString("name", "Layer");
		data.kind = o.getInt("kind", 0);
		data.tag = o.getString("tag", null);
		data.enabled = o.getBoolean("enabled", true);
		data.level = o.getInt("level", 0);
		DevsonObject[] items = o.getGroups("items");
		if (items == null)
			return data;
		for (DevsonObject i : items) {
			ItemData item = new ItemData();
			item.type = i.getInt("type", ItemData.TYPE_ROUTE);
			item.source = i.getInt("source", -99);
			// Without routeKind the item has no route, even if routeIndex is stored.
			if (i.getValue("routeKind") != null)
				item.route = new RoutePath(i.getInt("routeKind", 0), i.getInt("routeIndex", -1));
			// Such items are dropped, not held back, so saving after a load without a provider
			// writes the layer without them.
			boolean shared = item.route != null && item.route.kind == RoutePath.SHARED_SOURCE;
			if ((item.type == ItemData.TYPE_SOURCE || shared) && sourceProvider == null)
				continue;
			item.properties = i.getGroup("properties");
			data.items.add(item);
		}
		return data;
	}
}
