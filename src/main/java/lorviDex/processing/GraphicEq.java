package lorviDex.processing;

import lorviDex.choice.Choices;
import lorviDex.datamodel.ContainerNode;
import lorviDex.document.EqProperties;
import lorviDex.dsp.BandSet;
import lorviDex.eqview.EqCurveProvider;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;

import java.util.ArrayList;
import java.util.List;

/**
 * A channel's graphic EQ as the feedback tools act on it: its bands placed on the console's
 * frequency scale (as normalized positions, the units the analyser's bands are placed in) and the
 * gain of each band.
 */
public final class GraphicEq implements BandSet {
	private final float[] frequencies;
	private final List<Property<Float>> gains;
	private final Choices frequencyScale;

	public GraphicEq(float[] frequencies, List<Property<Float>> gains, Choices frequencyScale) {
		// The array and the list are kept as given, not copied.
		this.frequencies = frequencies;
		this.gains = gains;
		this.frequencyScale = frequencyScale;
	}

	/**
	 * The graphic EQ of a channel's EQ control (see Channel.findControl): an equalizer or an EQ
	 * effect with fixed band frequencies; null for no control or one of another kind.
	 */
	public static GraphicEq of(ContainerNode control, ConsoleBase<?> console) {
		Choices scale = console.controls.frequencyScale;
		// Checked first, so a control of both kinds is read as an equalizer; the processing
		// subclass of EqProperties matches here too.
		if (control instanceof EqProperties) {
			EqProperties eq = (EqProperties) control;
			return new GraphicEq(eq.getFrequencies(), eq.getBindings(), scale);
		}
		if (control instanceof EqCurveProvider) {
			EqCurveProvider eq = (EqCurveProvider) control;
			return new GraphicEq(eq.getFrequencies(), eq.getBandGains(), scale);
		}
		return null;
	}

	@Override
	public float[] getPositions() {
		// A fresh array on each call, one position per frequency; no frequencies gives an empty
		// array.
		float[] positions = new float[frequencies.length];
		for (int i = 0; i < frequencies.length; i++) {
			positions[i] = frequencyScale.toNormalized(frequencies[i]);
		}
		return positions;
	}

	@Override
	public List<Property<?>> getKnobs() {
		// A copy widened to Property<?>; changing it leaves the gains untouched, unlike the list
		// from getGains().
		return new ArrayList<>(gains);
	}

	/** The gain of each band, in band order. */
	public List<Property<Float>> getGains() {
		return gains;
	}
}
