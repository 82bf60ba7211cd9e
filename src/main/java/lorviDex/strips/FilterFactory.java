package lorviDex.strips;

import lorviDex.bus.BusDevice;
import lorviDex.channel6.FilterSettings;
import lorviDex.channel6.TypedFactoryChannel;
import lorviDex.modules.ModuleBase;
import lorviDex.section.SectionLib;
import lorviDex.wrap.OwnerContext;

/**
 * Builds the input section of a bus device's channel: trim and phase invert, and the low cut and
 * high cut filters (on switch and frequency each, over the console's "Lowcut" and "hicut"
 * ranges), under the channel's "pre/..." parameters.
 */
public class FilterFactory extends TypedFactoryChannel<FilterSettings, ModuleBase<BusDevice, OwnerContext>> {

	public FilterFactory(ModuleBase<BusDevice, OwnerContext> builder) {
		super(builder);
	}

	/**
	 * Each call builds a new FilterSettings; every key is under the channel's owner.
	 */
	public FilterSettings create() {
		OwnerContext owner = factory.owner;
		FilterSettings settings = new FilterSettings();
		settings.setTrim(createFloatControl(owner.paramKey("pre/trim"), channelInput.trim));
		// Invert is off until the console reports otherwise.
		settings.setInvert(createBoolControl(owner.paramKey("pre/inv"), false));

		SectionLib lowCut = new SectionLib.LowCut();
		// Key and label are set on the section's own property before its controls.
		lowCut.getProperty().key = "lc";
		lowCut.getProperty().label = "Lowcut";
		lowCut.setEnabled(createBoolControl(owner.paramKey("pre/lc/on"), false));
		lowCut.setFrequency(createFloatControl(owner.paramKey("pre/lc/freq"), channelInput.lowCutFreq));
		SectionLib highCut = new SectionLib.HighCut();
		highCut.getProperty().key = "hc";
		highCut.getProperty().label = "Highcut";
		highCut.setEnabled(createBoolControl(owner.paramKey("pre/hc/on"), false));
		// The high cut range is looked up by the name "hicut" rather than by a field.
		highCut.setFrequency(createFloatControl(owner.paramKey("pre/hc/freq"), channelInput.getParam("hicut")));
		// The filter order is low cut, then high cut.
		settings.setFilters(new SectionLib[] { lowCut, highCut });
		return settings;
	}
}
