package lorviDex.mixer5;

import console.ConsoleStandIn;
import lorviDex.app.Context;
import lorviDex.app3.MainFrame;
import lorviDex.automix2.MixerScreen;
import lorviDex.connection2.ServerConnection;
import lorviDex.dashboard.MetersView;
import lorviDex.host.Host;
import lorviDex.menu2.MenuItem;
import lorviDex.notify.NoticeDispatch;
import lorviDex.pages.ViewPage;
import lorviDex.prefs.MixerInfo;
import lorviDex.processor.ProcessorBase;
import lorviDex.routing.RoutingHost;
import lorviDex.settings.RouteSettings;
import lorviDex.usbplayer.UsbConfigPage;
import lorviDex.usersettings.MixerSettings;
import lorviDex.widgets.Widget;
import org.dranevik.mixingstation.gdx.desktop.MsDesktopLauncher;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

/**
 * Each of the 66 models opened offline as the home's Offline action opens it (the
 * model's newest firmware, fresh settings), and every page that its main menu and its strips list
 * opened once and drawn, as a click opens it. Needs a display (xvfb-run), as OfflinePagesTest.
 */
class ModelPagesTest {

	/**
	 * The channel pages of a strip: the overview (8, which a layout element opens) and those a strip
	 * opens (settings, gate, EQ, dynamics, sends, main, GEQ).
	 */
	private static final int[] STRIP_PAGES = {8, 9, 10, 11, 12, 13, 14, 40};

	/**
	 * Menu entries (by menu class) whose pages are not written (README: "Pages not written"): Scribble
	 * Strip, FX, Channel Delay; HD96's Safes, Input Blocks, Output Delay, XLive; Wing's Outputs, WLive,
	 * Channels; dLive's Setup (Sig Gen). 36 disconnects.
	 */
	private static final Map<String, Set<Integer>> LEFT_OUT = Map.of(
			"MainMenu", Set.of(19, 23, 56, 36),
			"MenuBuilder", Set.of(14, 52, 55, 51),
			"ConsoleMenu", Set.of(20, 51, 1000),
			"SetupMenu", Set.of(35));

	/** Models that don't open offline (README: DL's offset chains, SD's missing layout). */
	private static final Set<Integer> NOT_OPENED = Set.of(9, 21);

	@TempDir
	File home;

	@Test
	void everyModelOpensOfflineAndEveryPageOfItsMenuAndStrips() throws Exception {
		assumeTrue(System.getenv("DISPLAY") != null, "the window needs a display");
		List<String> failures = new ArrayList<>();
		int[] counts = new int[2];
		try (WindowFixture window = new WindowFixture(home, new RouteSettings())) {
			window.awaitFrames();
			// A notice per locked page ("Only available in pro version") would open a message box each.
			NoticeDispatch.handler = (origin, message, level) -> {};
			for (int family = 1; family <= 22; family++) {
				if (NOT_OPENED.contains(family)) continue;
				for (String model : ProcessorBase.create(family).getSections()) {
					int id = family;
					window.onWindow(() -> {
						openModel(window.launcher, id, model, failures, counts);
						return null;
					});
				}
			}
			openXairUsbSetup(window, failures, counts);
		} finally {
			System.out.println("ModelPagesTest: " + counts[0] + " models, " + counts[1] + " pages, " + failures.size() + " failed");
		}
		assertEquals(List.of(), failures);
	}

	/** On the render thread: opens the model offline, then each page of its menu and strips. */
	private static void openModel(MsDesktopLauncher launcher, int family, String model, List<String> failures, int[] counts)
			throws ReflectiveOperationException {
		Context context = launcher.app.screen.getWindow();
		MainFrame service = launcher.app.getService2();
		ProcessorBase processor = ProcessorBase.create(family);
		context.popToFirst();
		((RoutingHost) launcher.app.getContext()).setProcessor(processor);
		MixerInfo entry = new MixerInfo();
		entry.consoleId = family;
		MixerScreen mixer;
		try {
			// On the service's queue, as routing.OfflineSession opens it.
			Throwable failure = service.queue.supplyOnMain(() -> {
				try {
					if (service.console != null) service.closeConsole();
					service.openConsole(new MixerSettings(service.eventBus), processor.engine.findFirmware(model).createConsole(), entry.createConnection());
					return (Throwable) null;
				} catch (Throwable e) {
					return e;
				}
			}).await();
			if (failure != null) throw failure;
			context.openPage(context.getPage(6));
			launcher.app.screen.render();
			mixer = (MixerScreen) context.activePage;
			counts[0]++;
		} catch (Throwable e) {
			failures.add(model + " opens: " + e);
			return;
		}
		MenuItem menu = new MenuItem();
		mixer.addMenuItems(menu);
		String menuName = ((RoutingHost) launcher.app.getContext()).nodeFactory.createChannelView(context).getClass().getSimpleName();
		for (int item : ids(menu, new ArrayList<>())) {
			if (LEFT_OUT.getOrDefault("MainMenu", Set.of()).contains(item) || LEFT_OUT.getOrDefault(menuName, Set.of()).contains(item))
				continue;
			open(launcher, context, mixer, model + " menu " + item, failures, counts, () -> {
				mixer.handleAction(item);
				return context.activePage;
			});
		}
		for (int page : STRIP_PAGES)
			open(launcher, context, mixer, model + " strip page " + page, failures, counts, () -> {
				ViewPage opened = context.getPage(page);
				context.showPage(opened);
				return opened;
			});
		// A page that closes itself as it opens (plyview.PlyPage with no players, shown by the menu)
		// leaves the mixer page open.
		Field pages = Context.class.getDeclaredField("pages");
		pages.setAccessible(true);
		if (((Map<?, ?>) pages.get(context)).get(6) != mixer) failures.add(model + ": the mixer page was closed");
	}

	/**
	 * The USB player's Setup page (119) is the X AIR's. It binds the USB routing
	 * ("outRouting") that an X AIR builds once connected, and takes the first player as the X AIR's
	 * (usb.UsbPlayer). An XR16, which has that player, connects to the console stand-in, and its USB
	 * player (67) and that page's Setup tab open as a click opens them, then its Meters page (7).
	 */
	private static void openXairUsbSetup(WindowFixture window, List<String> failures, int[] counts) throws Exception {
		Context context = window.launcher.app.screen.getWindow();
		MainFrame service = window.launcher.app.getService2();
		System.setProperty("console.xair.model", "XR16");
		ConsoleStandIn standIn = new ConsoleStandIn("127.0.47.2");
		standIn.start(List.of("xair"));
		try {
			window.onWindow(() -> {
				context.popToFirst();
				service.closeConsole();
				ProcessorBase xair = ProcessorBase.create(2);
				((RoutingHost) window.launcher.app.getContext()).setProcessor(xair);
				// The sync's reads go out as broadcasts, which a machine without a network does not loop back.
				service.globalSettings.skipConsoleSync = true;
				MixerInfo target = new MixerInfo();
				target.consoleId = 2;
				target.hostname = "127.0.47.2";
				service.connector.connectDirect(xair, target, new ServerConnection.NoOpConnectionCallback());
				return null;
			});
			for (int i = 0; i < 200 && !(window.onWindow(() -> context.activePage) instanceof MixerScreen); i++) Thread.sleep(50);
			window.onWindow(() -> {
				try {
					ViewPage player = context.getPage(67);
					context.openPage(player);
					window.launcher.app.screen.render();
					player.selectMenuItem(0); // its Setup tab
					window.launcher.app.screen.render();
					counts[1] += 2;
					if (!(context.activePage instanceof UsbConfigPage)) failures.add("XR16 online USB player setup: " + context.activePage);
					context.close();
					context.close();
					// The session put the mixer page on the page stack, so the pages close back to it.
					if (!(context.activePage instanceof MixerScreen)) failures.add("XR16 online, closed back to: " + context.activePage);
					// The Meters page turns on the connected console's meters (MeterController).
					context.openPage(context.getPage(7));
					window.launcher.app.screen.render();
					counts[1]++;
					if (!(context.activePage instanceof MetersView)) failures.add("XR16 online Meters: " + context.activePage);
					context.close();
				} catch (Throwable e) {
					StackTraceElement[] at = e.getStackTrace();
					failures.add("XR16 online USB player setup: " + e + (at.length > 0 ? " at " + at[0] : ""));
				}
				return null;
			});
			assertEquals("XR16", service.connector.getConnection().model);
		} finally {
			// The connection ends before its console does (the other window tests of this JVM follow).
			window.onWindow(() -> {
				service.connector.reset();
				return null;
			});
			standIn.stop();
			System.clearProperty("console.xair.model");
		}
	}

	/**
	 * Opens a page as a click does (the menus and strips show theirs over the mixer page), draws it
	 * and leaves it again as Back does (which takes it out of the context's pages); a throw fails it,
	 * and the mixer page comes back for the next one.
	 */
	private static void open(MsDesktopLauncher launcher, Context context, MixerScreen mixer, String what, List<String> failures,
			int[] counts, Callable<ViewPage> click) throws ReflectiveOperationException {
		boolean counted = false;
		List<Widget> popups = new ArrayList<>(context.screen.getPopups());
		try {
			ViewPage page = click.call();
			if (page == mixer) return;
			counts[1]++;
			counted = true;
			launcher.app.screen.render();
			context.close();
		} catch (Throwable e) {
			if (!counted) counts[1]++;
			StackTraceElement[] at = e.getStackTrace();
			failures.add(what + ": " + e + (at.length > 0 ? " at " + at[0] : ""));
			if (context.activePage != null && context.activePage != mixer) {
				try {
					context.close();
				} catch (Throwable ignored) {
					// a page that stopped half built may throw again when it is left
				}
			}
			// The window forgets the broken page (it would be stopped again) and shows the mixer page.
			Field shown = Host.class.getDeclaredField("activity");
			shown.setAccessible(true);
			shown.set(context.host, null);
			context.activePage = null;
			context.showPage(mixer);
		} finally {
			// The entries that open a box instead of a page (About, Mix copy/reset, ...) close it again.
			for (Widget popup : new ArrayList<>(context.screen.getPopups()))
				if (!popups.contains(popup)) context.screen.hidePopup(popup, true);
		}
	}

	private static List<Integer> ids(MenuItem menu, List<Integer> ids) {
		for (MenuItem item : menu.children) {
			if (item.id != -1) ids.add(item.id);
			ids(item, ids);
		}
		return ids;
	}
}
