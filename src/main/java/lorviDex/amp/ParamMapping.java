/*
 * Filter stage that lists the channels it can be fed from. getFilterSlots puts the owning channel
 * first with value -1, then every other channel among the console's first slotCount channels, each
 * with its config number. It provides no tap property and a fixed default slope of 15.
 */
package lorviDex.amp;

import lorviDex.mixer7.ConsoleBase;
import lorviDex.filter4.FilterStage;
import lorviDex.node.Node2;
import lorviDex.choice.ChoiceOption;
import lorviDex.observe.Property;
import lorviDex.section.RangeProvider;
import lorviDex.section.SectionNode;
import lorviDex.channel5.Channel;
import lorviDex.util.ArrayBuilder;

public final class ParamMapping extends FilterStage {
    private final ConsoleBase<?> console;
    private final Channel channel;

    ParamMapping(RangeProvider iFace, Channel channel, ConsoleBase<?> console) {
        super(iFace);
        this.channel = channel;
        this.console = console;
    }

    @Override
    public final Property<Integer> getTap() {
        return null;
    }

    @Override
    public final ChoiceOption<Node2>[] getFilterSlots() {
        // Only the first channelCount minus reserved channels are scanned. With 32 channels and 4
        // reserved, channels 0 to 27 are scanned, and if the owner is among them the list holds it
        // plus 27 others.
        int slotCount = console.model.channelCount() - console.model.reserved.count;
        ArrayBuilder<ChoiceOption> list = new ArrayBuilder<>(ChoiceOption.class, slotCount);
        list.add(ChoiceOption.of(channel, -1));

        for (int i = 0; i < slotCount; i++) {
            Channel ch = console.channels[i];
            if (ch == channel) continue;

            list.add(ChoiceOption.of(ch, ch.config.number));
        }

        return (ChoiceOption[]) list.items;
    }

    @Override
    public final int getDefaultSlope(SectionNode effect, int channelCount) {
        return 15;
    }
}
