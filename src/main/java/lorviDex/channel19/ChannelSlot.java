/*
 * Extends a channel slot with left and right source integer properties, created on the console's
 * metering store under the slot path and registered with the connection's removal hook, but only
 * for slot indices 0 to 3.
 */
package lorviDex.channel19;

import lorviDex.dispatch2.Dispatcher;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;
import lorviDex.annotation.Exposed;

/**
 * Channel slot that, for indices below 4, also binds the left and right
 * source properties.
 */
public abstract class ChannelSlot extends ChannelBase
{
    @Exposed
    public Property<Integer> sourceLeft;

    @Exposed
    public Property<Integer> sourceRight;


    public ChannelSlot( lorviDex.effect.EffectChain<?> channel, int index, String pathPrefix, ConsoleBase console )
    {
        // The superclass constructor, including its replaceModule call, finishes before the source
        // fields are assigned, so both are still null throughout it and stay null for slots 4 and
        // above.
        super(channel, index, pathPrefix, console);
        String slotPath = pathPrefix + (index + 1);

        if( index < 4 )
        {
            Dispatcher connection = console.getConnection();

            this.sourceLeft = console.metering.createInt(slotPath + "/source/l", 0);
            connection.onRemoved(this.sourceLeft);
            this.sourceRight = console.metering.createInt(slotPath + "/source/r", 0);
            connection.onRemoved(this.sourceRight);
        }
    }
}
