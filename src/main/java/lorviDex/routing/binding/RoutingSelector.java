/*
 * Links a channel with its previous or next neighbour, driven by an integer relation property
 * called selector, where 1 means previous, 128 means next and 0 means none. dataChanged reacts to
 * changes in that value: it tears down any current link, starts a LinkMonitor through setBypass
 * for the 128 case, and writes the matching value (128, 1 or 0) into the neighbour's selector so
 * both sides agree. selectedSlot and playbackController hold the current link; setBypass fills
 * both and getDetector clears them. The class also tells callers which named properties to
 * exclude.
 */
package lorviDex.routing.binding;

import lorviDex.util.Pair;
import lorviDex.binding3.AbstractBinding;
import lorviDex.channel5.Channel;
import lorviDex.channel5.ChannelExcluder;
import lorviDex.channel6.PairLinker;
import lorviDex.channel6.Params;
import lorviDex.linking.LinkMonitor;
import lorviDex.linking.MonitorPolicy;
import lorviDex.dynamics9.RoutedModule;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.datamodel.NodeProperty;

public class RoutingSelector extends RoutedModule implements DataListener, ChannelExcluder {
    private Channel selectedSlot;
    private LinkMonitor playbackController;

    public RoutingSelector(Channel channel, ConsoleBase<?> console) {
        super(channel, console);
    }

    @Override
    public final Pair<Channel, Channel> getRoutes() {
        // Neighbours are found by PairLinker from this track and its session.
        return PairLinker.findNeighbors(super.track, super.session);
    }

    public final void setBypass(Channel partner) {
        // The partner is recorded before anything else so getDetector can later clear the flag on
        // the same channel.
        this.selectedSlot = partner;
        applyFlag(super.track, true, partner);
        if (this.playbackController != null) {
            // Any earlier monitor is stopped before it is replaced, so only one monitor runs per
            // selector.
            this.playbackController.stop();
        }
        (this.playbackController= new LinkMonitor(super.session, super.track, partner, new MonitorPolicy(), this)).start();
        this.playbackController.configure(true, true);
        this.playbackController.setRunning(true);
    }

    private void getDetector() {
        if (this.playbackController == null) {
            return;
        }
        this.playbackController.stop();
        this.playbackController= null;
        // The flag is cleared with the stored partner, and it is skipped entirely when no monitor
        // exists because of the early return above.
        applyFlag(super.track, false, this.selectedSlot);
        this.selectedSlot= null;
    }

    // relation 1 refers to the previous channel, 128 to the next one
    private Channel findAdjacentSlot(int relation) {
        if (relation == 1) {
            // The relation argument is reused as the array index, so for a track at index 0 the
            // previous-channel request returns null.
            if ((relation= super.track.routeInfo.index - 1) < 0) {
                return null;
            }
            return super.session.channels[relation];
        }
        if (relation == 128) {
            // For a track in the last position, index + 1 reaches channels.length and null is
            // returned; relation values other than 1 and 128 also return null.
            if ((relation= super.track.routeInfo.index + 1) >= super.session.channels.length) {
                return null;
            }
            return super.session.channels[relation];
        }
        return null;
    }

    private static void setIntIfChanged(Property<Integer> property, int value) {
        // A write happens only when the value differs, so an update echoed back from the neighbour
        // does not fire again once both sides already agree.
        if (property.getValue().intValue() != value) {
            property.setValue(Integer.valueOf(value), null);
        }
    }

    /**
     * Maps the integer property to a boolean, so any nonzero value reads as true, true writes back
     * onValue and false writes 0. With onValue 128, true stores 128.
     */
    static final class ToggleMapping extends AbstractBinding {
        private final int onValue;

        public ToggleMapping(Property<Integer> property, int onValue) {
            super(property);
            this.onValue= onValue;
        }

        @Override
        public final Object fromSource(Object value) {
            return ((Integer)value).intValue() != 0;
        }

        @Override
        public final Object toSource(Object value) {
            return (Boolean)value ? this.onValue : 0;
        }
    }

    @Override
    public boolean excludeItem(String name, NodeProperty candidate) {
        int kind;
        // Property kinds 14, 16 and 10 are always excluded; other properties are excluded only for
        // name-key or pan-key suffixes or the exact preamp phase-invert name.
        if ((kind= candidate.getProperty().kind) != 14 && kind != 16 && kind != 10) {
            if (!name.endsWith(Params.NameParams.nameKey.key)) {
                if (!name.endsWith((((Params.MeterParams)null).pan).key)) {
                    if (!name.equals("preamp." + ((Params.PhaseParams)null).inverted.key)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    @Override
    public void dataChanged(Object value, Object source) {
        Integer relation;
        // For 1, the old link is dropped and the previous channel is recorded, but no monitor
        // starts here; only the 128 branch calls setBypass.
        if ((relation= (Integer)value).intValue() == 1) {
            getDetector();
            if ((this.selectedSlot= findAdjacentSlot(relation.intValue())) == null) {
                return;
            }
            // Each cast assumes the neighbour's route is a RoutingSelector, and a different route
            // type throws ClassCastException.
            setIntIfChanged(((RoutingSelector)this.selectedSlot.route).selector, 128);
        } else if (relation.intValue() == 128) {
            Channel next;
            if ((next= findAdjacentSlot(relation.intValue())) == null) {
                return;
            }
            // A next channel must exist before anything changes, then the link starts and the
            // neighbour is told it is linked to its previous channel.
            setBypass(next);
            setIntIfChanged(((RoutingSelector)next.route).selector, 1);
        } else if (relation.intValue() == 0) {
            // The partner is saved before getDetector clears selectedSlot, so it can still be
            // reset afterwards.
            Channel previous= this.selectedSlot;
            getDetector();
            if (previous != null && ((RoutingSelector)previous.route).selector.getValue().intValue() != 0) {
                ((RoutingSelector)previous.route).selector.setValue(Integer.valueOf(0), source);
            }
        }
    }
}
