package lorviDex.params5;

import lorviDex.param.LinearParam;

/**
 * Threshold of the channel limiter, from -60 to 0 dB in half-decibel steps, starting at 0 dB. Nothing in the
 * tree gives its range; this is the plain form, the 0 to -60 dB of the curve scale
 * (LinearToDb60) that the section draws its threshold on.
 */
public final class ChannelLimitThresholdParam extends LinearParam {
    public ChannelLimitThresholdParam() {
        super(-60f, 0f, 0.5f, " dB", 1, "Thr", 1f);
    }
}
