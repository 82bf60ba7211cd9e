/*
 * Builds a DelayControls whose only control is a time parameter, named by paramNames.getName(),
 * using the choices passed to the constructor.
 */
package lorviDex.compressor4;

import lorviDex.choice.Choices;
import lorviDex.routing13.BusRoutingProcessor;
import lorviDex.channel6.DelayControls;
import lorviDex.channel6.TypedFactoryChannel;

public final class DetectorBuilder extends TypedFactoryChannel<DelayControls, BusRoutingProcessor> {
    private final Choices filter;

    public DetectorBuilder(BusRoutingProcessor processor, Choices filter) {
        super(processor);
        this.filter = filter;
    }

    public final DelayControls build() {
        DelayControls delay = new DelayControls();
        delay.setTime(createFloatControl(factory.paramNames.getName(), filter));
        return delay;
    }
}
