/*
 * Builds a channel's input routing: a name parameter backed by the given name, a source selector,
 * and source and bus value adapters when slot 0 is present.
 */
package lorviDex.channel8;

import lorviDex.phones.PhoneSettings;
import lorviDex.choice.Choices;
import lorviDex.dynamics.Labels;
import lorviDex.data.DataAdapter;
import lorviDex.data.DelegatingAdapter;
import lorviDex.channel6.InputRouting;
import lorviDex.proc.ProcessorFactory;
import lorviDex.routing.ValueCurve;
import lorviDex.routing.ValueRange;

public final class SourceFactory extends ProcessorFactory<InputRouting, PhoneSettings> {

    private final String name;

    public SourceFactory(PhoneSettings factory, String name) {
        super(factory);
        this.name = name;
    }

    public final InputRouting create() {
        var source = new InputRouting();
        var paramLink = paramFactory.stringParam(factory.port.channelName(), "", Labels.PLAIN);
        automation.register(paramLink);
        // The adapter pairs the device name parameter, which starts as "", with the name passed to
        // the constructor.
        source.setPropertyValue(new DelegatingAdapter<String>(paramLink, name));

        Choices opt = channelInput.source;
        // Slot 18 switches the selector's choices from channelInput.source to the "c2" list.
        // Either way the selector starts at 0.
        if (factory.hasSlot(18)) {
            opt = channelInput.getParam("c2");
        }

        final var group = paramFactory.createIntWith(factory.port.source(),
                0, opt);
        source.setSourceSelect(group);
        automation.register(group);

        if (factory.hasSlot(0)) {
            // On model type 1, the channel at index channelCount - 2 returns here without source
            // adapters. For example, with 8 channels that is index 6.
            if (factory.model.type == 1 && factory.index == factory.model.channelCount - 2) {
                return source;
            }
            final var busses = DataAdapter.createNumber(null, null, 0,
                    null, new ValueCurve.ValueCurveSource(channel, factory.node, 0));
            source.setSource(DataAdapter.createNumber(null, null,
                            0, null, new ValueRange.ValueRangeSource(channel, factory.node, 0)),
                    busses);
        }
        return source;
    }
}
