/*
 * Shows a sub/air EQ section as a SubAirLayout strip plus a ValueMeter for the section's mix
 * parameter. bindNode casts the container to SubAirSection and calls bindTrack to wire the
 * controls. onLayout chooses between two arrangements based on the meter's visibility. Either the
 * meter is docked below the strip, or the strip fills the panel alone.
 */
package lorviDex.channel3;

import lorviDex.mixer7.ConsoleBase;
import lorviDex.app.Context;
import lorviDex.document.EqProperties;
import lorviDex.eq2.SubAirSection;
import lorviDex.eqlayout.SubAirLayout;
import lorviDex.layout2.BasePanel;
import lorviDex.layout8.AlignBox;
import lorviDex.layout8.DockLayout;
import lorviDex.meter.ValueMeter;
import lorviDex.channel5.Channel;
import lorviDex.datamodel.ContainerNode;
import lorviDex.ui3.Metrics;

public final class TrackStripView extends BasePanel<EqProperties> {
    private final SubAirLayout strip = new SubAirLayout(context);
    private final ValueMeter meterStrip = new ValueMeter(context);

    public TrackStripView(Context context) {
        super(context);
        addWidget(strip);
        addWidget(meterStrip);
    }

    /**
     * The four band knobs bind to gain40, gain160, gain650 and gain2k5 in that order. The mix
     * parameter goes to the meter rather than to a knob.
     */
    public void bindTrack(SubAirSection track) {
        strip.onSwitch.bindValue(track.getEnabled());
        strip.subKnob.bind(track.sub);

        strip.band40Knob.bind(track.gain40);
        strip.band160Knob.bind(track.gain160);
        strip.band650Knob.bind(track.gain650);
        strip.band2k5Knob.bind(track.gain2k5);

        strip.airGainKnob.bind(track.airGain);
        strip.airModeKnob.bind(track.airMode);

        strip.airAutoSwitch.bindValue(track.airAuto);

        meterStrip.bind(track.mix);
    }

    @Override
    public void onLayout() {
        // Visibility is checked on every layout pass, so showing or hiding the meter takes effect
        // at the next pass.
        if (meterStrip.isVisible()) {
            // The strip takes the dock's center and the meter its bottom slot. The meter sits in
            // an AlignBox with horizontalAlign 0, and Metrics.spacing separates the two.
            DockLayout layout;
            (layout = new DockLayout(Metrics.spacing)).centerChild = strip;
            {
                AlignBox box;
                (box = new AlignBox(meterStrip)).horizontalAlign = 0;
                layout.setBottomChild(box);
            }

            // The dock is built and then given the panel's bounds, once per layout pass.
            layout.build();
            layout.setBounds(x, y, width, height);
        } else {
            // Without the meter the strip gets the full bounds.
            strip.setBounds(x, y, width, height);
        }
    }

    @Override
    public void bindNode(ContainerNode container, Channel owner, ConsoleBase console) {
        bindTrack((SubAirSection) container);
    }
}
