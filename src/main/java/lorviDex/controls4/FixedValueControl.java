package lorviDex.controls4;

import lorviDex.driver.DeviceController;
import lorviDex.mix2.MixContext;
import lorviDex.surface3.NamedButton;

/**
 * Button that always sends its fixed value in place of the value passed to {@link #sendMidi}.
 */
public final class FixedValueControl extends NamedButton {

	/**
	 * Sent in place of whatever value reaches sendMidi, so every press or release carries this
	 * same number.
	 */
	private final int fixedValue;

	/** The fader mode of the control, as the faders of a surface keep it (1: pick up); nothing reads it. */
	int faderMode;

	public FixedValueControl(MixContext context, DeviceController controller, String name, String subName, int command, int fixedValue) {
		super(context, controller, name, subName, 5, command);
		this.fixedValue = fixedValue;
		this.faderMode = 1;
	}

	@Override
	public final void sendMidi(int inputMode, int channel, int value, int velocity) {
		// The incoming value is dropped on purpose; only inputMode, channel and velocity pass
		// through.
		super.sendMidi(inputMode, channel, fixedValue, velocity);
	}
}
