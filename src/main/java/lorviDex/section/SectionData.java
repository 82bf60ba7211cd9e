package lorviDex.section;

/**
 * The sections a curve graph shows, in the order the graph numbers them (e.g. the bands of an EQ
 * or the stages of a dynamics curve).
 */
public interface SectionData {

    /** The sections, in order; null while none are set. */
    SectionNode[] getSections();
}
