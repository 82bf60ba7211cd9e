/*
 * Provides the channel preset category "ch" and the sections it is built from. Each SectionEntry
 * pairs a display name and an order number with a factory that builds the section's Processor from
 * a PresetBase scope.
 */
package lorviDex.surface;

import java.util.ArrayList;
import java.util.List;

import lorviDex.mixer7.ConsoleBase;
import lorviDex.preset2.PropertyBroadcaster;
import lorviDex.preset2.ScopedPresetProvider;
import lorviDex.surface.Processor.ProcessorChain;

/**
 * Channel preset provider.
 * <p>
 * Supplies the channel section pipeline; storing and restoring the
 * sections is inherited from {@link ScopedPresetProvider}.
 */
public final class ChannelSections extends ScopedPresetProvider {

    public ChannelSections(final ConsoleBase<?> mixer) {
        // Each ChannelSections instance gets its own new PropertyBroadcaster.
        super(mixer, new PropertyBroadcaster());
    }

    @Override
    public final String getCategory() {
        return "ch";
    }

    @Override
    public final List<SectionEntry> createPipeline() {
        return buildSections();
    }

    /**
     * Builds the full channel section pipeline.
     * <p>
     * Used by {@link #createPipeline()}.
     *
     * @return section pipeline
     */
    public static List<SectionEntry> buildSections() {
        final List<SectionEntry> sections = new ArrayList<SectionEntry>();
        // Routing and Inserts wrap a single handler in a ProcessorChain, whose process rethrows a
        // RestoreException only when that handler reported errors or warnings.
        sections.add(new SectionEntry("Routing", 6, s -> new ProcessorChain(new RoutingHandler(s))));

        sections.add(new SectionEntry("Inserts", 12, s -> new ProcessorChain(new InsertSection(s))));

        // The entries are added in a different sequence from their order numbers, which run from 0
        // to 12 with 10 unused. Literals such as 07 are octal, but single digits keep their
        // decimal value.
        sections.add(new SectionEntry("Headamp", 00, HeadampSection::new));

        sections.add(new SectionEntry("Config", 01, ConfigSection::new));

        SectionEntry link;
        sections.add(link = new SectionEntry("Other", 11, LinkSection::new));
        // Only the Other entry is marked hidden.
        link.hidden = true;

        sections.add(new SectionEntry("Delay", 07, DelaySection::new));

        sections.add(new SectionEntry("Name", 9, FixedPresetFilter::new));

        sections.add(new SectionEntry("Gate", 02, GateSection::new));

        sections.add(new SectionEntry("EQ", 04, EqSection::new));

        sections.add(new SectionEntry("Dyn", 03, DynSection::new));

        sections.add(new SectionEntry("Sends", 05, SendsHandler::new));

        sections.add(new SectionEntry("Main", 8, MainSection::new));

        return sections;
    }
}
