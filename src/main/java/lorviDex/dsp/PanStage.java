package lorviDex.dsp;

import java.util.List;

import lorviDex.equalizer2.GraphicEqModel;
import lorviDex.observe.Property;

/**
 * A stage with one gain per fixed band, a graphic equalizer: the names the channel builders use
 * for {@link GraphicEqModel}'s bands, on switch and band gains.
 */
public class PanStage extends GraphicEqModel {

	/** The standard band set: the 31 third-octave bands. */
	public static final float[] DEFAULT = GraphicEqModel.frequencies;

	public PanStage(float[] bands) {
		super(bands);
	}

	/** The centre frequency of each band, one entry per band. */
	public final float[] channels() {
		// The band array itself; writes to it change the stage's bands.
		return bands;
	}

	/** The switch that turns the stage on. */
	@SuppressWarnings("unchecked")
	public final void setOutput(Property<?> on) {
		// Unchecked cast: the property must hold Boolean values.
		bindOnSwitch((Property<Boolean>) on);
	}

	/** The gain of each band, in band order. */
	public final void setSources(List<? extends Property> gains) {
		setBandParams(gains);
	}

	/** Sets the switch of the stage from a mute control, as {@link #setOutput}. */
	public final void setMuteControl(Property<Boolean> mute) {
		// Setting a mute control replaces any switch given to setOutput, as both bind the one on
		// switch.
		setOutput(mute);
	}

	/** Sets the gain of each band, as {@link #setSources}. */
	public final void setSendParams(List<Property<Float>> gains) {
		setSources(gains);
	}

	/** Sets the default band values (a float[] or null for none), as setDefaults. */
	public final void setValue(Object defaults) {
		// Anything but a float[] or null throws ClassCastException.
		setDefaults((float[]) defaults);
	}
}
