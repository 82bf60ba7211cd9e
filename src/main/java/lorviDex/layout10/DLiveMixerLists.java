/*
 * Channel indexer for the dLive layout that fills two ordered lists from the layout's buses:
 * altChannels, which begins with FX returns, UFX returns and inputs, and channels, which begins
 * with groups, FX sends and mixes.
 */
package lorviDex.layout10;

import lorviDex.mixer14.ChannelIndexer;

public final class DLiveMixerLists extends ChannelIndexer {

    public DLiveMixerLists(DLiveMixer layout) {
        super(layout);
    }

    @Override
    public void buildChannels() {
        // The constructor takes a DLiveMixer, so this cast matches the layout passed there.
        final DLiveMixer mixer = (DLiveMixer) layout;
        altChannels.add(mixer.fxReturnBus);
        altChannels.add(mixer.ufxReturn);
        altChannels.add(mixer.inputBus);
        altChannels.add(mixer.groupBus);
        altChannels.add(mixer.group);
        altChannels.add(mixer.mixBus);
        altChannels.add(mixer.mix);
        altChannels.add(mixer.matrixBus);
        altChannels.add(mixer.matrix);
        altChannels.add(mixer.mainBus);
        altChannels.add(mixer.stereoMainBus);

        channels.add(mixer.groupBus);
        channels.add(mixer.group);
        channels.add(mixer.fxSendBus);
        channels.add(mixer.mixBus);
        channels.add(mixer.fxSend);
        channels.add(mixer.mix);
        channels.add(mixer.stereoMainBus);
        channels.add(mixer.mainBus);
        // Only channels holds the sides and the current section; the input and UFX return buses
        // appear only in altChannels.
        channels.add(mixer.sides);
        channels.add(mixer.currentSection);
        channels.add(mixer.matrixBus);
        channels.add(mixer.matrix);
    }
}
