package lorviDex.effects7;

/**
 * The shared filter and predelay value types under the names the vintage reverb models use.
 */
public final class ReverbParams {

	private ReverbParams() {
	}

	public static final class LowCutParam extends CommonParams.LowCutParam {
		public LowCutParam() {
		}

		public LowCutParam(String label) {
			super(label);
		}
	}

	public static final class HighCutParam extends CommonParams.HighCutParam {
		public HighCutParam() {
		}

		public HighCutParam(String label) {
			super(label);
		}
	}

	public static final class PreDelayParam extends CommonParams.PreDelayParam {
		public PreDelayParam() {
		}
	}
}
