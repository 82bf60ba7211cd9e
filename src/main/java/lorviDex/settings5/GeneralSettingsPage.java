/*
 * Builds the global settings page. onOpen reads the shared global settings into a DevsonObject,
 * buildSettings turns it into grouped menu options bound by key to that object, and refreshView
 * shows them in a flow layout. Edits collect in that object until reloadSettings writes it back
 * into the live global settings. applyChanges and the font picker go through reloadSettings, and a
 * changed UI scale or font triggers a graphics rebuild behind a wait popup. saveSettings disposes
 * the view and writes the settings to file storage, while FontPicker is a list popup that hands
 * the chosen font to a callback.
 */
package lorviDex.settings5;

import lorviDex.app3.MainFrame;
import lorviDex.choice.ChoiceOption;
import lorviDex.devson.DevsonObject;
import lorviDex.dson.DsonReadException;
import lorviDex.fonts.FontEntry;
import lorviDex.net2.IoFactory;
import lorviDex.mixer4.MixerFlowLayout;
import lorviDex.menu.ItemList;
import lorviDex.menu.MenuBuilder;
import lorviDex.menu.OptionFactory.FloatFactory;
import lorviDex.mixer8.AbstractMixer;
import lorviDex.mixer8.Brand;
import lorviDex.menu2.MenuItem;
import lorviDex.notify.NoticeDispatch;
import lorviDex.page.PageContext;
import lorviDex.page.Rescalable;
import lorviDex.popup.ListPopup;
import lorviDex.popup.MessagePopup;
import lorviDex.data.FieldAdapter;
import lorviDex.range.PortRange;
import lorviDex.resources.Fonts;
import lorviDex.icons.Icons;
import lorviDex.routing.RoutingHost;
import lorviDex.platform.PathInfo;
import lorviDex.host.Executors;
import lorviDex.app.Context;
import lorviDex.ui3.Metrics;
import lorviDex.ui3.ItemClickListener;
import lorviDex.scales.LinearInfo;
import lorviDex.pages.ViewPage;
import lorviDex.widget3.BindableButton;
import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static lorviDex.menu.OptionFactory.ofBoolean;
import static lorviDex.menu.OptionFactory.ofChoice;
import static lorviDex.menu.OptionFactory.ofAction;
import static lorviDex.menu.OptionFactory.ofItem;
import static lorviDex.menu.OptionFactory.ofNumber;
import static lorviDex.menu.OptionFactory.ofText;

/**
 * Page that cannot be closed, with a single extra menu entry and the settings sections listed in
 * buildSettings.
 */
public final class GeneralSettingsPage extends ViewPage {

	public GeneralSettingsPage(final PageContext context) {
		super(context, 44);
	}

	@Override
	public boolean isCloseable() {
		return false;
	}

	@Override
	public void addMenuItems(final MenuItem item) {
		// Registers the menu entry with id 1, which onMenuAction handles.
		item.addItemWithId(1
				, "Network"
				, Icons.network
				, 0);
	}

	@Override
	public boolean onMenuAction(final int itemId) {
		// Id 1 only changes the subtitle to string resource 43 and consumes the action, and every
		// other id is left to the base page.
		switch (itemId) {
		case 1:
			context.setSubtitle(context.getString(43));
			return true;
		}
		return super.onMenuAction(itemId);
	}

	/**
	 * Current settings layout; it stays null until the first refreshView, which lets saveSettings
	 * tell whether the page was ever opened.
	 */
	private MixerFlowLayout settingsView;

	@Override
	public void onOpen() {
		context.setTitle("Setup");
		context.setSubtitle("Global settings");

		// Read once per opening; every binding made in buildSettings points at this object, so
		// edits build up here rather than in the live settings.
		rootSettings = mixer.globalSettings.read();

		refreshView();
	}

	void refreshView() {
		// The previous layout is disposed before a new one is built, so a refresh such as the one
		// after a font change does not leave the old view behind.
		if (settingsView != null) {
			settingsView.dispose();
		}
		// Rebuilds all options from rootSettings, so values already edited on the page show up in
		// the new layout.
		settingsView = new MixerFlowLayout(context, buildSettings(rootSettings));
		context.addView(settingsView);
	}

	@Override
	public void saveSettings() {
		// Nothing is saved if the page was never opened.
		if (settingsView == null) {
			return;
		}

		settingsView.dispose();

		try {
			// always save local settings
			mixer.globalSettings.save(mixer.fileStore.getStorage());
		} catch (final IOException e) {
			// A failed write is shown to the user as a notice instead of being thrown, so closing
			// the page goes on.
			NoticeDispatch.report(context, "Could not save settings: " + e.getMessage(), 0);
		}
	}

	private ItemList buildSettings(final DevsonObject config) {
		final ItemList items = new ItemList();

		final MenuBuilder general = new MenuBuilder("General");
		items.add(general);

		// Update branch and close confirmation are offered only on the desktop backend.
		if (Gdx.app.getType() == ApplicationType.Desktop) {
			// Stored values are 0, 1 and 2 for the three branches and -1 for no updates.
			general.addOption(ofChoice("Update branch")
					.setChoices(ChoiceOption.of("Release", 0)
					, ChoiceOption.of("Beta", 1)
					, ChoiceOption.of("Alpha", 2)
					, ChoiceOption.of("None", -1))
					.setLabel("Configures which app branch should be used for updating the app.")
					.bind("updateBranch", config));

			general.addOption(ofBoolean("Close confirmation")
					.setLabel("Shows a confirmation dialog before closing the app")
					.bind("closeConfirm", config));
		}

		// font
		final FontEntry[] fonts = Fonts.all();
		// Looks up the stored font name; the entry found supplies the option's shown value and is
		// marked as selected in the picker.
		final FontEntry selected = Fonts.find(config.getString("font", ""));
		general.addOption(ofAction("Font"
				, selected.label
				, owner -> new FontPicker(context, fonts, selected, (index, entry) -> {
					// Order matters here: the name goes into rootSettings first, reloadSettings
					// pushes it into the live settings, and only then does rebuildGraphics redraw
					// and call refreshView with the new font.
					config.putString("font", entry.name);
					// this triggers a graphical update with the new font
					reloadSettings();
					rebuildGraphics(this::refreshView);
				}).buildMenu())
				.setLabel("Defines the font that should be used when rendering text.\n"
						+ "Depending on the font, different language characters are supported.")
				.setOffset(Metrics.unit * 2F, Metrics.rowHeight));

		// ui scaling
		//@formatter:off
		final LinearInfo uiScaleInfo = new LinearInfo(0.25F
				, 3.0F, 0.1F, "", 1, "Scale") {
			// Both directions are routed through the base displayFrom and valueFrom helpers, so
			// the stored scale and the shown number stay in the same linear mapping.
			@Override public float toDisplay(final float percent) { return displayFrom(percent); }
			@Override public float toValue(final float display) { return valueFrom(display); }
		};
		//@formatter:on
		uiScaleInfo.setStep(0.2F);
		// Bound to "uiScale"; applyChanges compares this value before and after reloading to
		// decide whether graphics must be rebuilt.
		general.addOption(new FloatFactory(uiScaleInfo)
				.setSuffix(uiScaleInfo.format())
				.setLabel("Changes the size of the UI")
				.bind("uiScale", config));

		// Stored as 0 for default, 1 for inverted and 2 for disabled; applyChanges copies the
		// result to the MIDI driver's scrollMode.
		general.addOption(ofChoice("Scroll mode")
				.setChoices(ChoiceOption.of("Default", 0)
						, ChoiceOption.of("Inverted", 1)
						, ChoiceOption.of("Disable", 2))
				.setLabel("Defines how the mouse-wheel scrolling should behave\n"
						+ "This can be also used for touchpad's scroll gesture")
				.bind("scrollMode", config));

		final ChoiceOption[] powerOptions = Executors.platform.powerOptions();
		// The power option appears only when the platform returns a set of choices; a null array
		// means the platform offers none.
		if (powerOptions != null) {
			general.addOption(ofChoice("Power")
					.setChoices(powerOptions)
					.setLabel("Configures the power management of the device")
					.bind("powerSavingMode", config));
		}

		// restricted
		final MenuBuilder restricted = new MenuBuilder("Restricted Access");
		// Holds the switches that control what stays reachable in restricted access mode.
		items.add(restricted);

		//@formatter:off
		restricted.addOption(ofBoolean("Allow bus processing")
				.setLabel("Allows access to the bus processing in restricted access mode")
				.bind("busProcessing", config));

		restricted.addOption(ofBoolean("Show bus Fader")
				.setLabel("Show the bus fader in restricted mode?")
				.bind("busFader", config));

		// autostart
		final MenuBuilder autostart = new MenuBuilder("Autostart (pro feature)");
		items.add(autostart);

		final List<ChoiceOption> choices = new ArrayList<>();
		// "None" with value -1 comes first; each model of each brand then adds one choice labelled
		// with brand and model on two lines, with the model id as the stored value.
		choices.add(ChoiceOption.of("None", -1));

		for (final Brand brand : AbstractMixer.createBrands().brands) {
			for (final AbstractMixer model : brand.models) {
				choices.add(ChoiceOption.of(brand.name + "\n" + model.name, model.getId()));
			}
		}

		autostart.addOption(ofChoice("Autostart mixer")
			  .setChoices(choices.toArray(new ChoiceOption[0]))
			  .setLabel("Mixer model which should be selected on startup")
			  .bind("autostartConsoleId", config));
		// Free text; per the label, an empty address means the mixer is found by search.
		autostart.addOption(ofItem("IP")
				.setLabel("IP address of the mixer. If empty the search will be used instead")
				.bind("autostartIp", config));

		// Both API sections, OSC and HTTP REST, are desktop-only, like the options at the top of
		// the page.
		if (Gdx.app.getType() == ApplicationType.Desktop) {
			final MenuBuilder osc = new MenuBuilder("API: OSC");
			items.add(osc);
			osc.addOption(ofBoolean("Enable")
				  .setLabel("Enables the OSC API at the given port.\n"
				    		  + "Refer to the manual for more details")
					  .bind("apiOscEnable", config));
			// Ports are offered through a PortRange from 1025 to 0xFFFE (65534).
			osc.addOption(ofNumber("Port")
				  .setDropdown(new PortRange(1025, 0xFFFE))
					  .setLabel("UDP port where mixing station receives OSC data")
					  .bind("apiOscPort", config));
			final MenuBuilder rest = new MenuBuilder("API: HTTP REST");
			items.add(rest);
			rest.addOption(ofBoolean("Enable")
				  .setLabel("Enables the HTTP REST API at the given port.\n"
							 + "Refer to the manual for more details")
					  .bind("apiRestEnable", config));
			rest.addOption(ofNumber("Port")
					  .setDropdown(new PortRange(1025, 0xFFFE))
					  .setLabel("TCP port where mixing station will accept requests")
					  .bind("apiRestPort", config));
		}

		final MenuBuilder advanced = new MenuBuilder("Advanced");
		items.add(advanced);
		advanced.addOption(ofBoolean("Auto reconnect")
				.setLabel("Automatically tries to reconnect to the mixer if the connection has been lost")
				.bind("autoRecon", config));
		advanced.addOption(ofBoolean("Allow subnets")
				.setLabel("Disables the warning message if the mixer is in a different subnet")
				.bind("allowDifferentSubnet", config));

		final MenuBuilder fs = new MenuBuilder("Filesystem");
		items.add(fs);

		// Path details from the platform are shown as read-only text rows; the extra options map
		// is optional and skipped when null.
		final PathInfo info = Executors.platform.pathInfo();
		fs.addOption(ofText("Path: " + info.path));
		if (info.options != null) {
			for (final Map.Entry<String, String> entry : info.options.entrySet()) {
				fs.addOption(ofText(entry.getKey() + ": " + entry.getValue()));
			}
		}

		final MenuBuilder dev = new MenuBuilder("Development");
		items.add(dev);

		dev.addOption(ofBoolean("Skip sync")
				.setLabel("Skips the data sync during the connection handshake, for debug/dev only!")
				.bind("skipConsoleSync", config));
		// Not bound to rootSettings; the FieldAdapter reads and writes the static IoFactory.useTcp
		// field directly, so this toggle takes effect at once and is not written back by
		// reloadSettings.
		dev.addOption(ofBoolean("Disable rate limit")
				.provide(new FieldAdapter<>(() -> IoFactory.useTcp, it -> IoFactory.useTcp = it))
				.setLabel("Disables the network rate limit, may cause issues on certain mixers\n"
						+ "For development only!"));

		final MenuBuilder display = new MenuBuilder("Display");
		items.add(display);
		// One read-only row per display name reported by the screen.
		for (final String disp : screen.displays.names()) {
			display.addOption(ofText(disp));
		}

		return items;
	}

	/**
	 * Working copy of the global settings that all bound options edit; it is filled by onOpen.
	 */
	private DevsonObject rootSettings;

	@Override
	public boolean applyChanges() {
		// The old scale is kept so a change can be detected after reloading; for example going
		// from 1.0 to 1.2 rebuilds graphics and returns true at once, skipping the scroll mode,
		// host resume and base steps below.
		final float scale = mixer.globalSettings.uiScale;
		reloadSettings();

		if (mixer.globalSettings.uiScale != scale) {
			rebuildGraphics(context::rescaled);
			return true;
		}

		((MainFrame) service).releaseMidiDriver().scrollMode = mixer.globalSettings.scrollMode;

		// The host is assumed to be a RoutingHost; it is resumed after the driver calls so the
		// changed settings are picked up.
		final RoutingHost host = (RoutingHost) this.host;
		((MainFrame) service).releaseMidiDriver();
		host.onResume();

		return super.applyChanges();
	}

	/**
	 * Copies rootSettings into the live global settings; a DsonReadException is swallowed, so this
	 * method never throws it to the page.
	 */
	private void reloadSettings() {
		try {
			mixer.globalSettings.write(rootSettings, false);
		} catch (final DsonReadException e) {
			// ignored
		}
	}

	/**
	 * The wait popup is built first and the rebuild is posted to the screen, so the popup shows
	 * before the callback runs; the posted task closes it and then runs the given Rescalable.
	 */
	private void rebuildGraphics(final Rescalable resc) {
		final MessagePopup popup = new MessagePopup(context);
		popup.setTitle("Recreating graphics");
		popup.setLabelText("Please wait...");
		popup.buildMenu();

		screen.post(() -> {
			popup.close();
			resc.rescaled();
		});
	}

	@Override
	public int getMode() {
		return 0;
	}

	/**
	 * List popup with one button per font, reporting the clicked entry and its index to the
	 * listener.
	 */
	static final class FontPicker extends ListPopup {

		private final ItemClickListener<FontEntry> listener;
		private final FontEntry[] fonts;

		public FontPicker(final Context context, final FontEntry[] all, final FontEntry selected
				, final ItemClickListener<FontEntry> listener) {
			super(context);
			setTitle("Font");
			this.fonts = all;
			this.listener = listener;

			// A button's slot is its index in the array, which onClick uses to find the entry
			// again; the button whose name matches the selected font gets the enabled style.
			for (int i = 0; i < all.length; i++) {
				final FontEntry entry = all[i];
				final BindableButton b = new BindableButton(context, entry.toString());
				b.listener = this;
				b.applyEnabledStyle(entry.name.equals(selected.name));
				b.slot = i;
				b.listener = this;
				list.addChild(b);
			}
		}

		@Override
		public void onClick(final int slot) {
			// Maps the slot back to the font array, hands both to the listener, then closes the
			// popup.
			listener.onClick(slot, fonts[slot]);
			close();
		}

	}

}
