package lorviDex.routing;

import lorviDex.app.App;
import lorviDex.app.Context;
import lorviDex.app3.MainFrame;
import lorviDex.auth.PasswordAuth;
import lorviDex.automix2.MixerScreen;
import lorviDex.connect2.LoginScreen;
import lorviDex.connect2.SyncState;
import lorviDex.connection2.ConnectionState;
import lorviDex.host.AppHost;
import lorviDex.inputdialog.InputDialog;
import lorviDex.mixer5.WindowFixture;
import lorviDex.notify.NoticeDispatch;
import lorviDex.page.PopupHost;
import lorviDex.pages.ViewPage;
import lorviDex.settings.RouteSettings;
import lorviDex.task.DeferredAction;
import lorviDex.ui4.TextEnteredListener;
import org.dranevik.mixingstation.gdx.desktop.MsDesktopLauncher;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

/**
 * Through the window and the web API as the start makes them (-web): the web
 * API's offline open of a Qu16 drives the window from the home through the sync page (5,
 * SyncState) while the connection goes CONNECTING, SYNCHRONIZING, then, once CONNECTED, to the
 * login screen, which asks the console's login source (auth.PasswordAuth, given an admin password
 * here while the console synchronizes): a wrong password keeps the screen, the right one starts the
 * session on the console's mixer page (6). The password box is the system's own (tinyfd), which
 * waits for a user: the test answers in its place. Going back to idle closes the verification
 * dialog, which ends the program, so that step is not taken here. Needs a display (xvfb-run).
 */
class ConnectionPagesTest {

	@TempDir
	File home;

	@Test
	void theWebApisOfflineOpenGoesThroughTheSyncPageAndTheLoginScreenToTheMixerPage() throws Exception {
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
			List<String> notices = new CopyOnWriteArrayList<>();
			NoticeDispatch.handler = (origin, message, level) -> notices.add(message);
			List<TextEnteredListener> box = new CopyOnWriteArrayList<>();
			answerThePasswordBox(launcher.app, box);

			// After each transition, once the window's joins have run on the render thread: the page shown.
			List<ViewPage> shown = new CopyOnWriteArrayList<>();
			byte[] password = MessageDigest.getInstance("SHA-256").digest("secret".getBytes(StandardCharsets.UTF_8));
			service.stateMachine.addListener((t, o) -> {
				if (t.to.kind == ConnectionState.SYNCHRONIZING)
					((PasswordAuth) service.console.extras).adminPassword = password;
				new DeferredAction(() -> shown.add(context.activePage)).schedule();
			});
			HttpResponse<String> open = http.send(HttpRequest.newBuilder(URI.create(web + "/app/mixers/offline"))
					.POST(HttpRequest.BodyPublishers.ofString("{\"consoleId\":7,\"model\":\"Qu16\"}")).build(),
					HttpResponse.BodyHandlers.ofString());
			assertEquals(200, open.statusCode(), open.body());
			for (int i = 0; i < 200 && box.isEmpty(); i++) Thread.sleep(50);

			assertTrue(shown.stream().anyMatch(page -> page instanceof SyncState), "the sync page while synchronizing: " + shown);
			assertInstanceOf(LoginScreen.class, context.activePage, "the login screen once connected");
			assertEquals("Password required", context.getSubtitle());
			assertEquals(1, box.size(), "the password box");
			assertFalse(window.onWindow(() -> box.get(0).onTextEntered("wrong")), "the box stays open");
			assertEquals(List.of("Password is incorrect"), notices);
			assertInstanceOf(LoginScreen.class, window.onWindow(() -> context.activePage), "the screen stays");
			assertTrue(window.onWindow(() -> box.get(0).onTextEntered("secret")));
			for (int i = 0; i < 100 && !(context.activePage instanceof MixerScreen); i++) Thread.sleep(50);
			assertInstanceOf(MixerScreen.class, context.activePage, "the mixer page");
		}
	}

	/** The launcher's dialog host makes password boxes that hand their listener to the test instead of waiting. */
	private static void answerThePasswordBox(App<?, ?> app, List<TextEnteredListener> box) throws ReflectiveOperationException {
		PopupHost dialogs = (PopupHost) Proxy.newProxyInstance(PopupHost.class.getClassLoader(), new Class<?>[] {PopupHost.class},
				(proxy, method, args) -> new InputDialog((Context) args[0]) {
					@Override
					public void show() {
					}

					@Override
					public void setTextListener(TextEnteredListener listener) {
						box.add(listener);
					}
				});
		AppHost<?, ?> launcher = app.getLauncher();
		Field field = App.class.getDeclaredField("launcher");
		field.setAccessible(true);
		field.set(app, Proxy.newProxyInstance(AppHost.class.getClassLoader(), new Class<?>[] {AppHost.class},
				(proxy, method, args) -> method.getName().equals("getGraphicsConfig") ? dialogs : method.invoke(launcher, args)));
	}

	private static boolean answers(HttpClient http, String url) {
		try {
			return http.send(HttpRequest.newBuilder(URI.create(url)).build(), HttpResponse.BodyHandlers.ofString()).statusCode() == 200;
		} catch (Exception e) {
			return false;
		}
	}
}
