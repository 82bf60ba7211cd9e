package lorviDex.effects7;

/**
 * The plain labelled 0 to 100 control under the name the delay and reverb models use.
 */
public final class LabelParams {

	private LabelParams() {
	}

	/**
	 * Adds nothing to the shared control; it keeps the same 0 to 100 range in whole steps.
	 */
	public static final class LabelParam extends SharedParams.LabelParam {
		public LabelParam(String label) {
			super(label);
		}
	}
}
