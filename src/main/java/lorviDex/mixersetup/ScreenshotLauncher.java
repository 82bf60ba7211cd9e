/*
 * Runs a headless desktop app that produces one set of screenshots and then exits. When the app
 * pauses, onPause picks a task: activity screenshots when state is 1, otherwise one chosen by
 * createTask from what the configured path holds. It starts that task and writes its manifest or
 * error to result.json under the settings id before exiting. ScreenshotGame skips input setup
 * while state is 0.
 */
package lorviDex.mixersetup;

import lorviDex.crash.CrashReporter;
import lorviDex.devson.DevsonException;
import lorviDex.devson.DevsonObject;
import lorviDex.devson.Reflector;
import lorviDex.flags.RuntimeFlags;
import com.badlogic.gdx.Gdx;
import lorviDex.legacy.LegacyThemeStore;
import lorviDex.logging.LogBroadcaster;
import lorviDex.console.ConsoleSink;
import lorviDex.page.PageContext;
import lorviDex.settings.ProfileInfo;
import lorviDex.settings.RouteSettings;
import lorviDex.support.ErrorLogger;
import lorviDex.routing.RoutingHost;
import lorviDex.profile.SettingsManager;
import lorviDex.storage.AppStorage;
import lorviDex.telemetry.FileTelemetrySink;
import lorviDex.telemetry.TelemetrySink;
import lorviDex.theme.ThemeStore;
import lorviDex.model.Theme;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.function.Function;

import org.dranevik.mixingstation.gdx.desktop.BaseDesktopApp;
import org.dranevik.mixingstation.gdx.desktop.DesktopListener;
import org.dranevik.mixingstation.gdx.desktop.DpiScaler;
import org.dranevik.mixingstation.gdx.desktop.MsDesktopLauncher;

public final class ScreenshotLauncher extends MsDesktopLauncher {
	private final ProfileInfo screenshotSettings;
	/**
	 * This is 0 by default; it selects the task in onPause and gates input setup in
	 * ScreenshotGame.
	 */
	int state = 0;

	public ScreenshotLauncher(Function<BaseDesktopApp<?, ?, ?>, RoutingHost> session,
	    ProfileInfo config) {
		super(session);
		// Logs go to the console, telemetry is discarded and runtime flags are on. A CrashReporter
		// installed as the default handler is marked as already handling a crash.
		LogBroadcaster.setSinks(new ConsoleSink());
		FileTelemetrySink.instance = new TelemetrySink.NoOpTelemetrySink();
		RuntimeFlags.enabled = true;
		Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
		if (handler instanceof CrashReporter) {
			((CrashReporter) handler).handlingCrash = true;
		}
		this.screenshotSettings = config;
	}

	@Override
	public final void onPause() {
		super.onPause();
		// Success, the error callback and any synchronous failure from task setup or start all end
		// the same way: one report to this file, then Gdx.app.exit().
		ErrorLogger reporter = new ErrorLogger(new File(screenshotSettings.id + "/result.json"));
		try {
			ScreenshotTask task;
			if (state == 1) {
				task = new ActivityScreenshots(screenshotSettings, app.screen.getWindow().pageContext);
			} else {
				task = createTask();
			}
			task.start((manifest) -> {
				DevsonObject devson = null;
				try {
					// If the manifest cannot be converted, the trace is printed and a null object
					// is reported.
					devson = Reflector.toDevsonObject(manifest, false);
				} catch (DevsonException e) {
					e.printStackTrace();
				}
				reporter.writeReport(null, devson);
				Gdx.app.exit();
			}, (error) -> {
				error.printStackTrace();
				reporter.writeReport(error, null);
				Gdx.app.exit();
			});
		} catch (Throwable e) {
			e.printStackTrace();
			reporter.writeReport(e, null);
			Gdx.app.exit();
		}
	}

	private ScreenshotTask createTask() throws IOException {
		File source = new File(screenshotSettings.name);
		try {
			// A readable metadata file selects MixerScreenshot, which reads the file again in its
			// start. Only FileNotFoundException falls into the theme branch; other IO errors reach
			// the catch in onPause.
			new SettingsManager(null).readMeta(source);
			return new MixerScreenshot(screenshotSettings, app.screen.getWindow().pageContext);
		} catch (FileNotFoundException e) {
			AppStorage storage = new AppStorage(screenshotSettings.name);
			LegacyThemeStore legacyThemeRegistry = new LegacyThemeStore(storage);
			ThemeStore themeRegistry = new ThemeStore(storage);
			File file = new File(source, "themes");
			if (!file.exists()) {
				throw new IOException("Don't know how to handle " + screenshotSettings.name);
			}
			// Keeps theme json files other than theme_meta_info.json; listFiles returns null on an
			// I/O error.
			File[] themeFiles = file.listFiles((pathname) -> {
				return !pathname.getName().equals("theme_meta_info.json") && pathname.getName().endsWith(".json");
			});
			if (themeFiles == null) {
				throw new IOException("Could not list files");
			}

			// Only the first listed file is imported, and an import failure is just logged before
			// the store's themes are scanned anyway.
			if (themeFiles.length > 0) {
				LogBroadcaster.debug("ScreenshotLauncher", "Importing theme");
				try {
					themeRegistry.importFile(themeFiles[0], 1L);
				} catch (IOException ex) {
					LogBroadcaster.error("ScreenshotLauncher", "Failed: " + ex.getMessage());
				}
				// The first unlocked theme from the current store wins. Failing that, the legacy
				// store is tried, and then the path is rejected.
				for (Theme item : themeRegistry.loadAll()) {
					if (!item.isLocked()) {
						return new MixerSetupTask(screenshotSettings, legacyThemeRegistry, themeRegistry, item, app.screen.getWindow().pageContext);
					}
				}
			}
			LogBroadcaster.debug("ScreenshotLauncher", "Trying old theme format");
			for (Theme item : legacyThemeRegistry.loadAll()) {
				if (!item.isLocked()) {
					return new MixerSetupTask(screenshotSettings, legacyThemeRegistry, themeRegistry, item, app.screen.getWindow().pageContext);
				}
			}
			throw new IOException("Don't know how to handle " + screenshotSettings.name);
		}
	}

	@Override
	public final boolean isHeadless() { return true;}

	public static final class ScreenshotGame extends DesktopListener {
		private final ScreenshotLauncher launcher;

		public ScreenshotGame(DpiScaler scaling, RouteSettings config, BaseDesktopApp app) {
			super(scaling, config);
			this.launcher = (ScreenshotLauncher) app;
		}

		@Override
		public final void initInput() {
			if (launcher.state == 0) return;
			super.initInput();
		}
	}
}
