package lorviDex.rta;

import lorviDex.choice.ChoiceOption;
import lorviDex.data.DataAdapter;
import lorviDex.datamodel.ContainerNode;
import lorviDex.observe.Property;
import lorviDex.stored.StoredBoolean;

/**
 * The real-time analyser of a console: the spectrum it reports, the graphic EQ band levels shown
 * with it, and the source, pre/post and mode settings the RTA views bind to. A console creates it
 * in createRta() and hangs it under the key "rta" in its property tree; consoles without an
 * analyser return null there.
 */
public class RtaState extends ContainerNode {
	/** Bands of a third-octave analyser and of a 31-band graphic EQ. */
	public static final int BANDS = 31;

	/** Analyser levels in dB, one per band. */
	public final BandLevels spectrum;
	/** Graphic EQ levels of the block selected by {@link #mode}. */
	public final BandLevels levels;
	/** Which block of levels the console sends: 0 the first, any other value the second. */
	public final Property<Integer> mode = DataAdapter.ofValue(0);
	/** The index of the measured source. */
	public final Property<Integer> sourceProperty;
	/** Whether the analyser follows the selected source. */
	public final Property<Boolean> sourceValue = DataAdapter.ofValue(Boolean.FALSE);
	/**
	 * Whether the analyser measures after the processing (post) rather than before it (pre); a
	 * console with its own pre/post switch puts it here.
	 */
	public Property<Boolean> prePostValue = DataAdapter.ofValue(Boolean.FALSE);
	/**
	 * Whether the analyser follows the selected channel; stored with the mixer settings, so the
	 * console sets it when it applies them. Null until then.
	 */
	public StoredBoolean followSetting;
	/** Whether the analyser is shown as the RTA rather than as the EQ. */
	public final Property<Boolean> rtaModeValue = DataAdapter.ofValue(Boolean.TRUE);

	public RtaState() {
		this(BANDS, DataAdapter.ofValue(0));
	}

	/**
	 * @param bands          bands of the spectrum and of the level array
	 * @param sourceProperty the console's source selection, with its choices as value type
	 */
	public RtaState(int bands, Property<Integer> sourceProperty) {
		super("rta");
		this.spectrum = new BandLevels(bands);
		this.levels = new BandLevels(bands);
		this.sourceProperty = sourceProperty;
	}

	/**
	 * The centre frequency of each band of the spectrum, in Hz. A spectrum of 31 bands has the
	 * third-octave frequencies of a graphic EQ; for any other count nothing gives them, so the
	 * plainest form is taken: the bands spread evenly on a log scale from 20 Hz to
	 * 20 kHz.
	 */
	public float[] getFrequencies() {
		int bands = spectrum.getBandCount();
		if (bands == lorviDex.equalizer2.GraphicEqModel.frequencies.length) {
			return lorviDex.equalizer2.GraphicEqModel.frequencies.clone();
		}
		float[] frequencies = new float[bands];
		for (int i = 0; i < bands; i++) {
			float t = bands > 1 ? (float) i / (bands - 1) : 0f;
			frequencies[i] = (float) (20.0 * Math.pow(1000.0, t));
		}
		return frequencies;
	}

	/** The positions of the bands on the console's frequency scale (normalized), in band order. */
	public float[] getBands(lorviDex.processing.ProcessingContext controls) {
		float[] frequencies = getFrequencies();
		float[] positions = new float[frequencies.length];
		for (int i = 0; i < frequencies.length; i++) {
			positions[i] = controls.frequencyScale.toNormalized(frequencies[i]);
		}
		return positions;
	}

	/**
	 * Choices for averaging the spectrum, as the number of frames a band is smoothed over; the
	 * option index is that number.
	 */
	@SuppressWarnings("unchecked")
	public static ChoiceOption<String>[] createDefault() {
		int[] frames = { 1, 2, 4, 8, 16 };
		ChoiceOption<String>[] options = new ChoiceOption[frames.length];
		for (int i = 0; i < frames.length; i++) {
			options[i] = new ChoiceOption<>(frames[i] == 1 ? "Off" : String.valueOf(frames[i]), frames[i]);
		}
		return options;
	}
}
