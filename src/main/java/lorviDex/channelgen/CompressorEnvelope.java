package lorviDex.channelgen;

import lorviDex.channel6.DynamicsControls;
import lorviDex.model2.FloatValue;

/**
 * Compressor section of a track. Its gain reduction meter ({@link #meter}) is the value given to the constructor
 * (the factory passes a gated value that reads 0 while the compressor is switched off); the
 * controls are set through the setters of {@link DynamicsControls}.
 */
public final class CompressorEnvelope extends DynamicsControls {
    public CompressorEnvelope(FloatValue gainReduction) {
        // Nothing here gates the value; any zeroing while switched off is done by the value passed
        // in.
        super(gainReduction);
    }
}
