package lorviDex.surface;

import lorviDex.preset2.PresetBase;
import lorviDex.registry.NamedEntry;
import lorviDex.util.Functions.Function2;

/**
 * Registered section in the channel pipeline.
 * <p>
 * The factory creates the section's {@link Processor}.
 */
public final class SectionEntry extends NamedEntry {
    /** Creates the processor from its section scope. */
    public final Function2<Processor, PresetBase> factory;
    /**
     * Hidden entries stay in the pipeline. This flag only marks them; what it hides depends on the
     * code that reads it.
     */
    public boolean hidden;

    public SectionEntry(String name, int order, Function2<Processor, PresetBase> factory) {
        super(name, order);
        this.factory = factory;
    }

}
