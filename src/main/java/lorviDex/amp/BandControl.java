package lorviDex.amp;

import lorviDex.address.AddressMap;
import lorviDex.choice.Choices;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.math.MathUtil;
import lorviDex.choice.AssistOption;
import lorviDex.choice.ChoiceItem;
import lorviDex.observe.Property;
import lorviDex.items.ItemFactory;
import lorviDex.section.SectionLib;
import lorviDex.tracks2.ChannelTrack;

/**
 * One parametric EQ band; the frequency, Q, gain and type keys sit at offsetFor(index) plus 0, 1,
 * 2 and 3.
 */
public class BandControl extends SectionLib {
    BandControl(ChannelTrack channel, int index, BandGroup parent) {
        super(index, parent);
        ConsoleBase console = channel.console;

        Property<Float> freqParam = console.metering
                .decimal(channel.addresses.key(AddressMap.offsetFor(index), channel.addresses
                        .base()), (float) MathUtil.scale(0.0F), console.controls.eqFreq);
        setFrequency(freqParam);
        channel.dispatcher.register(freqParam);

        Property<Float> qParam = console.metering
                .decimal(channel.addresses.key(AddressMap.offsetFor(index) + 1, channel.addresses
                        .base()), 16326.0F + 36978.0F * ((float) index / 4.0F), console.controls.eqQ);
        setQuality(qParam);
        channel.dispatcher.register(qParam);

        Property<Float> gainParam = console.metering
                .decimal(channel.addresses.key(AddressMap.offsetFor(index) + 2, channel.addresses
                        .base()), 0.0F, console.controls.gain);
        setGain(gainParam);
        channel.dispatcher.register(gainParam);

        // Only bands 0 and 3 have a type selector; buildType returns null for all other bands.
        if (index == 0 || index == 3) {
            Property<Integer> bandType = console.metering
                    .createIntFrom(channel.addresses.key(AddressMap.offsetFor(index) + 3, channel.addresses
                            .base()), 0, this::buildType);
            setType(bandType);
            channel.dispatcher.register(bandType);
        }
    }

    /**
     * Also called through the choices supplier, and overridden by ExtendedBandControl to offer
     * more types.
     */
    Choices buildType() {
        return index == 0
                ? new AssistOption("Type", new ChoiceItem[]{
                ItemFactory.item(0, 0), ItemFactory.item(4, 6)})
                : index == 3
                ? new AssistOption("Type", new ChoiceItem[]{
                ItemFactory.item(0, 0), ItemFactory.item(5, 7)})
                : null;
    }
}
