package lorviDex.section;

/**
 * A plain section of a channel slot: a level and an on switch, with no band of its own.
 */
public class BasicSection extends SectionLib.Simple {
}
