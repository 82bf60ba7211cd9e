/*
 * Builds one band of a channel's four-band section. Frequency, Q and gain properties sit at
 * consecutive addresses starting at AddressMap.offsetFor(index), each paired with the channel's
 * base offset. Each is set on the band and registered with channel.factory. Bands 0 and 3 also get
 * a type property at the fourth address, and its choices come from buildType.
 */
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

public class BandControl extends SectionLib {
    BandControl(ChannelTrack channel, int index, BandGroup parent) {
        super(index, parent);
        ConsoleBase console = channel.context;

        Property<Float> freqParam = console.metering
                .createFloatWith(channel.addresses.formatPair(AddressMap.offsetFor(index), channel.addresses
                        .getBaseOffset()), (float) MathUtil.scale(0.0F), console.controls.frequencyScale);
        setFrequency(freqParam);
        channel.factory.register(freqParam);

        Property<Float> qParam = console.metering
                .createFloatWith(channel.addresses.formatPair(AddressMap.offsetFor(index) + 1, channel.addresses
                        .getBaseOffset()), 16326.0F + 36978.0F * ((float) index / 4.0F), console.controls.eqQ);
        setQ(qParam);
        channel.factory.register(qParam);

        Property<Float> gainParam = console.metering
                .createFloatWith(channel.addresses.formatPair(AddressMap.offsetFor(index) + 2, channel.addresses
                        .getBaseOffset()), 0.0F, console.controls.gainRange);
        setGain(gainParam);
        channel.factory.register(gainParam);

        if (index == 0 || index == 3) {
            Property<Integer> bandType = console.metering
                    .createIntFrom(channel.addresses.formatPair(AddressMap.offsetFor(index) + 3, channel.addresses
                            .getBaseOffset()), 0, this::buildType);
            setType(bandType);
            channel.factory.register(bandType);
        }
    }

    /**
     * Returns two choices for band 0, two different ones for band 3, and null for any other index;
     * the constructor only asks for bands 0 and 3.
     */
    Choices buildType() {
        return index == 0
                ? new AssistOption("Type", new ChoiceItem[]{
                ItemFactory.create(0, 0), ItemFactory.create(4, 6)})
                : index == 3
                ? new AssistOption("Type", new ChoiceItem[]{
                ItemFactory.create(0, 0), ItemFactory.create(5, 7)})
                : null;
    }
}
