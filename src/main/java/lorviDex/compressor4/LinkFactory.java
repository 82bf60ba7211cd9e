/*
 * Builds a channel's pair link: a bypass boolean at "/link" under the channel base, registered for
 * automation, plus a named "linkPan" boolean under "/linkoptions/pan", both defaulting to false.
 */
package lorviDex.compressor4;

import lorviDex.channel6.PairLinker;
import lorviDex.channel6.TypedFactoryChannel;
import lorviDex.routing13.BusRoutingProcessor;

/**
 * Builds the link settings of a channel
 */
public final class LinkFactory extends TypedFactoryChannel<PairLinker, BusRoutingProcessor> {

// --------------------------- CONSTRUCTORS ---------------------------

    public LinkFactory(BusRoutingProcessor factory) {
        super(factory);
    }

    public PairLinker build() {
        PairLinker linker = new PairLinker(factory);
        linker.setBypass(paramFactory.createBoolean(factory.paramNames.getChannelBase() + "/link", false));
        // Reads linker.bypass, so it must follow setBypass to register the property just created.
        automation.register(linker.bypass);
        linker.addNamedProperty("linkPan", createBoolControl(factory.paramNames.getChannelBase() + "/linkoptions/pan", false));
        return linker;
    }
}
