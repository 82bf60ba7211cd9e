package lorviDex.dsp;

import lorviDex.observe.Property;
import lorviDex.section.SectionLib;

/**
 * A modifier of an input block that is itself a switchable section with a rate (frequency), such
 * as a low cut: its switch is the section's on switch and its rate the section's frequency. By
 * default it lets the value go down to 0 and leaves it as it is.
 */
public abstract class LevelModifier extends SectionLib implements Modifier {

	protected LevelModifier() {
	}

	/** The switch that turns the modifier on; the section's on switch. */
	@SuppressWarnings("unchecked")
	public final void setSwitch(Property<?> on) {
		// Unchecked: a property holding something other than a Boolean fails only when its value
		// is read.
		setEnabled((Property<Boolean>) on);
	}

	/** The rate of the modifier; the section's frequency. */
	@SuppressWarnings("unchecked")
	public final void setRate(Property<?> rate) {
		setFrequency((Property<Float>) rate);
	}

	@Override
	public float minimum(int param) {
		// The modifier puts no floor above 0 on any parameter.
		return 0f;
	}

	@Override
	public float scale(int param, Modifier modifier, int startCode, float value) {
		// The previous modifier and the start code have no effect here.
		return value;
	}
}
