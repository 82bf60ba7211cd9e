/*
 * Drives an automated theme screenshot run. start sizes the window, scales the panel and posts
 * theme application to the context. When the reporter's no-argument or single-message report is
 * called, retry opens screen 0 on a background executor. capture puts the console into a fixed
 * state (input curves, page, section settings, fader layout, EQ, dynamics, gate and filter), shows
 * five pages and screenshots each one, then reports the collected manifest. Any failure goes to
 * the error callback.
 */
package lorviDex.mixersetup;

import lorviDex.host.AppContext;
import lorviDex.channel5.Channel;
import lorviDex.legacy.LegacyThemeStore;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.app2.Gdx;
import lorviDex.devson.DevsonObject;
import lorviDex.window.DesktopGraphics;
import lorviDex.app3.MainFrame;
import lorviDex.items.ThemeSource;
import lorviDex.strip.FaderLayout;
import lorviDex.strip.LayoutItem;
import lorviDex.app.Context;
import lorviDex.page.PageContext;
import lorviDex.settings.ProfileInfo;
import lorviDex.preset2.Reporter;
import lorviDex.observe.Property;
import lorviDex.theme.ThemeStore;
import lorviDex.section.SectionLib;
import lorviDex.model.Theme;
import lorviDex.track.TrackSource;
import lorviDex.ui.UiThread;
import lorviDex.model2.FloatValue;
import lorviDex.windowing.WindowUtils;

public final class MixerSetupTask extends ScreenshotTask
{
	/**
	 * It is still passed to ThemeSource when the theme is applied.
	 */
	@Deprecated
	private final LegacyThemeStore config;
	private final ThemeStore resources;
	private final Theme themeLoader;

	public MixerSetupTask(ProfileInfo settings, LegacyThemeStore config, ThemeStore resources, Theme themeLoader, PageContext context)
	{
		super(settings, context);
		this.resources = resources;
		this.config = config;
		this.themeLoader = themeLoader;
	}

	@Override
	public void start(ResultCallback onSuccess, ErrorCallback errorCallback)
	{
		super.start(onSuccess, errorCallback);
		
		// The window is fixed at 1920x1080. The panel scale is the profile scale times 1.6, so a
		// scale of 1.0 gives 1.6.
		WindowUtils.setSize(((DesktopGraphics) Gdx.density).surface.window, 1920, 1080);

		((MainFrame) context.getFrame()).panel.scale = 1.6f * settings.scale;
		
		// The theme is applied from a task posted to the context, and its outcome arrives only
		// through the reporter callbacks below.
		context.post(() ->
		{
			ThemeSource themeSource = new ThemeSource(config, resources, null, context);
			themeSource.applyTheme(themeLoader, new Reporter()
			{
				@Override
				public void report(int progress)
				{
					
				}

				// report() and report(String) take the same path: both schedule openScreen(0,
				// null) in the background.
				@Override
				public void report()
				{
					retry();
				}

				@Override
				public void report(String message)
				{
					retry();
				}

				@Override
				public void report(String message, String localizedMessage)
				{
					// The two-string report is treated as a failure, with the message and the
					// localized message joined by a newline.
					MixerSetupTask.this.errorCallback.onError(new Exception(message + "\n" + localizedMessage));
				}
			});
		});
		
		
	}

	final void retry()
	{
		// Any Throwable from openScreen, errors included, is passed to the error callback instead
		// of escaping the executor task.
		AppContext.Executors.background().submit(() ->
		{
			try
			{
				openScreen(0, null);
			}
			catch (Throwable e)
			{
				errorCallback.onError(e);
			}
		});
	}

	@Override
	protected void capture()
	{
		ScreenshotManifest manifest = new ScreenshotManifest();

		try
		{
			MainFrame context = (MainFrame) this.context.getFrame();
			
			ConsoleBase console = context.console;
			
			Channel[] channels = console.channels;
			for (int i = 0; i < channels.length; i++)
			{
				FloatValue inputCurve = context.console.channels[i].getInputCurve();
				
				// Example: with eight channels, the input curves of channels 0, 2, 4 and 6 are set
				// to zero, while odd channels and channels without a curve keep theirs.
				if (inputCurve != null && (i & 1) == 0)
					inputCurve.setValue(0f);
			}
			
			context.panel.section.setPage(16);
			
			((TrackSource) context.rootModule).setTrackIndex(16);
			
			DevsonObject settings = context.panel.section.getSettings();
			
			settings.putBoolean("showSoFMixList", true);
			settings.putBoolean("hlSelCh", true);
			settings.putBoolean("showMeterbridge", true);
			settings.putBoolean("showGroupAssignments", false);
			
			context.panel.section.apply(settings, false);
			// After apply, showMeterbridge is written once more into the settings object the
			// section now returns.
			context.panel.section.getSettings().putBoolean("showMeterbridge", true);

			FaderLayout faderLayout = context.panel.section.getFaderLayout();
			// The fader layout is cleared and rebuilt with exactly these six items, in this order.
			faderLayout.items.clear();
			faderLayout.items.add(new LayoutItem("chBtn"));
			faderLayout.items.add(new LayoutItem("peq"));
			faderLayout.items.add(new LayoutItem("mute"));
			faderLayout.items.add(new LayoutItem("solo"));
			faderLayout.items.add(new LayoutItem("pan"));
			faderLayout.items.add(new LayoutItem("fader"));
			
			context.dialogPresenter.show();
			
			for(int i = 0; i < console.channels.length; i++)
			{
				// onParam is true for odd-indexed channels and false for even ones, the opposite
				// of the input-curve pattern above.
				console.channels[i].mixer.onParam.setValue((i & 1) != 0, this);
			}
			
			Channel ch = console.channels[0];
			ch.eq1.getEnabled().setValue(true, this);
			ch.eq1.attach(this);
			SectionLib[] sections = ch.eq1.getBands();
			for(int i = 0; i < sections.length; i++)
			{
				Property gain = sections[i].getGain();
				// With four bands the fractions passed to fromIndex are 0.25, 0.5, 0.75 and 1.0,
				// so each band gets a larger gain step than the one before.
				Float gainValue = gain.getValueType().fromIndex((i + 1f) / sections.length);
				gain.setValue(gainValue, this);
			}
			
			ch.dynamics.getEnabled().setValue(true, this);
			
			Property threshold = ch.dynamics.getThreshold();
			// Threshold, ratio and gate threshold are likewise set through fromIndex, using 0.7,
			// 0.5 and 0.5.
			threshold.setValue(threshold.getValueType().fromIndex(0.7f), this);
			
			Property ratio = ch.dynamics.getRatio();
			ratio.setValue(ratio.getValueType().fromIndex(0.5f), this);
			
			Property gateThreshold = ch.gate.getThreshold();
			gateThreshold.setValue(gateThreshold.getValueType().fromIndex(0.5f), this);
			
			ch.preamp.filters[0].enabledProperty().setValue(true, this);
			
			Context nav = this.context.app.screen.getWindow();

			int pageNumber = 6; // mixer
			// Each page is shown, pending UI work is flushed, and then the page is captured. Only
			// this first page also waits 500 ms after the flush.
			nav.showPage(nav.getPage(pageNumber));
			UiThread.flush();
			Thread.sleep(500);
			ScreenshotEntry mixerEntry = new ScreenshotEntry();
			mixerEntry.fileName = takeScreenshot("theme", "mixer",null);
			manifest.screenshots.add(mixerEntry);
	
			pageNumber = 8; // channel overview
			nav.showPage(nav.getPage(pageNumber));
			UiThread.flush();
			ScreenshotEntry overviewEntry = new ScreenshotEntry();
			overviewEntry.fileName = takeScreenshot("theme", "ch-overview", null);
			manifest.screenshots.add(overviewEntry);

			pageNumber = 12; // dynamics
			nav.showPage(nav.getPage(pageNumber));
			UiThread.flush();
			ScreenshotEntry dynEntry = new ScreenshotEntry();
			dynEntry.fileName = takeScreenshot("theme", "dyn",null);
			manifest.screenshots.add(dynEntry);
	
			pageNumber = 11; // eq
			nav.showPage(nav.getPage(pageNumber));
			UiThread.flush();
			ScreenshotEntry peqEntry = new ScreenshotEntry();
			peqEntry.fileName = takeScreenshot("theme", "peq", null);
			manifest.screenshots.add(peqEntry);
			
			pageNumber = -5; // theme
			nav.showPage(nav.getPage(pageNumber));
			UiThread.flush();
			ScreenshotEntry themeEntry = new ScreenshotEntry();
			themeEntry.fileName = takeScreenshot("theme", "theme",null);
			manifest.screenshots.add(themeEntry);
			
			
			// Success is reported only after all five entries are added. A Throwable at any
			// earlier step skips this call and goes to the error callback.
			resultCallback.onSuccess(manifest);
		}
		catch (Throwable e)
		{
			errorCallback.onError(e);
		}
	}
}
