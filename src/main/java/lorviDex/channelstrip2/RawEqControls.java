/*
 * Raw EQ access beyond Controllable: band parameters, on switch, frequency and Q; EqSectionBase
 * returns null for the last two.
 */
package lorviDex.channelstrip2;

import lorviDex.control.Controllable;
import lorviDex.observe.Property;
import lorviDex.params.FloatParam;

public interface RawEqControls extends Controllable {

    FloatParam[] getBands();

    Property<Boolean> getOnSwitch();

    Property<Float> getFrequency();

    Property<Float> getQ();
}
