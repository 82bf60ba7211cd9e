/*
 * Builds a layout on the extended opcode table with a profile ParamTable, moving every entry
 * offset 40 bytes further.
 */
package lorviDex.device3;

import lorviDex.layout5.ExtendedOpTable;
import lorviDex.module.ParamTable;
import lorviDex.dl.profile.BaseProfile;

/**
 * Configuration layout using the extended opcode table, shifted by 40 entries.
 */
public final class ScaledConfigLayout extends ConfigLayout
{

    public ScaledConfigLayout(BaseProfile profile)
    {
        super(profile, new ExtendedOpTable(profile),
              new ParamTable(profile, 1));
    }


    @Override
    public final int sizeAt(int bufferOffset)
    {
        // setLevel stores this as baseOffset, so header, slot and entry offsets shift too; 100
        // becomes 140.
        return super.sizeAt(bufferOffset) + 40;
    }

}
