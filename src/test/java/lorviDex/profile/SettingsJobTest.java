package lorviDex.profile;

import lorviDex.app3.MainFrame;
import lorviDex.canvas.Layout;
import lorviDex.canvas.LayoutFactory;
import lorviDex.canvas.LayoutManager;
import lorviDex.channel5.Channel;
import lorviDex.connection2.ConnectionState;
import lorviDex.connection2.ServerConnection;
import lorviDex.host.AppContext;
import lorviDex.logging3.MessageQueue;
import lorviDex.mix2.MixService;
import lorviDex.platform.DefaultEnvironment;
import lorviDex.preset2.PresetRecord;
import lorviDex.preset2.PresetStore;
import lorviDex.prefs.GlobalSettings;
import lorviDex.processor.ProcessorBase;
import lorviDex.scope.ScopeFilter;
import lorviDex.scope.ScopeList;
import lorviDex.storage.StorageManager;
import lorviDex.storage.ZipUtils;
import lorviDex.strip.UiProfile;
import lorviDex.strip3.StripList;
import lorviDex.surface.ChannelSections;
import lorviDex.track.TrackSource;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

/**
 * Job (e): what one start saves (console settings, layers, layouts, a channel preset with its EQ)
 * the next start reads back, and a settings bundle as the share action writes it imports into
 * another storage.
 * Layouts and local presets are for licensed (pro) runs; the test starts where a licensed run is
 * once the check has answered (the layouts scope registered as MainFrame.initConsole does), without
 * passing it.
 */
class SettingsJobTest {

	@TempDir
	File home;

	/** A start: the app's storage and service, and an X18 opened offline as the program connects. */
	private static MixService start() throws Exception {
		StorageManager files = new StorageManager();
		files.initStorage();
		MixService service = new MixService(new GlobalSettings(), new MessageQueue("settings-test"), files);
		service.connector.connectAsync(ProcessorBase.create(2).engine.findFirmware("XR18"), ScopeFilter.of(ScopeList.ofFoh()),
				new ServerConnection.NoOpConnectionCallback(), (device, console) -> {});
		for (int i = 0; i < 300 && service.stateMachine.state.kind != ConnectionState.CONNECTED; i++)
			Thread.sleep(10);
		assertEquals(ConnectionState.CONNECTED, service.stateMachine.state.kind);
		return service;
	}

	private String folder(String name) {
		File folder = new File(home, name);
		folder.mkdir();
		return folder.getPath();
	}

	/** The layouts scope of a licensed run, on a frame of the service's console. */
	private static LayoutManager layouts(MixService service) {
		MainFrame frame = new MainFrame(service.globalSettings, service.queue, service.fileStore);
		frame.console = service.console;
		LayoutManager layouts = new LayoutManager(frame, service.globalSettings.appSettings.getChannelStrip());
		service.session.addScope(layouts);
		return layouts;
	}

	@Test
	void loadingAnotherProjectDropsTheStripProfilesOfTheOneBefore() throws Exception {
		assumeTrue(System.getenv("XDG_CONFIG_HOME") == null, "the data folder would follow XDG_CONFIG_HOME");
		String userHome = System.getProperty("user.home");
		try {
			System.setProperty("user.home", folder("c"));
			AppContext.install(new DefaultEnvironment());
			MixService service = start();
			LayoutManager layouts = layouts(service);
			File plain = new File(folder("plain"), "layouts.json");
			layouts.save(plain);
			// a strip profile made as the channel strip editor makes one, saved with its project
			UiProfile profile = new UiProfile(service.globalSettings.appSettings.getChannelStrip());
			profile.name = "Custom-0";
			profile.uuid = "strip-1";
			layouts.stripSettings.put(profile.uuid, profile);
			layouts.stripSources.put(profile.uuid, new StripList(profile.settings, layouts.context));
			File withStrip = new File(folder("strip"), "layouts.json");
			layouts.save(withStrip);
			layouts.load(withStrip);
			assertEquals(List.of("strip-1"), List.copyOf(layouts.stripSettings.keySet()));
			layouts.load(plain);
			assertTrue(layouts.stripSettings.isEmpty());
			assertNull(layouts.stripSources.get("strip-1"));
			service.queue.stop();
		} finally {
			System.setProperty("user.home", userHome);
		}
	}

	@Test
	void savedSettingsLayoutsAndPresetsAreReadBackAndABundleImports() throws Exception {
		assumeTrue(System.getenv("XDG_CONFIG_HOME") == null, "the data folder would follow XDG_CONFIG_HOME");
		String userHome = System.getProperty("user.home");
		try {
			System.setProperty("user.home", folder("a"));
			AppContext.install(new DefaultEnvironment());
			MixService first = start();
			((TrackSource) first.rootModule).getChooserProperty().setValue(3, this);
			first.device.fbtSensitivity = 5f;
			LayoutManager layouts = layouts(first);
			for (String name : new String[] {"Mixer", "Drums"}) {
				Layout layout = new LayoutFactory(layouts).create(0);
				layout.setName(name);
				layouts.registerLayout(layout);
			}
			Channel vox = first.console.channels[0];
			vox.getNameValue().setValue("Vox", this);
			vox.eq1.getBands()[0].getFilterType().setValue(4, this);
			ChannelSections preset = new ChannelSections(first.console);
			preset.copyFrom(vox, 1 << 1 | 1 << 4); // the Config (name, colour) and EQ sections
			PresetStore.getInstance(first.fileStore.getStorage()).createPreset(preset, "lead");
			first.autoSaveChecked();
			SettingsInfo shot = first.session.create("shot", null, first.console.getContext());
			File bundle = new File(home, "shot.msz");
			ZipUtils.zipFiles(shot.folder, new FileOutputStream(bundle), null, null);
			first.queue.stop();

			PresetStore.instance = null;
			MixService next = start();
			assertEquals(3, ((TrackSource) next.rootModule).getChooserProperty().getValue());
			assertEquals(5f, next.device.fbtSensitivity);
			LayoutManager read = layouts(next);
			next.session.loadByName("default", List.of(1), null);
			assertEquals(List.of("Mixer", "Drums"), read.layouts.stream().map(l -> l.settings.name).toList());
			PresetRecord lead = PresetStore.getInstance(next.fileStore.getStorage()).findByName("lead", "ch");
			assertNotNull(lead);
			ChannelSections restored = new ChannelSections(next.console);
			restored.init(PresetStore.readMeta(lead));
			restored.restore(next.console.channels[1], 1 << 1 | 1 << 4);
			assertEquals("Vox", next.console.channels[1].getNameValue().getValue());
			assertEquals(4, next.console.channels[1].eq1.getBands()[0].getFilterType().getValue());
			next.queue.stop();

			System.setProperty("user.home", folder("b"));
			MixService other = start();
			File unpacked = new File(home, "unpack");
			unpacked.mkdir();
			ZipUtils.unzip(new FileInputStream(bundle), unpacked, null);
			SettingsInfo imported = new SettingsManager(other.fileStore.getStorage().createFolderFor(other.console.model)).relocate(unpacked, false);
			assertEquals("shot", imported.name);
			assertEquals(List.of("shot"), other.session.listSettings().stream().map(s -> s.name).toList());
			other.session.loadByName("shot", null, null);
			assertEquals(3, ((TrackSource) other.rootModule).getChooserProperty().getValue());
			other.queue.stop();
		} finally {
			System.setProperty("user.home", userHome);
		}
	}
}
