package lorviDex.compressor;

import lorviDex.params.ParamSet;

/**
 * The compressor view of a channel: the parameter set its compressor is addressed by.
 */
public class CompressorView {
    /** The parameter set of the channel's compressor; null until the channel's builder sets it. */
    public ParamSet descriptor;
}
