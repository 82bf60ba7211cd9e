/*
 * Gives the SmrEmt250 effect built on a send strip the label "SMR EMT".
 */
package lorviDex.devices;

import lorviDex.effects4.SmrEmt250;
import lorviDex.sends.SendStrip;

public final class SmrEmtModule extends SmrEmt250 {

    public SmrEmtModule(SendStrip strip) {
        super(strip);
    }

    @Override
    public final String getLabel() {
        return "SMR EMT";
    }
}
