/*
 * Input routing that adds typed keys for the extra source selectors and digital gain, and holds
 * the three selector fields that InputSourceBuilder fills. buildRoutes returns four RouteSlots,
 * labelled Analog, Network, USB and SD-Card in that order. It returns an empty array when no
 * source is set.
 */
package lorviDex.compressor4;

import lorviDex.observe.Property;
import lorviDex.datamodel.TypedKey;
import lorviDex.binding7.Binding;
import lorviDex.binding7.RouteSlot;
import lorviDex.channel6.InputRouting;

public final class InputSourceSettings extends InputRouting {
    public static final TypedKey<Integer> netSrcKey =
            TypedKey.<Integer>ofInteger("net.src");
    public static final TypedKey<Integer> usbSrcKey =
            TypedKey.<Integer>ofInteger("usb.src");
    public static final TypedKey<Integer> sdSrcKey =
            TypedKey.<Integer>ofInteger("sd.src");
    public static final TypedKey<Boolean> hasTrimKey =
            TypedKey.<Boolean>ofBoolean("hasTrim");
    public static final TypedKey<Float> digiGainKey =
            TypedKey.<Float>ofFloat("digiGain");
    /**
     * InputSourceBuilder assigns these in the same slot-15 branch that sets the source.
     */
    Property<Integer> netSel, usbSel, sdSel;

    @Override
    public final Binding[] buildRoutes() {
        // A routing with no source yields no routes; otherwise all four slots are built.
        if (getSource() == null) return new Binding[0];

        Binding[] routes = {new RouteSlot(getSource(), "Analog"),
                new RouteSlot(netSel, "Network"),
                new RouteSlot(usbSel, "USB"),
                new RouteSlot(sdSel, "SD-Card")};
        return routes;
    }

}
