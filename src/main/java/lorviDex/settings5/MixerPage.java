/*
 * Builds the mixer behaviour settings page: knob sensitivity and click actions, channel spill,
 * channel views, sends-on-fader display, general mixer toggles, and a section generated from the
 * console's own setting descriptors. Most options bind to modelConfig directly, while knob options
 * bind to its knobSettings group and spill options to its chSpill group. Descriptor-driven options
 * bind to the extra group of config, and that last section exists only when the console supplies
 * descriptors.
 */
package lorviDex.settings5;

import lorviDex.binding.ChoiceSetting;
import lorviDex.stored.StoredBoolean;
import lorviDex.choice.ChoiceOption;
import lorviDex.devson.DevsonObject;
import lorviDex.usersettings.KnobSettings;
import lorviDex.menu.ItemList;
import lorviDex.menu.MenuBuilder;
import lorviDex.menu.OptionFactory;
import lorviDex.settings4.Setting;
import lorviDex.page.PageContext;

import java.util.List;

import static lorviDex.menu.OptionFactory.ofBoolean;
import static lorviDex.menu.OptionFactory.ofChoice;
import static lorviDex.menu.OptionFactory.ofDropdown;

/**
 * Settings page for the mixer view, built only from option bindings with no state of its own.
 */
public final class MixerPage extends BaseSettingsPage {

	public MixerPage(final PageContext context) {
		super(context, 16);
	}

	@Override
	protected String getTitle() {
		return "Mixer";
	}

	@Override
	protected ItemList buildItems() {
		// Sections appear in the order they are added to this list.
		final ItemList items = new ItemList();

		final MenuBuilder knobSettings = new MenuBuilder("Global knobs / sliders");
		items.add(knobSettings);

		//@formatter:off
		knobSettings
			.addOption(ofChoice("PEQ sensitivity")
					.setChoices(KnobSettings.ratioOptions())
					.bind("peqPinchRatios", modelConfig)
					.setLabel("Sensitivity of the PEQ pinch gesture (lower = less sensitive)"));

		// The PEQ pinch ratio sits directly in modelConfig, but the remaining knob options are
		// stored in its nested knobSettings group.
		final DevsonObject knobs = modelConfig.getGroup("knobSettings");

		knobSettings
			.addOption(ofChoice("Knob/Slider sensitivity")
					.setChoices(KnobSettings.ratioOptions())
					.bind("knobRatios", knobs)
					.setLabel("Sensitivity of the knob (lower = less sensitive)"));

		// One array of click actions is shared by the click, double click and long click choices,
		// so all three offer the same values.
		final ChoiceOption[] actions = KnobSettings.clickActionOptions();
		knobSettings
			.addOption(ofChoice("Click")
				.setChoices(actions)
				.bind("knobClick", knobs)
				.setLabel("Action when pressing a knob/slider without changing its value"))
			.addOption(ofChoice("Double click")
					.setChoices(actions)
					.bind("knobDoubleClick", knobs)
					.setLabel("Action when double tapping a knob\n(Does not work when click action is used!)"))
			.addOption(ofChoice("Long click")
					.setChoices(actions)
					.bind("knobLongClick", knobs)
					.setLabel("Action when long pressing a knob without changing its value"))
			;
		//@formatter:on

		final DevsonObject spup = modelConfig.getGroup("chSpill");

		// Every spill option binds to the chSpill group; alignment is stored as 0 left, 1 center
		// and 2 right.
		final MenuBuilder spill = new MenuBuilder("Channel spill");
		items.add(spill);

		//@formatter:off
		spill
			.addOption(ofBoolean("Enable Spill")
				.bind("enabled", spup)
				.setLabel("Shows all channel assigned to a IDCA/DCA when clicking on the channel.\n(instead of \"open channel\")")
				.setHidden())
			.addOption(ofChoice("Alignment")
				.setChoices(ChoiceOption.of("Left", 0)
						  , ChoiceOption.of("Center", 1)
						  , ChoiceOption.of("Right", 2))
				.bind("placement", spup)
				.setLabel("Configures how the spilled channels should be aligned in the layer.\n"
						+ "Only applicable if \"Channels per layer\" is not set to \"Fit channels\".")
				.setHidden())
			.addOption(ofBoolean("Include main")
				.bind("includeMain", spup)
				.setLabel("Enable to include the DCA/iDCA with the spilled channels")
				.setHidden())
			;
		//@formatter:on


		final MenuBuilder cf = new MenuBuilder("Channel views");
		// Single switch deciding whether the previous and next channel buttons follow the layers.
		items.add(cf);

		//@formatter:off
		cf.addOption(ofBoolean("Follow Layers")
			.bind("useLayersForChannelSwitching", modelConfig)
			.setLabel("<- -> channel buttons follow the layers instead of the natural channel order"));

		// Options that change how the sends-on-fader mode looks and behaves, all stored in
		// modelConfig.
		final MenuBuilder sofMenu = new MenuBuilder("Sends on fader");
		items.add(sofMenu);

		sofMenu.addOption(ofBoolean("Use mix 'on'")
				.bind("soFmixMute", modelConfig)
				.setLabel("Shows the mix on/mute buttons while in 'sends on fader' mode instead of the regular channel mute"));

		sofMenu.addOption(ofBoolean("Use 'Mute' for sends")
				.bind("muteForSends", modelConfig)
				.setLabel("Shows 'Mute' buttons instead of 'On' buttons for sends")
				.setHidden());

		sofMenu.addOption(ofBoolean("Mix list")
				.bind("showSoFMixList", modelConfig)
				.setLabel("Shows the target mixes as list instead of a dropdown menu"));

		sofMenu.addOption(ofBoolean("Flashing SoF")
				.bind("flashingSendsOnFader", modelConfig)
				.setLabel("Flashing sends on fader button while in sends on fader mode.\n"
						+ "This also applies to the SoF color options"));

		sofMenu.addOption(ofBoolean("SoF Background")
				.bind("sofBg", modelConfig)
				.setLabel("Changes the background color to the selected mix when in sends on fader mode"));

		// The fader glow and fader knob colour options for sends on fader are marked hidden, like
		// their channel-colour counterparts in the Mixer section.
		sofMenu.addOption(ofBoolean("SoF Fader-Glow")
				.setHidden()
				.bind("sofFaderSlot", modelConfig)
				.setLabel("Changes the fader slot color to the selected mix when in sends on fader mode"));

		sofMenu.addOption(ofBoolean("SoF Fader-Knob")
				.setHidden()
				.bind("sofFaderKnob", modelConfig)
				.setLabel("Changes the fader knob color to the selected mix when in sends on fader mode"));

		final MenuBuilder c = new MenuBuilder("Mixer");
		items.add(c);

		c.addOption(ofBoolean("Ch Color Fader-Glow")
			.setHidden()
			.bind("chColorFaderSlot", modelConfig)
			.setLabel("Changes the fader slot color to the channel color"));
		c.addOption(ofBoolean("Ch Color Fader-Knob")
			.setHidden()
			.bind("chColorFaderKnob", modelConfig)
			.setLabel("Changes the fader knob color to the channel color"));
		c.addOption(ofBoolean("Use 'On' as 'Mute'")
			.bind("onAsMute", modelConfig)
			.setLabel("Uses 'On' buttons instead of 'Mute' for the main mix")
			.setHidden());
		// The short keys "mE" and "ffE" are the stored names and must stay as they are to keep
		// reading existing settings.
		c.addOption(ofBoolean("Mute Enable")
			.bind("mE", modelConfig)
			.setLabel("Enables the mute buttons"));
		c.addOption(ofBoolean("Fine Fader")
			.bind("ffE", modelConfig)
			.setLabel("Enables the fine fader mode which allows more precise movements"));
		c.addOption(ofBoolean("FX Tap Time")
			  .bind("fxTapPopup", modelConfig)
			  .setHidden()
			  .setLabel("Show FX tap delay buttons in the mutegroup popup"));

		// extra settings (specific to a mixer)
		final DevsonObject extra = config.getGroup("extra");

		// Consoles without setting descriptors get no Mixer specific section.
		final List<Setting> settings = console.getSettingDescriptors();
		if (settings.isEmpty()) {
			return items;
		}
		final MenuBuilder s = new MenuBuilder("Mixer specific");
		items.add(s);

		// Each descriptor becomes one option stored under its key in the extra group, and its
		// group name is shown as the label.
		for (final Setting setting : settings) {
			final OptionFactory e;
			// A descriptor with a converter becomes a dropdown of converted choices; otherwise it
			// becomes a boolean toggle whose StoredBoolean also takes the descriptor's hidden
			// flag.
			if (setting.converter != null) {
				e = ofDropdown(setting.title, new ChoiceSetting(setting.key, extra, setting.converter))
						.setLabel(setting.getGroup());
			} else {
				e = OptionFactory.bind(setting.title, new StoredBoolean(setting.key, extra, setting.hidden))
						.setLabel(setting.getGroup());
			}
			if (setting.isEditable()) {
				e.setHidden();
			}
			s.addOption(e);
		}

		return items;
	}

}
