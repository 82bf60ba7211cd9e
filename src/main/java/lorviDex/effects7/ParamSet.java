package lorviDex.effects7;

/**
 * The shared filter value types under the names the pitch models use.
 */
public final class ParamSet {

	private ParamSet() {
	}

	public static final class LowCutParam extends CommonParams.LowCutParam {
		public LowCutParam() {
		}
	}

	public static final class HighCutParam extends CommonParams.HighCutParam {
		public HighCutParam() {
		}
	}
}
