/*
 * Models one automix slot by bridging four device parameters, keyed by the slot index, to a local
 * slotCount property. slotCount holds 0 for no channel, or the channel index plus one. Changes
 * coming from the device (null trigger) flow into slotCount. Changes made locally (non-null
 * trigger) flow back out to the index or select parameter. A positive slotCount picks the source
 * console's channel at that index and adopts its routing curve. isActive and getCurve report the
 * result to ChannelControl callers.
 */
package lorviDex.amm3;

import lorviDex.channel5.Channel;
import lorviDex.channel6.Params;
import lorviDex.data.DataAdapter;
import lorviDex.datamodel.ContainerNode;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.encoder.BaseLabelTable;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.mixerlist.ChannelControl;
import lorviDex.model2.FloatValue;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.preamp.PreampDevice;

public final class AmmMixer extends ContainerNode implements ChannelControl {
    /**
     * Starts as a fresh curve with an identity range and is replaced by the curve of the channel
     * that slotCount selects.
     */
    FloatValue routing = new FloatValue();
    final Property<Boolean> muteParam;
    final Property<Float> gainParam;
    // 0 means no channel, otherwise the channel index plus one
    final Property<Integer> slotCount = DataAdapter.ofValue(0);
    final ConsoleBase<?> source;

    public AmmMixer(PreampDevice family, BaseLabelTable labels, int index) {
        source = family;
        routing.range = value -> value;
        Dispatcher sink = family.getConnection();
        // The boolean parameter becomes this control's enable state, and the float parameter below
        // becomes its gain.
        muteParam = family.metering.createBoolean(labels.formatTriple(5645, index, 0), false);
        sink.onRemoved(muteParam);
        ChannelControl.super.setEnabled(muteParam);
        gainParam = family.metering.createFloatWith(labels.formatTriple(5646, index, 0), 0.0F, family.controls.getParam("ammWeight"));
        sink.onRemoved(gainParam);
        ChannelControl.super.setGain(gainParam);
        Property indexParam = family.metering.createInt(labels.formatTriple(5642, index, 0), 0);
        sink.onRemoved(indexParam);
        Property selectParam = family.metering.createInt(labels.formatTriple(5643, index, 0), 0);
        sink.onRemoved(selectParam);
        // A null trigger marks a change that arrived from the device. It is mirrored into
        // slotCount as index plus one, so device index 4 gives slotCount 5. Passing null on keeps
        // the slotCount listener from writing it back.
        indexParam.addListener((DataListener<Integer>) (newValue, trigger) -> {
            if (trigger != null) {
                return;
            }
            slotCount.setValue(newValue.intValue() + 1, null);
        });
        // Any device change of this parameter, whatever its value, clears the slot to no channel.
        selectParam.addListener((DataListener<Integer>) (newValue, trigger) -> {
            if (trigger != null) {
                return;
            }
            slotCount.setValue(0, null);
        });
        slotCount.addListener((newValue, trigger) -> {
            int intValue = newValue;
            AmmMixer self = this;
            // Trace: slotCount 5 gives index 4, and the first channel whose currentIndex is 4 and
            // that has an ammSettings child supplies the curve. If no channel matches, routing
            // keeps its previous curve.
            if (intValue > 0) {
                intValue--;
                Channel[] channels;
                int length = (channels = self.source.channels).length;
                for (int i = 0; i < length; i++) {
                    Channel channel = channels[i];
                    ChannelControl channelControl;
                    if (intValue == channel.routeInfo.currentIndex && (channelControl = channel.properties.getChildOf(Params.AmmParams.ammSettings)) != null) {
                        self.routing = channelControl.getCurve();
                        break;
                    }
                }
            }
            refresh();
            // Updates pushed by the two device listeners carry a null trigger and stop here, so
            // they are never echoed back to the device.
            if (trigger == null) {
                return;
            }
            // 0 is written to the select parameter. Any other value n is written to the index
            // parameter as n - 1, so 5 becomes 4.
            if (newValue.intValue() == 0) {
                selectParam.setValue(0, trigger);
                return;
            }
            indexParam.setValue(newValue.intValue() - 1, trigger);
        });
        addTypedProperty(Params.AmmParams.ammSource, slotCount);
    }

    @Override
    public final boolean isActive() {
        // Any nonzero slotCount means a channel is assigned.
        if (slotCount.getValue().intValue() != 0) {
            return true;
        }
        return false;
    }

    @Override
    public final FloatValue getCurve() {
        return routing;
    }
}
