package lorviDex.curves;

import lorviDex.channel5.Channel;
import lorviDex.model2.PeakValue;

/**
 * Supplies the level a channel's processing curve is drawn from, before (in) and after (out) the
 * processing. A channel answers for itself unless another source (e.g. a linked channel) is set
 * as its host.
 */
public interface CurveSource {

    /** The level going into the processing of the channel. */
    PeakValue getCurveIn(Channel channel);

    /** The level coming out of the processing of the channel, or null if there is none. */
    PeakValue getCurveOut(Channel channel);
}
