/*
 * Builds a DefaultSlot for a track, adding only the parts whose public flags were set before
 * build: a preamp model container, a switch, a level, and one filter section with enable, type and
 * Q properties. Each property is addressed by a fixed number plus the track's base offset and is
 * registered with automation.
 */
package lorviDex.amp;

import lorviDex.channel6.DefaultSlot;
import lorviDex.channel6.TypedFactoryChannel;
import lorviDex.datamodel.ContainerNode;
import lorviDex.observe.Property;
import lorviDex.section.SectionLib;
import lorviDex.section.SectionNode;
import lorviDex.section.SteppedSection;
import lorviDex.tracks2.ChannelTrack;
import lorviDex.channel9.TrackBase;

public final class ControlBlock extends TypedFactoryChannel<DefaultSlot, TrackBase<?, ?>> {
    /**
     * All four flags start false, so build with none set returns an empty slot.
     */
    public boolean hasModel;
    public boolean hasDelay;
    public boolean hasFilter;
    public boolean hasReverb;

    public ControlBlock(ChannelTrack channel) {
        super(channel);
    }

    public final DefaultSlot build() {
        DefaultSlot slot = new DefaultSlot();

        if (hasModel) {
            // The preamp container goes into the track node's properties, not into the returned
            // slot.
            ContainerNode container = new PreampSection((TrackBase) factory)
                    .build();
            ((TrackBase) factory).node.properties.addChild(container, false);
        }

        if (hasFilter) {
            Property<Boolean> tone = channel.metering
                    .createBoolean(((TrackBase) factory).addresses
                            .formatPair(3085, ((TrackBase) factory).addresses.getBaseOffset()), false);
            slot.setSwitch(tone);
            automation.register(tone);
        }

        if (hasReverb) {
            Property<Float> reverb = channel.metering
                    .decimal(((TrackBase) factory).addresses
                            .formatPair(3084, ((TrackBase) factory).addresses.getBaseOffset()), 0.0F, channel.controls.reverb);
            slot.setLevel(reverb);
            automation.register(reverb);
        }

        if (hasDelay) {
            // The filter section's stepped values come from ConstantCurve.
            SectionLib delay = new ConstantCurve();
            Property<Boolean> delayEnabled = channel.metering
                    .createBoolean(((TrackBase) factory).addresses
                            .formatPair(3593, ((TrackBase) factory).addresses.getBaseOffset()), false);
            delay.setEnabled(delayEnabled);
            automation.register(delayEnabled);

            Property<Integer> delayType = channel.metering
                    .createIntWith(((TrackBase) factory).addresses
                            .formatPair(3595, ((TrackBase) factory).addresses.getBaseOffset()), 0, channelInput.getParam("pLc"));
            delay.setType(delayType);
            automation.register(delayType);

            Property<Float> delayResponse = channel.metering
                    .decimal(((TrackBase) factory).addresses
                            .formatPair(3594, ((TrackBase) factory).addresses.getBaseOffset()), 10699.0F, channel.controls.response);
            delay.setQ(delayResponse);
            automation.register(delayResponse);

            // The filter array is set only when hasDelay is true, and then it holds just this one
            // section.
            slot.setFilters(new SectionNode[]{delay});
        }

        return slot;
    }

    /**
     * Stepped section whose valueAt returns 0.05 for every index; its private constructor limits
     * creation to the enclosing class.
     */
    static final class ConstantCurve extends SteppedSection {
        private ConstantCurve() {}

        @Override
        public final float valueAt(int index) {
            return 0.05F;
        }
    }
}
