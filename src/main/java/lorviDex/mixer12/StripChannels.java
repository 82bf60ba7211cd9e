/*
 * Preamp settings whose gain, phantom power and phantom state are created as properties. Each
 * property's path joins the address's base path and its sub-path with a slash, and each property
 * is passed to the dispatcher's onRemoved after it is set.
 */
package lorviDex.mixer12;

import lorviDex.data.AdapterFactory;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.mixer7.PreampSettings;
import lorviDex.observe.Property;
import lorviDex.preamp.PreampAddress;
import lorviDex.processing.ProcessingContext;

public final class StripChannels extends PreampSettings {
	public StripChannels(PreampAddress property, Dispatcher processor, AdapterFactory mgr, ProcessingContext dp) {
		Property<Float> gain = mgr.createFloatWith(property.getBasePath() + "/" + property.getGainPath(), 34048F, dp.gain());
		setGain(gain);
		processor.onRemoved(gain);

		Property<Boolean> phantom = mgr.createBoolean(property.getBasePath() + "/" + property.getPhantomPath(), false);
		setPhantom(phantom);
		processor.onRemoved(phantom);

		Property<Boolean> phantomState = mgr.createBoolean(property.getBasePath() + "/" + property.getPhantomStatePath(), false);
		setPhantomState(phantomState);
		processor.onRemoved(phantomState);
	}
}
