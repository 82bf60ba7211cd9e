package lorviDex.mixer5;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.GL30;
import lorviDex.app.App;
import lorviDex.settings.RouteSettings;
import org.dranevik.mixingstation.gdx.desktop.DesktopListener;
import org.dranevik.mixingstation.gdx.desktop.DpiScaler;
import org.dranevik.mixingstation.gdx.desktop.MsDesktopLauncher;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The window tests' window, as the start makes it, with the home folder given; closing it leaves
 * the platform as it was found (OfflinePagesTest, ModelPagesTest, routing.ConnectionPagesTest).
 */
public class WindowFixture implements AutoCloseable {

	public final MsDesktopLauncher launcher;
	private final Thread window;
	private final String userHome = System.getProperty("user.home");
	private final Application app = Gdx.app;
	private final Graphics graphics = Gdx.graphics;
	private final GL20 gl = Gdx.gl, gl20 = Gdx.gl20;
	private final GL30 gl30 = Gdx.gl30;
	private final Files files = Gdx.files;
	private final Input input = Gdx.input;

	public WindowFixture(File home, RouteSettings config) {
		System.setProperty("user.home", home.getPath());
		launcher = new MsDesktopLauncher(a -> new DesktopListener(new DpiScaler(), config));
		window = new Thread(launcher::start, "window");
		window.setDaemon(true);
		// Counted from this window's start (an earlier window test in this JVM has drawn frames too).
		App.frameCount = 0;
		window.start();
	}

	/** Waits (15 s at most) for the window's first frames. */
	public void awaitFrames() throws InterruptedException {
		for (int i = 0; i < 300 && App.frameCount < 10; i++) Thread.sleep(50);
	}

	/** Runs the call on the window's render thread, where the pages are made and drawn. */
	public <T> T onWindow(Callable<T> call) throws Exception {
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

	@Override
	public void close() throws InterruptedException {
		// What was posted to the window before (deferred actions among it) runs there, not in the next window.
		CountDownLatch posted = new CountDownLatch(1);
		Gdx.app.postRunnable(posted::countDown);
		posted.await(10, TimeUnit.SECONDS);
		// The other tests find the platform as they left it (DeferredAction runs inline without an app).
		System.setProperty("user.home", userHome);
		// The app's exit waits for the user to confirm it (MsDesktopLauncher.postToMainThread); the
		// window's loop is ended as the confirmed exit ends it, so that no two windows draw at once.
		try {
			Field running = Lwjgl3Application.class.getDeclaredField("running");
			running.setAccessible(true);
			running.set(Gdx.app, false);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		// A notice's message box (tinyfd's fallback) holds this JVM's output, which Maven waits for, and
		// the window's thread too where a notice is shown there: the boxes end until the window has.
		for (int second = 0; second < 30 && (second == 0 || window.isAlive()); second++) {
			window.join(1000);
			ProcessHandle.current().descendants().forEach(ProcessHandle::destroy);
		}
		// A window still drawing keeps its platform; it ends with the test JVM (a daemon thread).
		if (!window.isAlive()) {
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
