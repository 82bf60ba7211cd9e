/*
 * Extends RoutingFollow with two substitutions: SendLinker replaces SendSync as the subsystem
 * configure starts, and fader indexes use StringIndexFormatter instead of the plain formatter.
 */
package lorviDex.consoles;

import lorviDex.wingdiscovery.IndexFormatter;
import lorviDex.wingdiscovery.StringIndexFormatter;
import lorviDex.wing.WingFxSends;
import lorviDex.routesync.SendLinker;

public class RoutingMixer extends RoutingFollow {

    public RoutingMixer(WingFxSends target) {
        super(target);
    }

    @Override
    protected final void initSubsystems() {
        new SendLinker(this);
    }

    @Override
    public final IndexFormatter createFaderFactory() {
        return new StringIndexFormatter();
    }
}
