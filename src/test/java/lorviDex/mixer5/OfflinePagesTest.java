package lorviDex.mixer5;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.GL30;
import com.badlogic.gdx.utils.ScreenUtils;
import lorviDex.app.App;
import lorviDex.app.Context;
import lorviDex.app3.MainFrame;
import lorviDex.observe.Property;
import lorviDex.prefs.GlobalSettings;
import lorviDex.prefs.MixerInfo;
import lorviDex.rta.RtaState;
import lorviDex.rta3.RtaView;
import lorviDex.settings.RouteSettings;
import lorviDex.subscription.ValueAdjuster;
import lorviDex.usersettings.MixerSettings;
import org.dranevik.mixingstation.gdx.desktop.DesktopListener;
import org.dranevik.mixingstation.gdx.desktop.DpiScaler;
import org.dranevik.mixingstation.gdx.desktop.MsDesktopLauncher;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

/**
 * Issue 34 (a), through the window as the start makes it: the home's Offline action opens an XR18
 * with no hardware on the mixer page; its channel, group, scene and meter pages build and draw, and
 * a fader set on the console moves the first strip's fader on screen. Needs a display (xvfb-run).
 * Issue 42: a settings page (General, an AppPage) that comes back on screen from the Save/Load page
 * reloads the settings stored meanwhile, and an RTA view shows its console again when the main
 * frame's RTA value changes.
 */
class OfflinePagesTest {

	@TempDir
	File home;

	private Thread window;

	@Test
	void anXr18OpenedOfflineDrawsItsPagesAndAFaderShowsItsNewValue() throws Exception {
		assumeTrue(System.getenv("DISPLAY") != null, "the window needs a display");
		String userHome = System.getProperty("user.home");
		Application app = Gdx.app;
		Graphics graphics = Gdx.graphics;
		GL20 gl = Gdx.gl, gl20 = Gdx.gl20;
		GL30 gl30 = Gdx.gl30;
		Files files = Gdx.files;
		Input input = Gdx.input;
		System.setProperty("user.home", home.getPath());
		try {
			offlinePagesAndFader();
		} finally {
			// The other tests find the platform as they left it (DeferredAction runs inline without an app).
			System.setProperty("user.home", userHome);
			// The exit waits for the in-app confirmation (MsDesktopLauncher.postToMainThread): a window
			// still drawing keeps its platform, and it ends with the test JVM (a daemon thread).
			if (window == null || !window.isAlive()) {
				Gdx.app = app;
				Gdx.graphics = graphics;
				Gdx.gl = gl;
				Gdx.gl20 = gl20;
				Gdx.gl30 = gl30;
				Gdx.files = files;
				Gdx.input = input;
			}
		}
	}

	private void offlinePagesAndFader() throws Exception {
		MsDesktopLauncher launcher = new MsDesktopLauncher(app -> new DesktopListener(new DpiScaler(), new RouteSettings()));
		window = new Thread(launcher::start3, "window");
		window.setDaemon(true);
		// Counted from this window's start (an earlier window test in this JVM has drawn frames too).
		App.frameCount = 0;
		window.start();
		try {
			for (int i = 0; i < 300 && App.frameCount < 10; i++) Thread.sleep(50);

			MainFrame service = onWindow(() -> {
				Context context = launcher.app.screen.getWindow();
				MixerInfo entry = new MixerInfo();
				entry.consoleId = 2;
				((MixingStation) context.activePage).onMixerAction(2, entry);
				assertEquals(6, context.activePage.id, "the mixer page");
				for (int page : new int[] {9, 10, 11, 12, 13, 14, 27, 28, 35, 51, 57}) {
					context.openPage(context.getPage(page));
					launcher.app.screen.render();
					context.close();
				}
				return launcher.app.getService2();
			});

			// The first strip sits at the window's left edge; its fader reads the first channel's level.
			int[] strip = {0, 0, 140, Gdx.graphics.getHeight()};
			byte[] before = onWindow(() -> pixels(launcher, strip));
			Property<Float> fader = service.console.channels[0].mixer.fader;
			CompletableFuture<Object> set = new CompletableFuture<>();
			service.queue.enqueue(() -> set.complete(new ValueAdjuster().setValue(fader, "val", -10f)));
			set.get(5, TimeUnit.SECONDS);
			assertEquals("-10.0 dB", fader.getValueType().format(fader.getProportion()));
			assertFalse(Arrays.equals(before, onWindow(() -> pixels(launcher, strip))), "the strip shows the new level");
			onWindow(() -> settingsAndRtaFollowTheirSources(launcher.app.screen.getWindow(), service));
		} finally {
			Gdx.app.exit();
			window.join(10000);
			// A notice's message box (tinyfd's fallback where no notification tool is installed) holds
			// this JVM's output, and Maven waits for that to close: end the boxes the window opened.
			ProcessHandle.current().descendants().forEach(ProcessHandle::destroy);
		}
	}

	private static Object settingsAndRtaFollowTheirSources(Context context, MainFrame frame) throws Exception {
		context.openPage(context.getPage(15));
		context.openPage(context.getPage(18));
		GlobalSettings stored = new GlobalSettings();
		stored.restPort = 33042;
		stored.save(frame.fileStore.getStorage());
		MixerSettings storedDevice = new MixerSettings(frame.eventBus);
		storedDevice.fbtSensitivity = 5f;
		storedDevice.save(frame.fileStore.folderStorage);
		context.close();
		assertEquals(33042, frame.globalSettings.restPort);
		assertEquals(5f, frame.device.fbtSensitivity);

		RtaView view = new RtaView(context, null);
		assertTrue(view.visible, "the XR18 has an analyser");
		RtaState analyser = frame.console.rta;
		frame.console.rta = null;
		frame.rta.value.setValue(new RtaState(), null);
		assertFalse(view.visible, "a console without an analyser hides the view");
		frame.console.rta = analyser;
		frame.rta.value.setValue(analyser, null);
		assertTrue(view.visible);
		return null;
	}

	private static byte[] pixels(MsDesktopLauncher launcher, int[] area) {
		launcher.app.screen.render();
		return ScreenUtils.getFrameBufferPixels(area[0], area[1], area[2], area[3], false);
	}

	/** Runs the call on the window's render thread, where the pages are made and drawn. */
	private static <T> T onWindow(Callable<T> call) throws Exception {
		CompletableFuture<T> result = new CompletableFuture<>();
		Gdx.app.postRunnable(() -> {
			try {
				result.complete(call.call());
			} catch (Throwable e) {
				result.completeExceptionally(e);
			}
		});
		return result.get(60, TimeUnit.SECONDS);
	}
}
