/*
 * Keeps the sends that feed one strip's bus in step with an integer mode property. The constructor
 * registers the object as a listener on that property, so every change runs applyMode and then
 * bus.update(). applyMode sets the strip's input curve and uses visit to reach, on every other
 * channel of each route that accepts the strip's bus type, the send whose index equals the strip's
 * route index. For each such send it sets the enabled flag and attaches or detaches the level.
 */
package lorviDex.compressor4;

import lorviDex.bindings.ParameterBinding;
import lorviDex.routing.BusRouteConfig;
import lorviDex.channel5.Channel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.model2.PeakValue;
import lorviDex.channel6.Params;
import lorviDex.datamodel.ContainerNode;
import lorviDex.send2.SendParam;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.util.Actions.TrackAction;

/**
 * Manager of bus mode
 * Applies the mode (mono, stereo or adaptive) to the sends that feed the bus
 */
public final class BusTypeListener extends ContainerNode implements DataListener {

// ------------------------------ FIELDS ------------------------------

    private final Channel strip;
    /**
     * Supplies the route list and the channels that visit walks, and is refreshed through update()
     * after each mode change.
     */
    private final ConsoleBase<?> bus;
    private final Property<Integer> modeParam;

// --------------------------- CONSTRUCTORS ---------------------------

    public BusTypeListener(Channel strip, ConsoleBase bus, ParameterBinding modeParam) {
        this.strip = strip;
        this.bus = bus;
        this.modeParam = modeParam;
        // Registration happens once, in the constructor, so later mode changes are applied without
        // any further call.
        this.modeParam.addListener((DataListener) this);
    }

    /**
     * Re-applies the current mode without calling bus.update(), unlike dataChanged.
     */
    public void reapplyMode() {
        applyMode(modeParam.getValue());
    }

    /**
     * Only 0, 1 and 2 are handled; any other value leaves the curve and every send unchanged.
     */
    private void applyMode(int mode) {
        int mono = 0;
        int stereo = 1;
        int adaptive = 2;
        if (mode == mono) {
// new curve, routable sends keep their level
            strip.curveIn = new PeakValue();
            visit((otherCh, send) -> {
                send.enabled = isRoutable(otherCh);
                send.setLevelEnabled(true);
            });
        } else if (mode == stereo) {
// new curve, routable sends lose their level
            strip.curveIn = new PeakValue();
            visit((otherCh, send) -> {
                send.enabled = isRoutable(otherCh);
                send.setLevelEnabled(false);
            });
        } else if (mode == adaptive) {
// alternative curve, sends enabled unless the source bus is in mode 2
            strip.curveIn = strip.curveInAlt;
            visit((otherCh, send) -> {
                Property prop = otherCh.properties.getChildByPath(new Object[]{"busCfg"})
                        .getAdapter(Params.mode);
                // A send stays on if the source channel's bus type is 5, or it has no mode adapter
                // under "busCfg", or that mode is not 2; for example, a type-4 source in mode 2 is
                // switched off.
                send.enabled = otherCh.routeInfo.bus.type == 5 ||
                        (prop == null || (Integer) prop.getValue() != 2);
                send.setLevelEnabled(true);
            });
        }
    }

    /**
     * False for bus types 4, 5 and 6, true for any other type.
     */
    private static boolean isRoutable(Channel otherCh) {
// bus types 5, 4 and 6 are not routable
        return otherCh.routeInfo.bus.type != 5 &&
                otherCh.routeInfo.bus.type != 4 &&
                otherCh.routeInfo.bus.type != 6;
    }

    /**
     * Only the first send with a matching index is acted on per channel; the cast throws
     * ClassCastException if that send is not a LevelParameter.
     */
    private void visit(TrackAction<Channel, LevelParameter> action) {
        for (BusRouteConfig route : bus.model.getBuses()) {
            if (route.accepts(strip.routeInfo.bus.type)) {
                for (Channel otherCh : bus.createPresenter(route)) {
                    for (SendParam send : otherCh.mixer.sends) {
                        if (send.index == strip.routeInfo.index) {
                            action.exec(otherCh, (LevelParameter) send);
                            break;
                        }
                    }
                }
            }
        }
    }

// --------------------- Interface DataListener ---------------------

    @Override
    public void dataChanged(Object value, Object other) {
        // The new value is cast to Integer and applied before the bus is refreshed, so the update
        // sees the new send state.
        applyMode((Integer) value);
        bus.update();
    }
}
