package lorviDex.section;

/**
 * Filter band whose values are taken in steps: a subclass gives the value at each step index.
 */
public abstract class SteppedSection extends SectionLib {

    /** The band's value at step {@code index}. */
    public abstract float valueAt(int index);
}
