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

    /**
     * The length of the entry's range, from its start to its end index; the sysex sender writes it
     * after the end index.
     */
    public int length ()
    {
        return endIndex - startIndex;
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
     * An entry holds a preset when it has a name; an unnamed entry is an empty slot (as with
     * {@link lorviDex.items.PresetEntry}).
     */
    @Override
    public boolean isEnabled ()
    {
        return name != null && !name.isEmpty();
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
