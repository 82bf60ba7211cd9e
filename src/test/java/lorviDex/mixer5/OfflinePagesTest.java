package lorviDex.mixer5;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.ScreenUtils;
import lorviDex.app.Context;
import lorviDex.app3.MainFrame;
import lorviDex.base.BaseWidget;
import lorviDex.canvas.BaseCanvas;
import lorviDex.channel.MuteFactory;
import lorviDex.channel5.Channel;
import lorviDex.colors.RgbaColor;
import lorviDex.css.Stylesheet;
import lorviDex.fader.FaderPanel;
import lorviDex.gauge.MeterBar;
import lorviDex.items.CanvasItem;
import lorviDex.items.ItemRenderer;
import lorviDex.items.LicensesScreen;
import lorviDex.lists.SelectableList;
import lorviDex.lists.SelectableListHolder;
import lorviDex.lists.StringList;
import lorviDex.observable.ObservableList;
import lorviDex.observe.Property;
import lorviDex.param.ArrayParam;
import lorviDex.param.GlobalParam;
import lorviDex.param.ParamValue;
import lorviDex.paramedit.ColorEditor;
import lorviDex.paramedit.ParameterEditor;
import lorviDex.popup.AbstractPopup;
import lorviDex.popup.ListPopup;
import lorviDex.prefs.GlobalSettings;
import lorviDex.prefs.MixerInfo;
import lorviDex.preset.PresetInfo;
import lorviDex.rta.RtaState;
import lorviDex.rta3.RtaView;
import lorviDex.strip.LayoutItem;
import lorviDex.settings.RouteSettings;
import lorviDex.subscription.ValueAdjuster;
import lorviDex.usersettings.MixerSettings;
import lorviDex.widgets.Widget;
import org.dranevik.mixingstation.gdx.desktop.MsDesktopLauncher;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

/**
 * Through the window as the start makes it: the home's Offline action opens an XR18
 * with no hardware on the mixer page; its channel, group, scene and meter pages build and draw, and
 * a fader set on the console moves the first strip's fader on screen. Needs a display (xvfb-run).
 * A settings page (General, an AppPage) that comes back on screen from the Save/Load page
 * reloads the settings stored meanwhile, and an RTA view shows its console again when the main
 * frame's RTA value changes. The mixer page's strip meter stands beside its fader,
 * as tall as it, with its bands in level order. Values inserted into a list's data, in the middle or
 * several at once, get their buttons at their own positions. A global parameter edited only for one
 * instance keeps its shared value. A strip's mute item names the one mute group that still mutes it.
 * The About screen lists the libraries that lib/licenses/index.json names. The Qu-Drive utility page
 * closes on a console without drives.
 */
class OfflinePagesTest {

	@TempDir
	File home;

	@Test
	void anXr18OpenedOfflineDrawsItsPagesAndAFaderShowsItsNewValue() throws Exception {
		assumeTrue(System.getenv("DISPLAY") != null, "the window needs a display");
		try (WindowFixture window = new WindowFixture(home, new RouteSettings())) {
			MsDesktopLauncher launcher = window.launcher;
			window.awaitFrames();

			MainFrame service = window.onWindow(() -> {
				Context context = launcher.app.screen.getWindow();
				MixerInfo entry = new MixerInfo();
				entry.consoleId = 2;
				((MixingStation) context.activePage).onMixerAction(2, entry);
				assertEquals(6, context.activePage.id, "the mixer page");
				launcher.app.screen.render();
				stripMeterStandsBesideItsFader(find(context.getContent()));
				for (int page : new int[] {9, 10, 11, 12, 13, 14, 27, 28, 35, 51, 57}) {
					context.openPage(context.getPage(page));
					launcher.app.screen.render();
					context.close();
				}
				// The Qu-Drive utility page on a console without drive slots reports it and closes.
				context.openPage(context.getPage(208));
				assertEquals(6, context.activePage.id, "the utility page closes without drives");
				return launcher.app.getService2();
			});

			// The first strip sits at the window's left edge; its fader reads the first channel's level.
			int[] strip = {0, 0, 140, Gdx.graphics.getHeight()};
			byte[] before = window.onWindow(() -> pixels(launcher, strip));
			Property<Float> fader = service.console.channels[0].mixer.fader;
			CompletableFuture<Object> set = new CompletableFuture<>();
			service.queue.enqueue(() -> set.complete(new ValueAdjuster().setValue(fader, "val", -10f)));
			set.get(5, TimeUnit.SECONDS);
			assertEquals("-10.0 dB", fader.getValueType().format(fader.getProportion()));
			assertFalse(Arrays.equals(before, window.onWindow(() -> pixels(launcher, strip))), "the strip shows the new level");
			window.onWindow(() -> settingsAndRtaFollowTheirSources(launcher.app.screen.getWindow(), service));
			window.onWindow(() -> insertedValuesGetButtonsInPlace(launcher.app.screen.getWindow()));
			assertEquals("Drums", window.onWindow(() -> mutingGroupShownByName(launcher.app.screen.getWindow(), service)));
			assertTrue(window.onWindow(() -> aboutListsTheLibraries(launcher.app.screen.getWindow())) > 0, "the About screen lists the libraries");

			// A property naming a global parameter, edited "only for this instance", leaves the global's value.
			ParamValue shared = new ArrayParam(new RgbaColor[] {new RgbaColor(0xff0000ff)});
			GlobalParam global = new GlobalParam("accent", shared);
			Stylesheet sheet = new Stylesheet();
			sheet.rule("button").style.setProperty("background", global);
			ParameterEditor editor = window.onWindow(() -> {
				ParameterEditor e = new ParameterEditor(launcher.app.screen.getWindow());
				e.load(new PresetInfo("button", "Button") {
					@Override
					public Widget createView(Context c, Stylesheet.Rule rule) { return null; }
				}, sheet);
				return e;
			});
			// After the lists that load fills on the render thread: the property row is clicked, the
			// second choice taken and the colour editor closed.
			AbstractPopup colorEditor = window.onWindow(() -> {
				Field properties = ParameterEditor.class.getDeclaredField("propertyList");
				properties.setAccessible(true);
				((SelectableListHolder<?, ?>) properties.get(editor)).list.clickListener.onClick(0);
				List<Widget> popups = launcher.app.screen.getWindow().screen.getPopups();
				((ListPopup<?>) popups.get(popups.size() - 1)).onClick(1);
				AbstractPopup popup = (AbstractPopup) popups.get(popups.size() - 1);
				popup.close();
				return popup;
			});
			assertSame(shared, global.value);
			// The colour editor's deferred action has built its picker (its shaders loaded) by the next round.
			Field picker = ColorEditor.class.getDeclaredField("picker");
			picker.setAccessible(true);
			assertNotNull(window.onWindow(() -> picker.get(colorEditor)), "the colour editor's picker is built");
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

	private static Object insertedValuesGetButtonsInPlace(Context context) {
		ObservableList<String> data = new ObservableList<>();
		data.addAll(List.of("a", "d"));
		StringList list = new StringList(context);
		list.setDataList(data);
		data.add(1, "b");
		data.addAll(List.of("e", "f"));
		assertEquals(data, list.getItems().stream().map(b -> b.label.getText()).toList());
		for (int i = 0; i < data.size(); i++) assertEquals(i, list.getItems().get(i).slot);
		return null;
	}

	/** When one of two muting groups lets go, the strip's mute item shows the group that still mutes, by its name. */
	private static String mutingGroupShownByName(Context context, MainFrame frame) {
		Channel channel = frame.console.channels[0];
		frame.console.muteGroups[1].muteLabel.setValue("Drums", null);
		channel.link.muteTargets[0].setValue(true, null);
		channel.link.muteTargets[1].setValue(true, null);
		ItemRenderer<MuteFactory.MuteControl> item = new MuteFactory(new LayoutItem()).createRenderer(context, null, frame.console, null);
		item.apply(channel, null, 0, frame.console);
		channel.link.muteTargets[0].setValue(false, null);
		return item.view.getText();
	}

	/** The number of libraries that the About screen (the home page's menu item 12) lists. */
	private static int aboutListsTheLibraries(Context context) {
		LicensesScreen about = new LicensesScreen(context);
		about.buildMenu();
		about.close();
		return about.children.stream().filter(SelectableList.class::isInstance).mapToInt(list -> ((SelectableList<?, ?>) list).getItems().size()).sum();
	}

	/**
	 * A strip's level meter is a column beside its fader (right of it by default) as
	 * tall as the fader's room, and places a louder level above a quieter one within it.
	 */
	private static void stripMeterStandsBesideItsFader(FaderPanel panel) {
		MeterBar bar = panel.meter.meterBars[0];
		assertTrue(bar.x > panel.x + panel.width / 2 && bar.height > panel.height / 2, "the meter beside the fader");
		float quiet = bar.valueToY(-40f), loud = bar.valueToY(-10f);
		assertTrue(bar.y < loud && loud < quiet && quiet < bar.y + bar.height, "a louder level stands higher");
	}

	/** The first fader panel under the widget: through the children, a canvas's items and their content. */
	private static FaderPanel find(Widget widget) {
		if (widget instanceof FaderPanel) return (FaderPanel) widget;
		List<Widget> children = new ArrayList<>(widget instanceof BaseWidget ? ((BaseWidget) widget).children : List.of());
		if (widget instanceof BaseCanvas) children.addAll(((BaseCanvas) widget).getItems());
		if (widget instanceof CanvasItem) children.add(((CanvasItem) widget).content);
		for (Widget child : children) {
			FaderPanel panel = find(child);
			if (panel != null) return panel;
		}
		return null;
	}

	private static byte[] pixels(MsDesktopLauncher launcher, int[] area) {
		launcher.app.screen.render();
		return ScreenUtils.getFrameBufferPixels(area[0], area[1], area[2], area[3], false);
	}
}
