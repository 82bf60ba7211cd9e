package lorviDex.device3;

import lorviDex.routing.BusRouteConfig;
import lorviDex.layout5.BasicOpTable;
import lorviDex.module.ParamTable;
import lorviDex.dl.profile.BaseProfile;

/**
 * Configuration layout using the basic opcode table, with extra entries for the
 * type of kind 4 and a doubled mix bus for the type of kind 8.
 */
public final class ExtendedConfigLayout extends ConfigLayout
{

    /**
     * The level added for kind 4 comes from the current layout state, so sizeOfType gives a
     * different answer depending on the last setLevel call.
     */
    public ExtendedConfigLayout(BaseProfile profile)
    {
        super(profile, new BasicOpTable(profile),
              new ParamTable(profile, 1));
    }

    @Override
    protected final int sizeOfType(BusRouteConfig type)
    {
        if (type.type == 4) {
            // Each level of a kind-4 type shifts the start by one more index. For example, a base
            // of 20 at level 2 gives 20 + 1 + 2 = 23.
            return super.sizeOfType(type) + 1 + this.level;
        } else if (type.type == 8) {
            // The mix bus entries count twice here. For example, a mix start of 50 and a count of
            // 6 gives 50 + 12 + 1 = 63.
            return super.sizeOfType(source.mixBus) + (source.mixBus.count << 1) + 1;
        } else {
            return super.sizeOfType(type);
        }
    }

}
