/*
 * Builds an InputRouting node that holds a channel's name and colour properties, keyed by a path
 * made from the channel's type and index, and registers both with automation. When hasExtra is set
 * before build, the node also gets sub-channel count and send count adapters.
 */
package lorviDex.amp;

import lorviDex.data.DataAdapter;
import lorviDex.data.DelegatingAdapter;
import lorviDex.channel6.InputRouting;
import lorviDex.channel6.TypedFactoryChannel;
import lorviDex.channelgen.SnakeChannel;
import lorviDex.observe.Property;
import lorviDex.routing.ValueCurve;
import lorviDex.routing.ValueRange;
import lorviDex.tracks2.ChannelTrack;

public final class ChannelLabel extends TypedFactoryChannel<InputRouting, ChannelTrack> {
    private final String channelName;
    private final int color;

    /**
     * Read only inside build, so it must be set before build is called.
     */
    public boolean hasExtra;

    public ChannelLabel(ChannelTrack channel, String name, int colorValue) {
        super(channel);
        this.channelName = name;
        this.color = colorValue;
    }

    public final InputRouting build() {
        // Type-8 channels use their altIndex under "/1/", and all others use their index under
        // "/0/". Index 5 of an ordinary channel yields the keys "#chName/0/5" and "#chCol/0/5".
        String prefix = ((ChannelTrack) factory).spec.type == 8
                ? "/1/" + ((ChannelTrack) factory).altIndex :
                "/0/" + ((ChannelTrack) factory).index;
        InputRouting node = new InputRouting();

        Property<String> nameSelector = paramFactory.createString("#chName" + prefix, "", SnakeChannel.snakeFilters);
        automation.register(nameSelector);
        // The property starts empty; the name given to the constructor is passed to the adapter
        // alongside it.
        node.setPropertyValue(new DelegatingAdapter<>(nameSelector, channelName));

        Property<Integer> colorSelector = paramFactory.number("#chCol" + prefix, color, ((ChannelTrack) factory).colorSet::options);
        automation.register(colorSelector);
        node.setColor(colorSelector);

        if (hasExtra) {
            int subChannels = ((ChannelTrack) factory).subChannelCount;
            // Sixteen or more sub-channels give a send count of 2, and fewer give 1: 16 gives 2,
            // 15 gives 1.
            int sendCount = ((ChannelTrack) factory).subChannelCount >= 16 ? 2 : 1;

            DataAdapter<Integer> subChCount = DataAdapter.createNumber(null, null,
                    subChannels, null,
                    new ValueRange.Source(channel, ((ChannelTrack) factory).node, 0));

            DataAdapter<Integer> curve = DataAdapter.createNumber(null, null,
                    sendCount, null,
                    new ValueCurve.Source(channel, ((ChannelTrack) factory).node, 0));

            node.setSource(subChCount, curve);
        }

        return node;
    }
}
