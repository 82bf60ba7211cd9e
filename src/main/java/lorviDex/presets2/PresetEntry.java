package lorviDex.presets2;

import lorviDex.items.NamedItem;

/**
 * A preset list entry carrying two extra values from the stored block.
 */
public final class PresetEntry extends NamedItem
{

    /**
     * In online presets these hold the block's type and version.
     */
    public final int startIndex, endIndex;

    public PresetEntry ( final int id, final int otherThing, final String name, final int startIndex, final int endIndex )
    {
        super( id, otherThing, name );
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }
}
