package lorviDex.channel8;

import lorviDex.mixer7.ConsoleBase;
import lorviDex.choice.Choices;
import lorviDex.core.Processor;
import lorviDex.display.ConverterSource;
import lorviDex.observe.Property;
import lorviDex.property.PropertyListener;
import lorviDex.channel5.Channel;
import lorviDex.send2.SendParam;
import lorviDex.util.Callbacks;

/**
 * Mirrors one integer setting between this channel and the matching tap on each bus strip.
 */
public final class BusConfig extends Processor implements PropertyListener, ConverterSource {

    private final ConsoleBase<?> console;
    private final Channel channel;
    Property<Integer> property;

    public BusConfig(Channel channel, ConsoleBase<?> console) {
        this.console = console;
        this.channel = channel;
    }

    //listen to the matching taps; while the engine is stopped, also push own changes to them
    public final void bindListeners() {
        forEachBusParam(p -> p.tap.addListener((PropertyListener) this));
        if (console.isEngineStopped()) {
            // Only taken while the engine is stopped. Otherwise changes flow one way, from taps to
            // this property.
            property.addListener((value, src) ->
                    forEachBusParam(p -> p.tap.setValue(value, src))
            );
        }
    }

    //run the action on the tap of every bus strip that feeds this channel's bus
    private void forEachBusParam(Callbacks.Action<SendParam> action) {
        for (var strip : console.stripsOf(console.model.getBuses())) {
            for (var p : strip.mixer.sends) {
                if (p.index == this.channel.routeInfo.index) {
                    action.exec(p);
                    break;
                }
            }
        }
    }

    @Override
    public final Choices getConverter() {
        return console.controls.getParam("tap");
    }

    @Override
    public final void dataChanged(Object value, Object src) {
        int newValue = (Integer) value;
        //ignore duplicate messages
        if (property.getValue() != newValue) property.setValue(newValue, src);
    }
}
