/*
 * A scene preset. loadScene snapshots every channel's sections, the console pages and each effect
 * module into SceneData and serializes it into data. start binds data back and builds a root group
 * of the console node, the channel strips and, when bit 1 of routing.index is set, the FX racks.
 * It then prepares the root, sets the tracker total to the summed weight and processes. cancel
 * stops that tree mid-run, and describe reads channel names without applying anything.
 */
package lorviDex.scene5;

import lorviDex.address.ChannelAddress;
import lorviDex.annotations.FieldOption;
import lorviDex.channel5.Channel;
import lorviDex.channel6.Params;
import lorviDex.console5.ConsolePages;
import lorviDex.devson.DevsonException;
import lorviDex.devson.DevsonObject;
import lorviDex.devson.ObjectBinder;
import lorviDex.devson.Reflector;
import lorviDex.util.BitUtils;
import lorviDex.fx2.FxSettingsLoader;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.preset2.PresetBase;
import lorviDex.preset2.ScopedPresetProvider;
import lorviDex.progress.ProgressListener;
import lorviDex.progress.ProgressTracker;
import lorviDex.routes.RouteOption;
import lorviDex.routes.RouteSpec;
import lorviDex.settings4.SettingsError;
import lorviDex.surface.ChannelSections;
import lorviDex.surface.RoutingTable;
import lorviDex.surface.SectionEntry;
import lombok.SneakyThrows;

import java.util.ArrayList;
import java.util.List;

public final class Scene extends ScopedPresetProvider {
	private ChannelGroup root;
	private RoutingTable routingTable;

	public Scene(ConsoleBase<?> console) {
		super(console, null);
	}

	@Override
	public final List<SectionEntry> createPipeline() {
		List<SectionEntry> pages = ConsolePages.defaultPages();

		return new ArrayList<>(pages);
	}

	@Override
	public final String getCategory() {
		return "scene";
	}

	public final SceneInfo describe() {
		SceneInfo info = new SceneInfo();

		SceneData scene = new SceneData();
		ObjectBinder.bind(scene, data, false);

		SceneInfo.ChannelInfo item;
		DevsonObject nameGroup;
		DevsonObject generic;
		for (ChannelRef entry : scene.channels) {
			info.channels.add(item = new SceneInfo.ChannelInfo());
			item.name = "";
			item.channel = entry.ref;
			nameGroup = entry.data.getGroup("name");
			// Channels without a name or generic group keep the name "" and the default index 0.
			if (nameGroup == null || (generic = nameGroup.getGroup("generic")) == null) continue;

			item.name = generic.getString(Params.NameParams.nameKey.key, "");
			// An empty generic name falls back to the "fixed" entry.
			if (item.name.equals("")) {
				item.name = nameGroup.getString("fixed", "");
			}

			item.index = generic.getInt(Params.NameKeys.INDEX.key, -1);
		}

		return info;
	}

	@Override
	public void cancel() {
		if (root != null) root.stop();
	}

	@Override
	@SneakyThrows
	public void apply(Channel focused, int sections) {
		// Always throws; scenes are restored through start instead.
		throw new DevsonException();
	}

	public final void loadScene(RoutingTable routing) {
		routingTable = routing;
		scope = routing.index;
		SceneData scene = new SceneData();
		Channel channel;
		ChannelRef entry;
		PresetBase context;
		ChannelSections section;
		RouteSpec<RouteOption> spec = source.model.config;
		for (Channel value : source.channels) {
			channel = value;
			section = new ChannelSections(source);
			context = section;
			section.copyFrom(channel, -1);
			entry = new ChannelRef();
			entry.ref = ChannelAddress.of(spec, channel.routeInfo.index);
			entry.data = context.getMeta();
			scene.channels.add(entry);
		}

		ConsolePages pages = new ConsolePages(source);
		context = pages;
		pages.copyFrom(null, -1);

		scene.console = context.getMeta();

		if (source.effects != null) {
			FxSettingsLoader loader = new FxSettingsLoader(source);
			// Assumes moduleList holds at least as many entries as modules.
			for (int i = 0; i < source.effects.modules.length; i++) {
				// Pairs modules[i] with moduleList entry i, one stored effect per module.
				loader.saveFx(source.effects.modules[i], source.effects.moduleList.get(i));
				scene.effects.add(loader.getMeta());
			}
		}

		data = Reflector.toDevsonObject(scene, false);
	}

	@SneakyThrows
	public final void start(RoutingTable routing, ProgressListener listener) {
		SceneData scene;
		ProgressTracker tracker;
		SettingsError error = null;
		scene = new SceneData();
		ObjectBinder.bind(scene, data, false);

		ArrayList<SceneNode> nodes = new ArrayList<>();
		nodes.add(new ConsoleChannel(scene, source));

		nodes.add(new ChannelStrips(scene, source));

		if (BitUtils.isSet(routing.index, 1)) {
			nodes.add(new FxRacks(scene, source));
		}

		tracker = new ProgressTracker(listener);
		// Kept in a field so that cancel can stop the running tree.
		root = new ChannelGroup(scene, source, nodes);
		// A prepare error is held so that process still runs and is rethrown afterwards; if
		// process throws first, that exception propagates instead.
		try {
			root.prepare(routing);
		} catch (SettingsError e) {
			error = e;
		}
		tracker.total = root.getWeight();
		root.process(tracker);

		if (error != null) {
			throw error;
		}
	}

	/**
	 * One stored channel: its address plus the section metadata captured by loadScene.
	 */
	public static final class ChannelRef {
		@FieldOption(description = "ref")
		public ChannelAddress ref;

		@FieldOption(description = "data")
		public DevsonObject data;
	}

	public static final class SceneData {
		@FieldOption(description = "ch")
		public List<ChannelRef> channels = new ArrayList<>();

		@FieldOption(description = "fx")
		public List<DevsonObject> effects = new ArrayList<>();

		@FieldOption(description = "console")
		public DevsonObject console;
	}
}
