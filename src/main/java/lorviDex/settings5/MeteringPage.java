/*
 * Builds the metering settings page for the connected console's model. Before the base class opens
 * the page, onOpen serializes the model's tap list into the main frame's meter data. buildItems
 * adds a General section of meter display options and an RTA section, mostly bound to modelConfig
 * and marked hidden. It then adds a tap-point section with one choice per model tap that offers at
 * least two options, bound by tap id into the config's metering/tap group.
 */
package lorviDex.settings5;

import lorviDex.app3.MainFrame;
import lorviDex.binding.ChoiceSetting;
import lorviDex.choice.AssistOption;
import lorviDex.choice.ChoiceItem;
import lorviDex.choice.ChoiceOption;
import lorviDex.devson.DevsonException;
import lorviDex.devson.DevsonObject;
import lorviDex.devson.Reflector;
import lorviDex.menu.ItemList;
import lorviDex.menu.MenuBuilder;
import lorviDex.mixer7.MixerBase;
import lorviDex.metering.TapList;
import lorviDex.metering.TapList.Tap;
import lorviDex.names.NameRegistry;
import lorviDex.page.PageContext;
import lorviDex.rta.RtaState;

import java.util.List;

import static lorviDex.menu.OptionFactory.ofBoolean;
import static lorviDex.menu.OptionFactory.ofChoice;
import static lorviDex.menu.OptionFactory.ofDropdown;

/**
 * Settings page listing meter display options, RTA options and the model's tap points.
 */
public final class MeteringPage extends BaseSettingsPage {

	/** The console model whose meter taps the page lists; it hides the app settings view here. */
	private final MixerBase model;

	public MeteringPage(final PageContext context) {
		super(context, 50);
		// The model is captured once, when the page is constructed, from the console present at
		// that time.
		this.model = console.model;
	}

	@Override
	public void onOpen() {
		// A serialization failure is ignored, so the page still opens with whatever meter data was
		// there before.
		try {
			final TapList taps = model.taps;
			((MainFrame) service).meter.data = Reflector.toDevsonObject(taps, false);
		} catch (final DevsonException e) {
			// ignored
		}
		// Runs the base opening only after the meter data has been set.
		super.onOpen();
	}

	@Override
	protected String getTitle() {
		return "Metering";
	}

	@Override
	protected ItemList buildItems() {
		final ItemList items = new ItemList();

		{
			//@formatter:off
			final MenuBuilder meters = new MenuBuilder("General")
				.addOption(ofBoolean("Meterbridge")
						.bind("showMeterbridge", modelConfig)
						.setLabel("Shows a meter bridge in the main mixer")
						.setHidden())
				.addOption(ofBoolean("Meterbridge Faders")
						.bind("showFdrMeterbridge", modelConfig)
						.setLabel("Shows the fader position on top of the meter bridge")
						.setHidden())
				.addOption(ofBoolean("Use Layers for Meterbridge")
						.bind("useLayersForMeterBridge", modelConfig)
						.setLabel("Shows the custom layers in the meter bridge instead of the default")
						.setHidden())
				.addOption(ofDropdown("Meter style"
						, new ChoiceSetting("meteringStyle", modelConfig
						, new AssistOption("Style"
						, new ChoiceItem("Segments", 0, 0)
						, new ChoiceItem("Smooth", 1, 1)
				))).setLabel("Style of the metering UI")
					.setHidden())
				.addOption(ofDropdown("Meter Count"
						, new ChoiceSetting("meteringType", modelConfig
						, new AssistOption("Style"
						, new ChoiceItem("Default", 0, 0)
						, new ChoiceItem("Pre & Post", 1, 1)
				))).setLabel("Configures the number of meters to show. Note: Not all mixers support showing pre/post at the same time!")
					.setHidden())
				.addOption(ofDropdown("Peak Hold"
						, new ChoiceSetting("peakHoldMs", modelConfig
						, new AssistOption("Peak Hold"
						, new ChoiceItem("Inf.", 0, 0)
						, new ChoiceItem("4 sec", 1, 4000)
						, new ChoiceItem("3 sec", 2, 3000)
						, new ChoiceItem("2 sec", 3, 2000)
						, new ChoiceItem("1 sec", 4, 1000)
						, new ChoiceItem("0.5 sec", 5, 500)
				))).setLabel("Peak hold time in seconds")
					.setHidden())
				.addOption(ofDropdown("Decay"
						, new ChoiceSetting("meterDecay", modelConfig
						, new AssistOption("Decay"
						, new ChoiceItem("10dB/sec", 0, 10)
						, new ChoiceItem("20dB/sec", 1, 20)
						, new ChoiceItem("40dB/sec", 2, 40)
						, new ChoiceItem("60dB/sec", 3, 60)
						, new ChoiceItem("80dB/sec", 4, 80)
						, new ChoiceItem("100dB/sec", 5, 100)
				))).setLabel("Defines how fast the meter will decay")
					.setHidden())
				.addOption(ofBoolean("GR level plot")
						.bind("showDynamicsTimeline", modelConfig)
						.setLabel("Shows a gain reduction graph in the gate/comp diagram")
						.setHidden())
				;

			// RTA averaging is bound to the general config with choices from RtaState, while the
			// RTA style (0 bars, 1 line) is bound to modelConfig.
			final MenuBuilder rta = new MenuBuilder("RTA")
					.addOption(ofChoice("Averaging")
							.setChoices(RtaState.createDefault())
							.bind("rtaAveraging", config)
							.setLabel("The averaging applied to the mixer RTA data.")
							.setHidden())
					.addOption(ofChoice("Style")
							.setChoices(ChoiceOption.of("Bars", 0)
									  , ChoiceOption.of("Line", 1))
							.bind("rtaStyle", modelConfig)
							.setLabel("The style of the RTA")
							.setHidden())
					;
			//@formatter:on

			items.add(meters);
			// General and RTA are always present; the tap section below is added only when the
			// model has tap data.
			items.add(rta);
		}

		// A model without taps returns just the General and RTA sections.
		final List<Tap> taps = model.taps.getTaps();
		if (taps.isEmpty()) {
			return items;
		}

		final MenuBuilder tpMenu = new MenuBuilder("Tap points (mixer specific)");
		// The tap settings live in the metering/tap group of the config; when that group is
		// missing, no tap section is built.
		final DevsonObject tpConfig = config.getGroup("metering").getGroup("tap");
		if (tpConfig == null) {
			return items;
		}

		final NameRegistry reg = model.registry.names;
		for (final Tap tap : taps) {
			// Taps offering fewer than two options are skipped because there is nothing to choose
			// between.
			if (tap.options.size() < 2) {
				continue;
			}
			// The registry supplies the display name, while the stored key is the tap id written
			// as a string, so for example a tap with id 12 is stored under "12".
			final String id = reg.nameOf(tap.id).label;
			tpMenu.addOption(ofChoice(id)
					.setChoices(tap.options.toArray(new ChoiceOption[0]))
					.bind(String.valueOf(tap.id), tpConfig)
					.setLabel("Configures the metering tap point")
					.setHidden());
		}

		// The section is added even if every tap was skipped and it ends up empty.
		items.add(tpMenu);
		return items;
	}

}
