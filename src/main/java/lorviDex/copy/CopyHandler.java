package lorviDex.copy;

import lorviDex.callback.PairHandler;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.surface.SectionEntry;

import java.util.List;

/**
 * Copies the settings of one source channel onto other channels of a console, section by
 * section, and hands out the handler that moves a channel to another position.
 */
public interface CopyHandler {

    boolean isReadOnly();

    /** The sections that can be copied, in the order they are applied. */
    SectionEntry[] getSections();

    boolean isSelected();

    boolean hasSource();

    /**
     * Uses the same numbering as getSource, which gives -1 while no source is set.
     */
    void setSource(int channel);

    /** The source channel index, -1 when none is set. */
    int getSource();

    /** Applies the source channel's sections selected by ord to each listed channel. */
    void pasteTo(List<Integer> channels, int ord);

    /** The handler that moves channels of the owner, or null when this console has none. */
    PairHandler createHandler(ConsoleBase<?> owner);

    boolean isEnabled();
}
