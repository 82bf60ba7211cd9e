package lorviDex.avantis2;

import lorviDex.mixer14.ChannelIndexer;

/**
 * Registers this console's blocks with the shared indexer in two separate orders, one for the
 * alternate channel list and one for the main list.
 */
public final class AvantisIndexer extends ChannelIndexer {
    public AvantisIndexer(HardwareContext layout) {
        super(layout);
    }

    @Override
    public final void buildChannels() {
        altChannels.add(layout.inputs);
        altChannels.add(layout.aux);
        altChannels.add(layout.group);
        altChannels.add(layout.dca);
        altChannels.add(layout.mix);
        altChannels.add(layout.matrix);
        altChannels.add(layout.monitorBus);
        altChannels.add(layout.matrixSend);
        altChannels.add(layout.main);
        altChannels.add(layout.monitor);

        // Order here matches the order readSends walks the sends packet, so reordering one without
        // the other shifts every level onto the wrong block.
        channels.add(layout.group);
        channels.add(layout.dca);
        channels.add(layout.fx);
        channels.add(layout.mix);
        channels.add(layout.fxSend);
        channels.add(layout.matrix);
        channels.add(layout.monitor);
        channels.add(layout.main);
        channels.add(layout.sides);
        channels.add(layout.currentSection);
        channels.add(layout.monitorBus);
        channels.add(layout.matrixSend);
    }
}
