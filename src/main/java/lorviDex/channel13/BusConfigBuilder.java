/*
 * Builds the "busCfg" container for a channel, which holds a single flexi aux switch bound to a
 * secondary aux parameter. The group key "busCfg" and the child name "flexiAux" together form the
 * path "busCfg.flexiAux" that FlexiAuxSync looks up on each mix-bus channel.
 */
package lorviDex.channel13;

import lorviDex.bindings.MuteParamControl;
import lorviDex.nodeinfo.NodeInfo;
import lorviDex.observe.Property;
import lorviDex.channel12.ChannelModule;
import lorviDex.channel6.TypedFactoryChannel;

public final class BusConfigBuilder extends TypedFactoryChannel<BusConfigGroup, ChannelModule>
{
    public BusConfigBuilder(final ChannelModule factory) {
        super(factory);
    }
    
    public BusConfigGroup build() {
        final BusConfigGroup group = new BusConfigGroup();
        final NodeInfo info = group.getProperty();
        info.key = "busCfg";
        info.type = 2;
        info.label = "Bus config";
        // Defaults to true, so a channel counts as flexi aux until the console reports otherwise.
        final Property<Boolean> flexiAux = this.createBoolControl(((ChannelModule)this.factory).paramFactory.formatMessage("msg:enPPCSwitchMessage;", "enSecondaryAux"), true);
        group.addNamedProperty("flexiAux", new MuteParamControl(flexiAux)).label = "Flexi aux";
        return group;
    }
}
