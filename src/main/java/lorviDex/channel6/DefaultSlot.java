package lorviDex.channel6;

/**
 * Filter settings with nothing added.
 */
public class DefaultSlot extends FilterSettings {

}
