package lorviDex.routing;

import lorviDex.data.AdapterFactory;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.input.InputSource;
import lorviDex.mix2.MixContext;
import lorviDex.mixer7.PreampSettings;
import lorviDex.observe.Property;
import lorviDex.util.Functions;

/**
 * The head amp of one analogue input of the console: gain, phantom power switch and the phantom
 * power state the console reports, as parameters of the input's console object. Nothing gives
 * their ids for this console, so they take those the tree gives an analogue input object of the
 * sibling consoles (mixer9.ParamIdSet: 4097, 4099 and 4100), and the gain the tree's default gain
 * range (plainest form).
 */
public final class AnalogueInput extends PreampSettings {
	private static final int GAIN_ID = 4097;
	private static final int PHANTOM_ID = 4099;
	private static final int PHANTOM_STATE_ID = 4100;

	public AnalogueInput(InputSource source, Dispatcher dispatcher, AdapterFactory factory, MixContext context) {
		Property<Float> gain = factory.createFloat(source.paramKey(GAIN_ID), Functions.DEFAULT_MAPPING);
		setGain(gain);
		// Each property goes to the dispatcher's onRemoved so it is handled with the input's removal.
		dispatcher.onRemoved(gain);

		Property<Boolean> phantom = factory.createBoolean(source.paramKey(PHANTOM_ID), false);
		setPhantom(phantom);
		dispatcher.onRemoved(phantom);

		Property<Boolean> phantomState = factory.createBoolean(source.paramKey(PHANTOM_STATE_ID), false);
		setPhantomState(phantomState);
		dispatcher.onRemoved(phantomState);
	}
}
