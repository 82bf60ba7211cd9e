package lorviDex.device3;

import lorviDex.routing.BusRouteConfig;
import lorviDex.mixer7.MixerBase;
import lorviDex.ops.OpTable;
import lorviDex.ops.ParamLookup;
import lorviDex.module.ParamTable;

/**
 * Holds the configuration source, opcode table and parameter lookup of a layout.
 */
public class LayoutBase
{

    /**
     * Configuration source
     */
    protected final MixerBase source;

    /**
     * Configuration codec
     */
    protected final OpTable codec;

    /**
     * Configuration data lookup
     */
    protected final ParamLookup lookup;

    /**
     * The type currently being mapped
     */
    protected BusRouteConfig currentType;


    // ************ |
    // Construction |
    // ***********--+------------------------------------------------------------


    public LayoutBase(MixerBase source, OpTable codec, ParamTable lookup)
    {
        // The lookup is typed as ParamLookup but is passed a ParamTable, so ParamTable must
        // implement it.
        this.source = source;
        this.codec = codec;
        this.lookup = lookup;
    }


    // ****** |
    // Public |
    // *****--+-----------------------------------------------------------------


    public final int lookupOffset(int paramIndex)
    {
        // This depends on currentType, so setType must be called before any offset lookup, or
        // currentType is null.
        return codec.entriesFor(currentType).offsetOf(paramIndex);
    }

}
