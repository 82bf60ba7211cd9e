/*
 * Builds the single-section filter stage used as a dynamics sidechain: a FilterItemParser bound to
 * <prefix>/filter, an optional key-source selector, and one "EQ" section whose frequency, type and
 * on-switch are created as properties and reported to automation with the channel's flag. The
 * section is wrapped in a one-element SectionList set on the parser, and the parser itself is
 * returned as the FilterStage.
 */
package lorviDex.dynamics12;

import lorviDex.channel17.ChannelModuleBase;
import lorviDex.channel6.TypedFactoryChannel;
import lorviDex.section.SectionLib;
import lorviDex.sections.SectionList;
import lorviDex.section.SectionNode;
import lorviDex.filter4.FilterStage;
import lorviDex.levels.AudioLevelFormat;
import lorviDex.parsing.ItemParser;
import lorviDex.observe.Property;

/**
 * Builder for HPF-LPF filter and EQ single section
 */
public class FilterBuilder extends TypedFactoryChannel<FilterStage, ChannelModuleBase<?, ?>> {
    /** The scale the parsed filter and dynamics items share. */
    public static final Context context = new Context();

    public boolean keySource;
    private final String prefix;

    public FilterBuilder(ChannelModuleBase<?, ?> channel, String prefix) {
        super(channel);
        this.prefix = prefix;
    }

    public final FilterStage build() {
        int channelFlag = ((ChannelModuleBase) factory).channelFlag;

        FilterItemParser filter = createFilterNode();
        ItemParser bankStrip = new ItemParser(prefix + "/filter", filter);
        // As in DynamicsBuilder, only channelFlag 1 registers the item parser with automation.
        if (channelFlag == 1)
            automation.register(bankStrip);

        // The key-source property lives at <prefix>/keysrc, outside /filter, and starts at 0.
        if (keySource) {
            Property<Integer> sc = channel.metering.createInt(prefix + "/keysrc", 0);
            filter.setSource(sc);
            automation.onChanged(sc, channelFlag);
        }

        SectionLib section = new SectionLib.Entry(0, filter, "EQ", "EQ");
        Property<Float> scFreq = paramFactory.createFloatWith(prefix + "/filter/f", 0.0f, channelInput.frequencyScale);
        section.setFrequency(scFreq);
        automation.onChanged(scFreq, channelFlag);

        Property<Integer> scType = paramFactory.createIntWith(prefix + "/filter/type", 0, channelInput.getParam("scFt"));
        section.setType(scType);
        automation.onChanged(scType, channelFlag);

        Property<Boolean> sccOn = paramFactory.createBoolean(prefix + "/filter/on", false);
        section.setEnabled(sccOn);
        automation.onChanged(sccOn, channelFlag);

        SectionList chain = new SectionList();
        // The same on property drives both the section and the chain, so one switch toggles both.
        chain.setEnabled(sccOn);
        chain.setSections(new SectionNode[]{section});

        filter.setFilterChain(chain);
        return filter;
    }

    /**
     * What the parsed items share: the level scale, a level in dB as the console sends it laid
     * out on the fader curve.
     */
    public static final class Context {
        public final AudioLevelFormat scale = new AudioLevelFormat();
    }

    protected FilterItemParser createFilterNode() {
        // The section host is the channel input's EQ layout; the channel index lets the parser put
        // this channel first among the filter slots.
        return new FilterItemParser(channelInput.eqLayout, ((ChannelModuleBase) factory).channelIndex, channel);
    }
}
