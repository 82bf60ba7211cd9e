/*
 * Input routing that adds a mode state and extra route slots; buildRoutes appends the slots to the
 * inherited routes only when some were assigned.
 */
package lorviDex.controls2;

import lorviDex.binding7.Binding;
import lorviDex.binding7.RouteSlot;
import lorviDex.datamodel.TypedKey;
import lorviDex.channel6.InputRouting;
import lorviDex.observe.Property;
import lorviDex.util.ArrayUtil;

/**
 * Input routing with the additional parameters of model devices.
 */
public final class ModelParams extends InputRouting {

    public static final TypedKey<Boolean> ABCD_ON = TypedKey.ofBoolean("abcdOn");

    public Property<Integer> modeState;

    /**
     * Stays empty until ModelParamsInit.addDefaults assigns three slots.
     */
    RouteSlot[] sources = new RouteSlot[0];

    public final Property<Integer> getMode() {
        return modeState;
    }

    @Override
    public final Binding[] buildRoutes() {
        if (sources.length == 0)
            return super.buildRoutes();

        return ArrayUtil.concat(super.buildRoutes(), sources);
    }

}
