package lorviDex.mixersetup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Files;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.GdxNativesLoader;
import lorviDex.app3.MainFrame;
import lorviDex.canvas.Layout;
import lorviDex.canvas.LayoutFactory;
import lorviDex.canvas.LayoutManager;
import lorviDex.connection2.ConnectionState;
import lorviDex.connection2.ServerConnection;
import lorviDex.host.AppContext;
import lorviDex.logging3.MessageQueue;
import lorviDex.mix2.MixService;
import lorviDex.platform.DefaultEnvironment;
import lorviDex.prefs.GlobalSettings;
import lorviDex.processor.ProcessorBase;
import lorviDex.profile.SettingsInfo;
import lorviDex.profile.SettingsManager;
import lorviDex.scope.ScopeFilter;
import lorviDex.scope.ScopeList;
import lorviDex.storage.StorageManager;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Proxy;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

/**
 * Job (d), below the window: a settings folder as the program saves it (an X18 opened offline, two
 * layouts) is read as the screenshot command reads it, and each of its layouts is drawn to a file
 * through the grab, the framebuffer standing in for GL. Layouts belong to licensed (pro) runs: the
 * test starts where such a run is once the check has answered (the layouts scope registered as
 * MainFrame.initConsole does), without passing it. Drawing the pages needs GL: see the README.
 */
class ScreenshotJobTest {

	@TempDir
	File home;

	@Test
	void eachLayoutOfASavedSettingsFolderIsDrawnToItsFile() throws Exception {
		// Skipped when XDG_CONFIG_HOME is set, since the data folder would then not follow
		// user.home, which is the only thing the test redirects.
		assumeTrue(System.getenv("XDG_CONFIG_HOME") == null, "the data folder would follow XDG_CONFIG_HOME");
		// These globals are saved here so the finally block can put them back for the tests that
		// run after this one.
		String userHome = System.getProperty("user.home");
		Graphics graphics = Gdx.graphics;
		GL20 gl = Gdx.gl;
		com.badlogic.gdx.Files files = Gdx.files;
		try {
			// This must come before StorageManager is created, so that storage resolves inside the
			// temporary folder.
			System.setProperty("user.home", home.getPath());
			AppContext.install(new DefaultEnvironment());
			StorageManager storage = new StorageManager();
			storage.initStorage();
			MixService service = new MixService(new GlobalSettings(), new MessageQueue("screenshot-test"), storage);
			// The result callbacks do nothing; the loop below waits for CONNECTED instead.
			service.connector.connectAsync(ProcessorBase.create(2).engine.findFirmware("XR18"), ScopeFilter.of(ScopeList.ofFoh()),
					new ServerConnection.NoOpConnectionCallback(), (device, console) -> {});
			// Waits at most 300 × 10 ms = 3 s. A timeout does not fail the test here by itself.
			for (int i = 0; i < 300 && service.stateMachine.state.kind != ConnectionState.CONNECTED; i++)
				Thread.sleep(10);
			MainFrame frame = new MainFrame(service.globalSettings, service.queue, storage);
			frame.console = service.console;
			LayoutManager layouts = new LayoutManager(frame, service.globalSettings.appSettings.getChannelStrip());
			// The layouts become a scope of the session, which is what lets create save them and
			// load bring them back.
			service.session.addScope(layouts);
			for (String name : new String[] {"Mixer", "Drums"}) {
				Layout layout = new LayoutFactory(layouts).create(0);
				layout.setName(name);
				layouts.registerLayout(layout);
			}
			SettingsInfo saved = service.session.create("shot", null, service.console.getContext());

			// As ScreenshotLauncher.createTask and MixerScreenshot read it: the meta, then scopes 0 and 1.
			SettingsInfo metadata = new SettingsManager(null).readMeta(saved.folder);
			assertEquals(2, metadata.consoleId);
			// Resetting before load means the names checked below are the loaded state.
			service.session.resetAll();
			// Loads scopes 0 and 1, the same ones the screenshot command loads.
			service.session.load(metadata, List.of(0, 1));
			assertEquals(List.of("Mixer", "Drums"), layouts.layouts.stream().map(l -> l.settings.name).toList());

			GdxNativesLoader.load();
			// Only getWidth and getHeight answer, with 8 × 4. Any other call with a primitive
			// result would throw, because the handler returns null.
			Gdx.graphics = (Graphics) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {Graphics.class},
					(p, m, a) -> m.getName().equals("getWidth") ? 8 : m.getName().equals("getHeight") ? 4 : null);
			// Every GL call is a no-op, so the files get the proxy's size but no drawn pixels.
			Gdx.gl = (GL20) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {GL20.class}, (p, m, a) -> null);
			Gdx.files = new Lwjgl3Files();
			File output = new File(home, "out");
			output.mkdir();
			for (Layout layout : layouts.layouts)
				ScreenGrabber.saveScreenshot(new File(output, "layout-screenshot-" + layout.layoutId + ".png").getPath());
			for (Layout layout : layouts.layouts) {
				BufferedImage image = ImageIO.read(new File(output, "layout-screenshot-" + layout.layoutId + ".png"));
				// The image size comes only from the Graphics proxy.
				assertEquals(8, image.getWidth());
				assertEquals(4, image.getHeight());
			}
			service.queue.stop();
		} finally {
			// Restored even when an assertion fails, since these are global to the test JVM.
			System.setProperty("user.home", userHome);
			Gdx.graphics = graphics;
			Gdx.gl = gl;
			Gdx.files = files;
		}
	}
}
