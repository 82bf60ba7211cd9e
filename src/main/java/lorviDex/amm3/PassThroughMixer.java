/*
 * Supplies a channel's automix routing curve, a FloatValue with an identity range. ChannelTrack
 * binds one to each channel under ammSettings, where AmmMixer looks it up.
 */
package lorviDex.amm3;

import lorviDex.datamodel.ContainerNode;
import lorviDex.model2.FloatValue;
import lorviDex.mixerlist.ChannelControl;

public final class PassThroughMixer extends ContainerNode implements ChannelControl {

    public FloatValue routing;

    public PassThroughMixer() {
        routing = new FloatValue();
        routing.range = x -> x;
    }

    @Override
    public final FloatValue getCurve() {
        return routing;
    }
}
