/*
 * Builds a BusConfig for the channel, sets its descriptor key, order and title, and links its
 * integer property to a parameter that automation also tracks. BusConfig reads this same property
 * in bindListeners and dataChanged.
 */
package lorviDex.channel8;

import lorviDex.phones.PhoneSettings;
import lorviDex.descriptor.Descriptor;
import lorviDex.proc.ProcessorFactory;
import lorviDex.proc.ProcessorKeys;
import lorviDex.observe.Property;

public final class BusConfigFactory extends ProcessorFactory<BusConfig, PhoneSettings> {

    public BusConfigFactory(PhoneSettings factory) {
        super(factory);
    }

    public final BusConfig create() {
        var proc = new BusConfig(factory.node, channel);
        final Descriptor descriptor = proc.getProperty();
        descriptor.key = "busCfg";
        descriptor.order = 2;
        descriptor.title = "Bus config";
        // The parameter starts at 0 and gets proc as its converter source, so its choices come
        // from BusConfig.getConverter.
        Property paramLink = paramFactory.intParam(factory.port.busConfig(), 0, proc);
        proc.addTypedProperty(((ProcessorKeys.BusRouting) null).route, paramLink);
        // bindListeners and dataChanged both use this field, so it must be set before either of
        // them runs.
        proc.property = paramLink;
        this.automation.register(paramLink);
        return proc;
    }
}
