package lorviDex.effects7;

import lorviDex.format.Formatter2;
import lorviDex.param.LinearParam;
import lorviDex.params5.LabeledParam;

/**
 * Value types shared by the reverb, delay and modulation models: filters, predelay and the
 * room controls, with the same ranges as the hall reverb's own.
 */
public final class CommonParams {

	private CommonParams() {
	}

	/**
	 * Hi-cut from 200 to 20000, shown as a count. The label-free form starts at the top of the
	 * range, so the filter is open; the labelled form keeps the centred default.
	 */
	public static class HighCutParam extends LabeledParam {
		public HighCutParam() {
			this("Hi-Cut");
			defaultValue = 1.f;
		}

		public HighCutParam(String label) {
			super(200.f, 20000.f, 50.f, label);
		}

		@Override public String formatValue(float magnitude) {
			return Formatter2.formatCount(fromIndex(magnitude));
		}
	}

	/**
	 * Lo-cut from 20 to 400, shown as a count in both the long and short formats.
	 */
	public static class LowCutParam extends LabeledParam {
		public LowCutParam() {
			this("Lo-Cut");
		}

		public LowCutParam(String label) {
			super(20.f, 400.f, 50.f, label);
		}

		@Override public String formatValue(float magnitude) {
			return Formatter2.formatCount(fromIndex(magnitude));
		}
	}

	/**
	 * Damping frequency, log-scaled from 1000 to 20000 and shown as a count.
	 */
	public static final class DampingParam extends LabeledParam {
		public DampingParam() {
			super(1000.f, 20000.f, 50.f, "Damping");
		}

		@Override public String formatValue(float magnitude) {
			return Formatter2.formatCount(fromIndex(magnitude));
		}
	}

	/** Predelay from 0 to 200 ms in whole ms. */
	public static class PreDelayParam extends LinearParam {
		public PreDelayParam() {
			super("Predelay", 0.f, 200.f, 1.f, " ms", 0, 0.f);
		}
	}

	public static final class DiffusionParam extends LinearParam {
		public DiffusionParam() {
			super("Diffusion", 1.f, 30.f, 1.f, "", 0, 0.f);
		}
	}

	/** Shape from 0 to 250 in steps of 5. */
	public static final class ShapeParam extends LinearParam {
		public ShapeParam() {
			super("Shape", 0.f, 250.f, 5.f, "", 0, 0.f);
		}
	}

	public static final class SpreadParam extends LinearParam {
		public SpreadParam() {
			super("Spread", 0.f, 50.f, 1.f, "", 0, 0.f);
		}
	}

	public static final class ModSpeedParam extends LinearParam {
		public ModSpeedParam() {
			super("Mod speed", 0.f, 100.f, 1.f, "", 0, 0.f);
		}
	}
}
