package lorviDex.routing;

import lorviDex.app.Context;
import lorviDex.app3.MainFrame;
import lorviDex.automix2.MixerScreen;
import lorviDex.connect2.SyncState;
import lorviDex.mixer5.WindowFixture;
import lorviDex.pages.ViewPage;
import lorviDex.settings.RouteSettings;
import lorviDex.task.DeferredAction;
import org.dranevik.mixingstation.gdx.desktop.MsDesktopLauncher;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

/**
 * Issue 41, through the window and the web API as the start makes them (-web): the web API's
 * offline open drives the window from the home through the sync page (5, SyncState) to the
 * console's mixer page (6), as the connection goes CONNECTING, SYNCHRONIZING, CONNECTED. Going back
 * to idle closes the verification dialog, which ends the program, so that step is not taken here.
 * Needs a display (xvfb-run).
 */
class ConnectionPagesTest {

	@TempDir
	File home;

	@Test
	void theWebApisOfflineOpenTakesTheWindowThroughTheSyncPageToTheMixerPage() throws Exception {
		assumeTrue(System.getenv("DISPLAY") != null, "the window needs a display");
		RouteSettings config = new RouteSettings();
		try (ServerSocket free = new ServerSocket(0)) {
			config.bus = free.getLocalPort();
		}
		try (WindowFixture window = new WindowFixture(home, config)) {
			MsDesktopLauncher launcher = window.launcher;
			String web = "http://127.0.0.1:" + config.bus;
			HttpClient http = HttpClient.newHttpClient();
			// The web API answers once the host's services (and its state machine listeners) are up.
			for (int i = 0; i < 300 && !answers(http, web + "/app/state"); i++) Thread.sleep(50);
			Context context = launcher.app.screen.getWindow();
			MainFrame service = launcher.app.getService2();
			assertEquals(1, context.activePage.id, "the home");

			// After each transition, once the window's joins have run on the render thread: the page shown.
			List<ViewPage> shown = new CopyOnWriteArrayList<>();
			service.stateMachine.addListener((t, o) -> new DeferredAction(() -> shown.add(context.activePage)).schedule());
			HttpResponse<String> open = http.send(HttpRequest.newBuilder(URI.create(web + "/app/mixers/offline"))
					.POST(HttpRequest.BodyPublishers.ofString("{\"consoleId\":2,\"model\":\"XR18\"}")).build(),
					HttpResponse.BodyHandlers.ofString());
			assertEquals(200, open.statusCode(), open.body());
			for (int i = 0; i < 200 && (shown.isEmpty() || shown.get(shown.size() - 1).id != 6); i++) Thread.sleep(50);

			assertTrue(shown.stream().anyMatch(page -> page instanceof SyncState), "the sync page while synchronizing: " + shown);
			assertInstanceOf(MixerScreen.class, shown.get(shown.size() - 1), "the mixer page once connected");
			assertSame(context.activePage, shown.get(shown.size() - 1));
		}
	}

	private static boolean answers(HttpClient http, String url) {
		try {
			return http.send(HttpRequest.newBuilder(URI.create(url)).build(), HttpResponse.BodyHandlers.ofString()).statusCode() == 200;
		} catch (Exception e) {
			return false;
		}
	}
}
