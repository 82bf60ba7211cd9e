package lorviDex.presets2;

import lorviDex.effects5.Effect;
import lorviDex.effects5.PresetManager;
import lorviDex.items.NamedItem;

/**
 * A preset list entry carrying two extra values from the stored block.
 */
public final class PresetEntry extends NamedItem implements Effect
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

    private PresetManager manager;

    @Override
    public void attach ( final PresetManager manager )
    {
        this.manager = manager;
    }

    @Override
    public int getId ()
    {
        return id;
    }

    @Override
    public String getLabel ()
    {
        return name;
    }

    /**
     * An entry is listed only once it exists (offline parameter or loaded block), so it is always usable.
     */
    @Override
    public boolean isEnabled ()
    {
        return true;
    }

    /**
     * Online the block's type; offline entries carry 0.
     */
    @Override
    public int getType ()
    {
        return startIndex;
    }

    /**
     * The second value: the parameter id offline (used as the slot's mode), the block id online.
     */
    @Override
    public int getVariant ()
    {
        return value;
    }

    /**
     * The kind of effect as the manager names it; the entry's own name while unbound.
     */
    @Override
    public String getDisplayName ()
    {
        return manager != null ? manager.describeEffect( getType(), getVariant() ) : name;
    }
}
