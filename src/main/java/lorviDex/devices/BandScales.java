package lorviDex.devices;

/**
 * The scales of a multiband dynamics band under the names the dynamics modules extend; each is
 * the band scale of {@link MultibandDynamics}.
 */
public final class BandScales {

    private BandScales() {
    }

    /** Threshold from -46 to 18 dB in whole-dB steps; see MultibandDynamics.ThresholdParam. */
    public static class ThresholdScale extends MultibandDynamics.ThresholdParam {
    }

    /** Band makeup gain from -6 to 18 dB in 0.25 dB steps; see MultibandDynamics.GainParam. */
    public static class GainScale extends MultibandDynamics.GainParam {
    }

    /** Ratio from the 53-entry table, 1:1 to 20:1; see MultibandDynamics.RatioTable. */
    public static class RatioTable extends MultibandDynamics.RatioTable {
    }
}
