/*
 * Builds a channel's filter section as a FilterSettings: an optional invert switch, then a
 * high-pass band, then an optional low-pass band. The constructor flags drive buildChain, which
 * passes the inherited factory node to each band. Each band creates a frequency property through
 * the engine's metering and registers it with the channel factory. It adds a slope property only
 * in frequency mode, and it also offers a three-item type selector and a fixed default type.
 */
package lorviDex.channelconfig;

import lorviDex.channel24.ChannelNode;
import lorviDex.choice.AssistOption;
import lorviDex.choice.ChoiceItem;
import lorviDex.change.ChangeListener;
import lorviDex.choice.Choices;
import lorviDex.engine2.BaseMixerEngine;
import lorviDex.channel6.FilterSettings;
import lorviDex.channel6.TypedFactoryChannel;
import lorviDex.observe.Property;
import lorviDex.items.ItemFactory;
import lorviDex.section.SectionLib;
import lorviDex.section.SectionNode;

public final class EqBandChain extends TypedFactoryChannel<FilterSettings, ChannelNode> {
    private final boolean invertPhase;
    private final boolean hasLowPass;
    private final boolean freqMode;
    private final boolean slopeMode;

    public EqBandChain(ChannelNode node, boolean invertPhase, boolean hasLowPass, boolean freqMode, boolean slopeMode) {
        super(node);
        this.invertPhase = invertPhase; this.hasLowPass = hasLowPass;
        this.freqMode = freqMode; this.slopeMode = slopeMode;
    }

    public FilterSettings buildChain() {
        FilterSettings dst = new FilterSettings();
        // The invert control is keyed prefix plus "invert" and starts false; without invertPhase
        // the settings get no invert control at all.
        if(invertPhase) dst.setInvert(createBoolControl(factory.prefix+"invert", false));

        // The high-pass band is always built and always sits at index 0 of the filter array, with
        // the low-pass at index 1 when present.
        HighPassBand hpf = new HighPassBand(factory, freqMode, slopeMode);
        if(hasLowPass) {
            LowPassBand lpf = new LowPassBand(factory, freqMode, slopeMode);
            dst.setFilters(new SectionNode[] {hpf, lpf});
        } else dst.setFilters(new SectionNode[] {hpf});
        return dst;
    }

    static final class HighPassBand extends SectionLib.HighPass implements ChangeListener {
        public HighPassBand(ChannelNode channel, boolean freqMode, boolean slopeMode) {
            // ".freq" is left out only when freqMode is false and slopeMode is true; e.g. prefix
            // "ch.2." then gives "ch.2.eq.hpf" plus isEnabledFor(), while any other flag pair
            // gives "ch.2.eq.hpf.freq" plus that suffix.
            String path = channel.prefix+"eq.hpf"+(freqMode || !slopeMode?".freq":"")+channel.isEnabledFor();

            // Spec types 4, 6 and 7 share the frequencyScale choices; every other type uses
            // lowCutFreq.
            Choices choices = channel.spec.type == 4 || channel.spec.type == 6
                            || channel.spec.type == 7 ? channel.style.frequencyScale : channel.style.lowCutFreq;
            Property hpGain = ((BaseMixerEngine) channel.context).metering.createFloatWith(
                                                                path, 0f, choices);
            this.setFrequency(hpGain);
            channel.factory.register(hpGain);

            // Only freqMode adds a slope property; slopeMode affects the frequency path alone. The
            // slope starts at 0 and is given this band, a ChangeListener, as its third argument.
            if(freqMode) {
                Property slope_ = ((BaseMixerEngine) channel.context).metering.createIntFrom(channel.prefix+"eq.hpf.slope",
                                                                                  0, this);
                this.setSlope(slope_);
                channel.factory.register(slope_);
            }
        }

        /**
         * A new selector is built on each call; the default type 8 matches the first argument of
         * the first item.
         */
        @Override public Choices getConverter() {
            return new AssistOption("Type", new ChoiceItem[] { ItemFactory.create(8, 0),
                                                                ItemFactory.create(10, 1),
                                                                ItemFactory.create(28, 2)});
        }
        public int getDefaultType(SectionNode node, int slope) { return 8; }
    }

    static final class LowPassBand extends SectionLib.LowPass implements ChangeListener {
        public LowPassBand(ChannelNode channel, boolean freqMode, boolean slopeMode) {
            String path = channel.prefix+"eq.lpf"+(freqMode || !slopeMode?".freq":"")+channel.isEnabledFor();

            // Mirrors the high-pass band, except that other spec types look up the style parameter
            // "hcFreq" and the frequency starts at 1f instead of 0f.
            Choices choices = channel.spec.type == 4 || channel.spec.type == 6
                            || channel.spec.type == 7 ? channel.style.frequencyScale : channel.style.getParam("hcFreq");

            Property hpGain = ((BaseMixerEngine) channel.context).metering.createFloatWith(
                                                                path, 1f, choices);
            this.setFrequency(hpGain);
            channel.factory.register(hpGain);

            if(freqMode) {
                Property slope_ = ((BaseMixerEngine) channel.context).metering.createIntFrom(channel.prefix+"eq.lpf.slope",
                                                                                  0, this);
                this.setSlope(slope_);
                channel.factory.register(slope_);
            }
        }

        @Override public Choices getConverter() {
            return new AssistOption("Type", new ChoiceItem[] { ItemFactory.create(12, 0),
                                                                ItemFactory.create(14, 1),
                                                                ItemFactory.create(29, 2)});
        }
        /**
         * Ignores both arguments and always returns 12, the first argument of the selector's first
         * item.
         */
        public int getDefaultType(SectionNode node, int slope) { return 12; }
    }

}
