package lorviDex.routing9;

import lorviDex.device3.ConfigLayout;

/**
 * Preamp settings backed by a gain property and a phantom power property of the given layout.
 */
public final class ChannelStrip extends lorviDex.mixer7.PreampSettings {

	/**
	 * Gain sits at the offset of entry 5 in the layout and phantom power at the next index.
	 */
	public ChannelStrip(lorviDex.module.ModuleBase model, ConfigLayout config) {
		super();
		final var dispatcher = model.getConnection();
		// Gain parameter (index offset within config layout)
		final var gain = model.metering.createFloatWith(
			String.valueOf(config.baseOffset + config.lookupOffset(5)),
			0f, model.controls.inputGain
		);
		dispatcher.onRemoved(gain);
		this.setGain(gain);
		// Phantom power toggle (offset + 1)
		final var phantom = model.metering.createBoolean(
			String.valueOf(config.baseOffset + config.lookupOffset(5) + 1),
			false
		);
		dispatcher.onRemoved(phantom);
		this.setPhantom(phantom);
	}
}
