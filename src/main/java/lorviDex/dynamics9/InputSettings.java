/*
 * Adds nothing to DefaultSlot. Being final with a protected constructor, it can only be created
 * within this package, as InputBuilder does.
 */
package lorviDex.dynamics9;

import lorviDex.channel6.DefaultSlot;

public final class InputSettings extends DefaultSlot
{
    protected InputSettings()
    {
    }
}
