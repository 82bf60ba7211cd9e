/*
 * Application root that drives one run of the app: update sets up telemetry, assets, the service
 * and the screen; render draws a frame and then sleeps out the rest of the frame budget; pause,
 * resume and dispose toggle the running flag and forward to the context, screen manager and
 * launcher. The running flag gates resize, which stores the size while stopped so that resume can
 * replay it. Static fields hold frame timing and the id of the thread that ran update, shared by
 * every instance.
 */
package lorviDex.app;

import lorviDex.activity.Activity;
import lorviDex.assets.Assets;
import lorviDex.colors.RgbaColor;
import lorviDex.logging.Log;
import lorviDex.geom.IntPoint;
import lorviDex.app2.Display;
import lorviDex.widgets.Widget;
import lorviDex.host.AppHost;
import lorviDex.launcher.RescaleListener;
import lorviDex.navigation.ActivityRegistry;
import lorviDex.notify.NoticeDispatch;
import lorviDex.effects8.OsInfo;
import lorviDex.platform.Environment;
import lorviDex.service.ServiceProvider;
import lorviDex.effects.EffectSet;
import lorviDex.routing.RoutingHost;
import lorviDex.screen.Screen;
import lorviDex.screen.ScreenManager;
import lorviDex.mix2.Lifecycle;
import lorviDex.css.Stylesheet;
import lorviDex.task.DeferredAction;
import lorviDex.task.FrameTiming;
import lorviDex.telemetry.FileTelemetrySink;
import lorviDex.telemetry.TelemetryEvent;
import lorviDex.telemetry.TelemetryEvents;
import lorviDex.telemetry.TelemetrySink;
import lorviDex.model.Theme;

import org.dranevik.mixingstation.gdx.desktop.MsDesktopLauncher;

/**
 * Application root that ties together the context, launcher, service and current screen.
 */
public class App<CONTEXT extends AppContext<SERVICE>, SERVICE extends Lifecycle> implements Display, ActivityRegistry, ServiceProvider {

	protected final AppHost<SERVICE, ?> launcher;
	private boolean running = false;
	/**
	 * Id of the thread that last ran update; isMainThread compares the calling thread's id against
	 * it, and it stays 0 until update runs.
	 */
	private static long mainThreadId;

	/**
	 * Frame budget in nanoseconds; render sleeps through whatever part of it the screen's render
	 * did not use.
	 */
	public static long targetFrameNanos = FrameTiming.defaultFrameNanos;
	public static long timeScale = 1;
	public static int frameCount;
	/**
	 * Nanoseconds the last screen.render call took, not counting the sleep that follows it.
	 */
	public static long lastFrameNanos;
	public final ScreenManager screenManager;
	public Screen screen = new Screen.Empty();
	/**
	 * Latest size reported by resize while not running; resume applies it and then clears it.
	 */
	private IntPoint pendingResize;
	protected SERVICE service;
	protected final CONTEXT context;

	/**
	 * Starts as the no-op sink; update replaces it with the file sink.
	 */
	public TelemetrySink analytics = new TelemetrySink.NoOpTelemetrySink();
	/** The fonts and shapes the widgets share; made when the app is created (see update), on the render thread. */
	private Assets assets;

	/**
	 * Registers this app with the context before taking the context's screen manager; both casts
	 * are unchecked, so the launcher and context passed in must fit the generic types.
	 */
	public App(MsDesktopLauncher launcher, RoutingHost context) {
		this.launcher = (AppHost<SERVICE, ?>) (AppHost) launcher;
		this.context = (CONTEXT) context;
		this.context.addScreen(this);
		this.screenManager = context.getRenderer();
	}

	public final <APP extends App<?, SERVICE>> AppHost<SERVICE, APP> getLauncher() {
		return (AppHost<SERVICE, APP>) launcher;
	}

	public final void applyStyle(Stylesheet sheet, Theme atlas, boolean defaultFlow) {
		// Deferred with schedule, which postRunnable documents as running on the render thread
		// before the next frame.
		new DeferredAction(() -> {
			EffectSet target = Widget.sharedEffects;
			Stylesheet source = sheet;
			EffectSet effects = target;
			// target and effects are the same shared set; unless sheet already is its stylesheet
			// object, that object's overrides and rules are cleared and sheet's rules copied in,
			// so the stylesheet object the effects hold stays the same.
			if (target.stylesheet != source) {
				effects.stylesheet.overrides.clear();
				effects.stylesheet.rules.clear();
				effects.stylesheet.rules.addAll(source.rules);
			}
			RgbaColor color = source.find("root").getColor("background-color");
			if (color != null) {
				// Channels of 0 to 255 become floats of 0 to 1, e.g. 128 gives about 0.502; a root
				// rule without background-color leaves the previous background.
				effects.red = color.red() / 255f;
				effects.green = color.green() / 255f;
				effects.blue = color.blue() / 255f;
			}
			Widget.sharedEffects.activeTheme = atlas;
			// Only when defaultFlow is set are the screens reloaded to pick up the new style.
			if (defaultFlow) {
				screenManager.reload();
			}
		}).schedule();
	}

	@Override
	public final void update() {
		// Telemetry is set up first so that the created event at the end goes to the file sink.
		analytics = FileTelemetrySink.getInstance();
		analytics.setDirectory(lorviDex.host.AppContext.host.getDataDirectory());

		mainThreadId = Thread.currentThread().getId();
		// Made here, on the render thread (textures need the GL context), so that widgets made
		// later on other threads (e.g. a dialog opened by a background check) find them ready.
		assets = new Assets();

		service.start();

		context.dispose();
		App<CONTEXT, SERVICE> me = this;
		screen = me.screenManager.createScreen();
		// Set only after the screen exists, so a resize from here on reaches that screen instead
		// of being stored.
		running = true;
		me.launcher.create();
		NoticeDispatch.handler = me.launcher.getGraphicsConfig().newDialog();
		screen.prepare();
		context.resume();
		me.launcher.onPause();
		Log.begin();
		String version = me.launcher.getVersionInfo().toString();
		String os = OsInfo.name();
		String uid = context.getUid();
		String hwid = context.getHwid();
		// The record and the created event carry the same version, OS name, uid and hwid.
		analytics.appendRecord(version, os, uid, hwid);
		analytics.addEvent(new TelemetryEvent("app", "created")
				.withData("uid", uid)
				.withData("hwid", hwid)
				.withData("version", version)
				.withData("platform", os));
	}

	public final void rescale(RescaleListener listener) {
		// Disposes the context and rebuilds the screens before telling the listener, so the
		// listener sees the rebuilt screens.
		new DeferredAction(() ->{
			context.dispose();
			screenManager.rebuild();
			listener.rescaled();
		}).execute();
	}

	@Override
	public final void resume() {
		analytics.addEvent(new TelemetryEvent("app", "resume"));

		// The restart work runs only when not running, which is the case after pause and before
		// update; otherwise resume only logs the event and calls Log.begin.
		if (!running) {
			screenManager.prepare();
			App<CONTEXT, SERVICE> me = this;
			me.context.dispose();
			running = true;
			AppHost<SERVICE, ?> launcher = me.launcher;
			me.context.pause();
			me.screenManager.resume();
			me.launcher.onPause();

			// Replayed after running is set, so resize passes it to the screen instead of storing
			// it again.
			if (me.pendingResize != null) {
				me.resize(me.pendingResize.x, me.pendingResize.y);
				me.pendingResize = null;
			}
		}
		Log.begin();
	}

	@Override
	public final void pause() {
		context.show();
		screenManager.pause();
		analytics.addEvent(new TelemetryEvent("app", "pause"));
		// Cleared so that resizes arriving while paused are stored for resume.
		running = false;
		Log.end();
	}

	/** The context that dialogs over the whole window are shown in. */
	public final Context popupContext() {
		return screen.getWindow();
	}

	/** The fonts and shapes all widgets of the application share. */
	public final Assets assets() {
		// Made here on first use when asked for before update; update always replaces it with a
		// new set.
		if (assets == null) {
			assets = new Assets();
		}
		return assets;
	}

	public final CONTEXT getContext() {
		return context;
	}

	public final SERVICE getService2() {
		return service;
	}

	/**
	 * Runs the runnable on the render thread, before the next frame.
	 */
	public final void postRunnable(Runnable runnable) {
		new DeferredAction(runnable).schedule();
	}

	public static boolean isMainThread() {
		long me = Thread.currentThread().getId();
		return me == mainThreadId;
	}

	public static long getMainThreadId() {
		return mainThreadId;
	}

	@Override
	public final <T extends Activity<?, ?, ?>> T getScreenById(int id) {
		return context.getScreenById(id);
	}

	@Override
	public final void dispose() {
		// The dispose events are added before flush so that they are written; the host and the
		// service are only shut down when present.
		Log.end();
		analytics.addEvent(new TelemetryEvent("app", "dispose"));
		analytics.addEvent(new TelemetryEvent("app", "uiDispose"));
		screenManager.release();
		launcher.onCreate();
		context.hide();
		App<CONTEXT, SERVICE> me = this;
		me.analytics.flush();
		me.running = false;
		Environment host = lorviDex.host.AppContext.host;
		if (host != null) {
			host.shutdown();
		}
		Lifecycle service = this.service;
		if (service != null) {
			service.stop();
		}
	}

	@Override
	public final void render() {
		frameCount++;
		// Delta seconds are scaled so that a 60 fps frame of 1/60 s gives a frameDelta of 1.0 and
		// a frameNanos of about 16,666,666.
		lorviDex.page.PageContext.frameNanos = (long) (com.badlogic.gdx.Gdx.graphics.getDeltaTime() * 1.0E9);
		lorviDex.page.PageContext.frameDelta = com.badlogic.gdx.Gdx.graphics.getDeltaTime() * 60f;
		long renderStart = System.nanoTime();
		screen.render();
		long renderEnd = System.nanoTime();
		lastFrameNanos = renderEnd - renderStart;
		// Sleeps the rest of the budget in whole milliseconds, e.g. a 16,000,000 ns budget and a
		// 5,000,000 ns render sleep 11 ms; less than 1 ms left sleeps 0, and an interrupt just
		// ends the sleep.
		if (lastFrameNanos < targetFrameNanos) {
			try {
				Thread.sleep((targetFrameNanos - lastFrameNanos) / 1000000);
			} catch (InterruptedException ignored) {
			}
		}
	}

	@Override
	public final void resize(int width, int height) {
		// While not running, only the latest size is kept and no telemetry event is added.
		if (running) {
			App<CONTEXT, SERVICE> me = this;
			me.analytics.addEvent(TelemetryEvents.resize(width, height));
			me.screen.resize(width, height);
		}
		else {
			pendingResize = new IntPoint(width, height);
		}
	}

	/** The size of the app's screen in pixels, as the backend reports it now. */
	public final lorviDex.ctx.ScreenSize getSize() {
		return new lorviDex.ctx.ScreenSize(com.badlogic.gdx.Gdx.graphics.getWidth(), com.badlogic.gdx.Gdx.graphics.getHeight());
	}

	@Override
	public final Object getService() {
		return service;
	}

	/** Whether the backend can switch the window between fullscreen and windowed mode. */
	public final boolean canToggleFullscreen() {
		// Gdx.graphics is null until the backend has set it up, which counts as not supported.
		return com.badlogic.gdx.Gdx.graphics != null && com.badlogic.gdx.Gdx.graphics.supportsDisplayModeChange();
	}

	/**
	 * Goes fullscreen on the window's monitor, or back to a window of the size it had before it
	 * went fullscreen.
	 */
	public final void toggleFullscreen() {
		com.badlogic.gdx.Graphics graphics = com.badlogic.gdx.Gdx.graphics;
		// The windowed size is saved just before going fullscreen so that leaving fullscreen
		// restores it; fullscreen uses the monitor's current display mode.
		if (graphics.isFullscreen()) {
			graphics.setWindowedMode(windowedWidth, windowedHeight);
		} else {
			windowedWidth = graphics.getWidth();
			windowedHeight = graphics.getHeight();
			graphics.setFullscreenMode(graphics.getDisplayMode());
		}
	}

	/** Window size to return to when leaving fullscreen; the launcher's first window size until then. */
	private int windowedWidth = 1280;
	private int windowedHeight = 800;
}
