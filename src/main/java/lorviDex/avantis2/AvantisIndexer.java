/*
 * Fills the two ordered channel-block lists that the base indexer keeps from the console layout.
 * altChannels starts with the FX returns and the inputs. channels leaves those out and adds the FX
 * send blocks, sides and the current section.
 */
package lorviDex.avantis2;

import lorviDex.mixer14.ChannelIndexer;

public final class AvantisIndexer extends ChannelIndexer {
    public AvantisIndexer(HardwareContext layout) {
        super(layout);
    }

    @Override
    public final void buildChannels() {
        altChannels.add(layout.fxReturnBus);
        altChannels.add(layout.inputBus);
        altChannels.add(layout.groupBus);
        altChannels.add(layout.group);
        altChannels.add(layout.mixBus);
        altChannels.add(layout.mix);
        altChannels.add(layout.matrixBus);
        altChannels.add(layout.matrix);
        altChannels.add(layout.mainBus);
        altChannels.add(layout.stereoMainBus);

        // The blocks from groupBus to mainBus come in the same order in which
        // MeteringBase.readSends reads them, and matrixBus and matrix end both sequences.
        channels.add(layout.groupBus);
        channels.add(layout.group);
        channels.add(layout.fxSendBus);
        channels.add(layout.mixBus);
        channels.add(layout.fxSend);
        channels.add(layout.mix);
        channels.add(layout.stereoMainBus);
        channels.add(layout.mainBus);
        channels.add(layout.sides);
        channels.add(layout.currentSection);
        channels.add(layout.matrixBus);
        channels.add(layout.matrix);
    }
}
