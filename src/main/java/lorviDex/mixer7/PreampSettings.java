/*
 * Holds an input's gain, phantom power and phantom state, registering each under its typed
 * parameter key in this container as it is set.
 */
package lorviDex.mixer7;

import lorviDex.channel6.Params;
import lorviDex.datamodel.ContainerNode;
import lorviDex.params.Param;
import lorviDex.observe.Property;
import lorviDex.persist.Persist;

public class PreampSettings extends ContainerNode {
	@Persist(key = "gain")
	public Property<Float> gain;

	@Persist(key = "phan")
	public Property<Boolean> phantom;
	/** The input's trim, where its console has one; null otherwise. */
	public Property<Float> trim;
	private Property<Boolean> phantomState;

	public PreampSettings() {
	}

	public PreampSettings(Property<Float> gainValue, Property<Boolean> phantomSetting) {
		gain = gainValue;
		// Each setter both stores its field and registers the value, so the field assignments
		// before these calls only repeat what the setters do.
		setGain(gain);
		phantom = phantomSetting;
		setPhantom(phantom);
	}

	public final void setGain(Property<Float> value) {
		gain = value;
		addTypedProperty(Params.gain, value);
	}

	public final void setPhantom(Property<Boolean> value) {
		phantom = value;
		if (value != null) {
			// Phantom power is registered only when a value is given, and is shown labelled +48V.
			Param prop = addTypedProperty(Params.phantomPower, value);
			prop.label = "+48V";
		}
	}

	public Property<Boolean> getPhantomState() {
		return phantomState;
	}

	public final void setPhantomState(Property<Boolean> value) {
		phantomState = value;
		// The phantom state is registered under the pad key.
		addTypedProperty(Params.padOn, value);
	}
}
