/*
 * Builds a gate effect for a track. It has a GatedValue detector, a peak meter, and an engaged
 * switch shared by the panel and the detector. It adds five float controls for attack, hold,
 * release, threshold and range, plus a filter built by DynamicsPanelFactory from the track's
 * addresses and base offset.
 */
package lorviDex.amp;

import lorviDex.address.AddressMap;
import lorviDex.channel6.GateEffect;
import lorviDex.channel6.TypedFactoryChannel;
import lorviDex.model2.GatedValue;
import lorviDex.model2.PeakValue;
import lorviDex.observe.Property;
import lorviDex.tracks2.ChannelTrack;
import lorviDex.channel9.TrackBase;

public final class ToneStackPanel extends TypedFactoryChannel<GateEffect, TrackBase<?, ?>> {
    public ToneStackPanel(ChannelTrack channel) {
        super(channel);
    }

    public final GateEffect build() {
        GatedValue detector = new GatedValue();
        GateEffect panel = new GateEffect(detector);
        panel.meter = new PeakValue();

        Property<Boolean> engaged = createBoolControl(((TrackBase) factory).addresses
                .formatPair(3849, ((TrackBase) factory).addresses.getBaseOffset()), false);
        panel.setEnabled(engaged);
        // The detector is bound to the same property that enables the panel, so one switch drives
        // both.
        detector.bind(engaged, 0.0F);

        // Each setter has its own address and control scale. The addresses do not follow call
        // order (hold uses 3855 and release uses 3854), so match them by setter, not by position.
        panel.setAttack(createFloatControl(((TrackBase) factory).addresses
                .formatPair(3853, ((TrackBase) factory).addresses.getBaseOffset()), channel.controls.attack));
        panel.setHold(createFloatControl(((TrackBase) factory).addresses
                .formatPair(3855, ((TrackBase) factory).addresses.getBaseOffset()), channel.controls.gateHold));
        panel.setRelease(createFloatControl(((TrackBase) factory).addresses
                .formatPair(3854, ((TrackBase) factory).addresses.getBaseOffset()), channel.controls.release));
        panel.setThreshold(createFloatControl(((TrackBase) factory).addresses
                .formatPair(3851, ((TrackBase) factory).addresses.getBaseOffset()), channel.controls.threshold));
        panel.setRange(createFloatControl(((TrackBase) factory).addresses
                .formatPair(3852, ((TrackBase) factory).addresses.getBaseOffset()), channel.controls.gateRange));

        DynamicsPanelFactory extra = new DynamicsPanelFactory((TrackBase) factory,
                new AddressMap.LabelIndex(((TrackBase) factory).addresses, ((TrackBase) factory).addresses.getBaseOffset()));
        panel.setFilter(extra.build());

        return panel;
    }
}
