package lorviDex.params5;

/**
 * Freq of a channel's EQ band: nothing gives this family's own range, so it takes its neighbour's,
 * {@link FreqParam} (20 Hz to 20 kHz).
 */
public final class EqFreqParam extends LabeledParam {

  public EqFreqParam() {
    // The bounds 20 and 2e4 are 20 Hz and 20 kHz, as in FreqParam.
    super(20f, 2e4f, 9.6e2f, "Freq");
  }
}
