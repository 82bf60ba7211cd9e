/*
 * Renders the layouts of a saved mixer setup. start reads the setup's metadata from the file named
 * by the settings, sizes the window to the recorded screen's aspect ratio and scale, and then
 * connects to the recorded console on a worker thread. When the connection arrives, capture resets
 * the session, fixes the strip controls, loads the setup and screenshots every layout. Each layout
 * is shown either on the mixer page or in a layout editor, and the entries go into the manifest
 * handed to the result callback.
 */
package lorviDex.mixersetup;

import lorviDex.host.AppContext;
import lorviDex.window.DesktopGraphics;
import lorviDex.settings4.SettingsBatchException;
import lorviDex.layout9.LayoutEditor;
import lorviDex.strip.FaderLayout;
import lorviDex.strip.LayoutItem;
import lorviDex.app3.MainFrame;
import lorviDex.app2.Gdx;
import lorviDex.canvas.Layout;
import lorviDex.app.Context;
import lorviDex.page.PageContext;
import lorviDex.settings.ProfileInfo;
import lorviDex.render.DeferredAction;
import lorviDex.profile.SettingsInfo;
import lorviDex.profile.SettingsManager;
import lorviDex.windowing.WindowUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class MixerScreenshot extends ScreenshotTask {
	/**
	 * start sets this and capture reads it, so capture depends on start having run first.
	 */
	private SettingsInfo metadata;

	protected MixerScreenshot(ProfileInfo settings, PageContext context) {
		super(settings, context);
	}

	@Override
	public final void start(ResultCallback resultCallback, ErrorCallback errorCallback) {
		super.start(resultCallback, errorCallback);

		File source = new File(settings.name);
		SettingsManager settingsManager = new SettingsManager(null);
		try {
			metadata = settingsManager.readMeta(source);
		} catch (IOException e) {
			throw new RuntimeException(e.getMessage());
		}
		// Missing keys fall back to -1 or 0, which the check below rejects.
		final float width = metadata.meta.getAs("screenWidth", -1, Integer.class);
		final float height = metadata.meta.getAs("screenHeight", -1, Integer.class);
		final float dpi = metadata.meta.getAs("screenDensity", 0f, Float.class);
		final float rawDpi = metadata.meta.getAs("rawScaling", 1f, Float.class);
		if (dpi <= 0 || width <= 0 || height <= 0) {
			throw new RuntimeException("Invalid screen meta data");
		}
		if (metadata.consoleId < 0) {
			throw new RuntimeException("Invalid console id " + metadata.consoleId);
		}
		// Fits the recorded aspect ratio into at most 1920 wide for landscape, or 1080 high
		// otherwise, including square. For example, 2560x1600 gives rf 1.6, a 1920x1200 window and
		// scaleFactor 1.333. 1080x2340 gives a window 1080 high and 498 wide, with scaleFactor
		// 2.167.
		float rf = width / height;
		float screenWidth, screenHeight, scaleFactor;
		if (rf > 1) {
			final float maxW = 1920;
			screenWidth = Math.min(maxW, height * rf);
			screenHeight = screenWidth / rf;
			scaleFactor = width / screenWidth;
		} else {
			final float maxH = 1080;
			screenHeight = Math.min(maxH, width / rf);
			screenWidth = screenHeight * rf;
			scaleFactor = height / screenHeight;
		}
		WindowUtils.setSize(((DesktopGraphics) Gdx.density).surface.window, Math.round(screenWidth), Math
		    .round(screenHeight));

		MainFrame view = (MainFrame) (context.getFrame());
		// The UI scale is the recorded density divided by raw scaling, times the window shrink,
		// clamped to 0.2..2. Density 2 with raw 1 and scaleFactor 1.333 gives 2.667, which clamps
		// to 2.
		view.content.scaleFactor = Math.min(2.0f, Math.max(0.2f, dpi / rawDpi * scaleFactor));

		// Connection work runs on the executor and its failures go to the error callback. Failures
		// earlier in start propagate to the caller.
		context.runOnUiThread(() -> AppContext.Executors.getExecutor().submit(() -> {
			try {
				openScreen(metadata.consoleId, metadata.consoleModel);
			} catch (Throwable e) {
				errorCallback.onError(e);
			}
		}));
	}

	@Override
	protected final void capture() {
		Context mixContext = context.app.screen.getWindow();
		ScreenshotManifest manifest = new ScreenshotManifest();

		List<Integer> scopes = new ArrayList<>();
		MainFrame view = (MainFrame) context.getFrame();
		view.session.resetAll();

		FaderLayout layout = view.content.strips.getFaderLayout();
		// Replaces whatever strip controls were configured with this fixed set, in this order.
		layout.items.clear();
		layout.items.add(new LayoutItem("chBtn"));
		layout.items.add(new LayoutItem("mute"));
		layout.items.add(new LayoutItem("solo"));
		layout.items.add(new LayoutItem("pan"));
		layout.items.add(new LayoutItem("fader"));
		view.dialogPresenter.close();
		try {
			scopes.add(0);
			scopes.add(1);
			view.session.load(metadata, scopes);
		} catch (IOException | SettingsBatchException e) {
			throw new RuntimeException(e);
		}
		view.content.strips.setWidth(view.dpiScaler.scale(200));
		List<Layout> layouts = view.treeWatcher.layouts;
		// With no layouts, the mixer page is still captured once, under the name mixer.
		if (layouts.isEmpty()) {
			mixContext.addPage(mixContext.createPage(6));
			DeferredAction.run();

			ScreenshotEntry entry = new ScreenshotEntry();
			entry.fileName = takeScreenshot("layout", "mixer", null);
			entry.overridesMixer = true;
			entry.layoutName = "mixer";
			manifest.screenshots.add(entry);
		}
		for (Layout layout1 : layouts) {
			String id = layout1.layoutId;
			// The layout with id mixer and layouts of type 1 are captured on the same page as the
			// empty case and flagged overridesMixer. All others open in a LayoutEditor page bound
			// to the layout id.
			if ("mixer".equals(id) || layout1.settings.type == 1) {
				mixContext.addPage(mixContext.createPage(6));
				DeferredAction.run();

				ScreenshotEntry entry = new ScreenshotEntry();
				entry.fileName = takeScreenshot("layout", id, null);
				entry.overridesMixer = true;
				entry.layoutName = layout1.settings.name;
				manifest.screenshots.add(entry);
			} else {
				LayoutEditor page = (LayoutEditor) mixContext.createPage(30);
				page.layoutId = id;
				mixContext.addPage(page);
				DeferredAction.run();

				ScreenshotEntry entry = new ScreenshotEntry();
				entry.fileName = takeScreenshot("layout", id, null);
				entry.layoutName = layout1.settings.name;
				manifest.screenshots.add(entry);
			}
		}
		resultCallback.onSuccess(manifest);
	}
}
