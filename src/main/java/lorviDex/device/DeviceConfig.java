package lorviDex.device;

import lorviDex.channel5.Channel;
import lorviDex.mixer11.BaseMixer;
import lorviDex.pafl.PaflDevice;

/**
 * A console whose model is a rack's layout ({@link PaflDevice}), as the rack's routing reads it:
 * the model, and the console's input channels in order.
 */
public abstract class DeviceConfig extends BaseMixer<PaflDevice> {

	/** The console's input channels, in order; empty until they are mapped (see {@link #mapInputs()}). */
	public Channel[] inputStrips = new Channel[0];

	protected DeviceConfig(lorviDex.target.Target2 target) {
		super(target);
	}

	/** Takes the input channels of the console, once its channels exist. */
	protected final void mapInputs() {
		// Must run after the console's channels are built. The array is replaced as a whole, never
		// filled in place.
		inputStrips = createPresenter(model.inputBus).toArray(new Channel[0]);
	}
}
