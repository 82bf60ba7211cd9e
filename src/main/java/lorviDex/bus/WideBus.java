/*
 * VariantBus on the same Vi1k config, but with 16-wide blocks.
 */
package lorviDex.bus;

import lorviDex.vi.ViEffectAltBase;

public final class WideBus extends VariantBus
{
    public WideBus(ViEffectAltBase model)
    {
        super(model);
    }

    @Override
    public final int getBlockSize()
    {
        return 16;
    }
}
