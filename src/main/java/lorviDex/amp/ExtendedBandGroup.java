/*
 * Band group whose createBand makes ExtendedBandControl bands, so all four bands built by
 * BandGroup's constructor use the extended type choices.
 */
package lorviDex.amp;

import lorviDex.tracks2.ChannelTrack;

public final class ExtendedBandGroup extends BandGroup {
    public ExtendedBandGroup(ChannelTrack channel) {
        super(channel);
    }

    @Override
    final BandControl createBand(ChannelTrack channel, int bandIndex) {
        return new ExtendedBandControl(channel, bandIndex, this);
    }
}
