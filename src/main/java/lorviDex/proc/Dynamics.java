package lorviDex.proc;

import lorviDex.channel6.Params;
import lorviDex.channelgen.ParallelConfig;
import lorviDex.model2.FloatValue;
import lorviDex.observe.Property;

/**
 * Dynamics section (compressor, limiter) of the channel-context consoles: the common dynamics
 * controls under the names their section builders use. It is the channel's dynamics block
 * (channelgen.ParallelConfig) that the console's show reader (reader.CodeReader) fills.
 */
public abstract class Dynamics extends ParallelConfig {
	private Property<Boolean> autoRelease;
	private float autoReleaseValue;

	/** meter: the value the block is made on, its gain reduction meter (layout.BlockConfig). */
	protected Dynamics(FloatValue meter) {
		super(meter);
	}

	/** The section's on switch; the gate of its meters. */
	public final void setGate(Property<Boolean> gate) {
		// The gate is the section's enabled switch.
		setEnabled(gate);
	}

	/** The detection mode (peak or RMS), the section's mode choice. */
	public final void setDetection(Property<Integer> detection) {
		// Detection is stored as the section's mode.
		setMode(detection);
	}

	/**
	 * Adds the auto release switch under the auto time key; value is the release the section
	 * works with while the switch is on. A null switch adds nothing.
	 */
	public final void setAutoRelease(Property<Boolean> auto, float value) {
		if (auto == null) {
			return;
		}
		// Switch and value are kept together; a null switch leaves any earlier pair as it was.
		autoRelease = auto;
		autoReleaseValue = value;
		// The label is set on the property the add returns.
		addTypedProperty(Params.DynamicsParams.autoTime, auto).label = "Auto Release";
	}

	public final Property<Boolean> getAutoRelease() {
		return autoRelease;
	}

	/** The release while auto release is on; 0 when the section has no auto release. */
	public final float getAutoReleaseValue() {
		// Without a switch the value is reported as 0, whatever was passed.
		return autoRelease == null ? 0 : autoReleaseValue;
	}
}
