/*
 * Panel that binds a fixed set of named document parameters to its bass controls each time it is
 * painted, and listens to the bass frequency parameter so the bypass indicator follows it. On
 * every paint the listener moves to the newest document's property, and dispose removes it, so
 * this panel holds at most one registration at a time.
 */
package lorviDex.equalizer;

import lorviDex.app.Context;
import lorviDex.channel5.Channel;
import lorviDex.datamodel.ContainerNode;
import lorviDex.datamodel.ParamAccess;
import lorviDex.document.EqProperties;
import lorviDex.layout2.BasePanel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.eqcontrols.BassParams;

public final class BassEq extends BasePanel<EqProperties> implements DataListener {

    private final BassParams controls = new BassParams(context);
    /**
     * Bass frequency property currently listened to; it stays null until the first paint.
     */
    private  Property<Float> bassFreq;

    public BassEq(Context ac) {
        super(ac);
        addChild(this.controls);
    }

    @Override
    public final void dispose() {
        super.dispose();
        // Null when the panel was never painted, so there is no listener to detach.
        if (this.bassFreq != null) {
            this.bassFreq.removeListener(this);
        }
    }

    @Override
    public final void setBounds(float x, float y, float w, float h)  {
        this.controls.setBounds(x, y, w, h);
    }

    private void applyBypass(Float value) {
        // Values of 0.5 and above count as bypassed: 0.7 shows the indicator and 0.3 hides it.
        boolean bypass = value >= 0.5f;
        this.controls.bypassIndicator.setVisible(bypass);
    }

    @Override
    public final void paint(EqProperties objectNode, Channel channel, ConsoleBase<?> console) {

        ParamAccess doc = (EqProperties) objectNode;

        // Detach from the previous document's property before rebinding, otherwise that older
        // document would still toggle the indicator.
        if (this.bassFreq != null) {
            this.bassFreq.removeListener(this);
        }
        this.bassFreq = doc.getAdapterByName("bassfreq");
        this.bassFreq.addListener(this);

        this.controls.bassGain.bind(doc.getAdapterByName("bassgain"));
        this.controls.bassFreq.bind(this.bassFreq);
        this.controls.midFreq.bind(doc.getAdapterByName("midfreq"));
        this.controls.midGain.bind(doc.getAdapterByName("midgain"));
        this.controls.gain10k.bind(doc.getAdapterByName("10kGain"));
        this.controls.level.bind(doc.getAdapterByName("level"));
        this.controls.peakNotch.bind(doc.getAdapterByName("peaknotch"));
        this.controls.phase.bind(doc.getAdapterByName("phase"));

        // Apply the current bass frequency state.
        this.applyBypass(this.bassFreq.getValue());
    }

    // This listener is registered on the bass frequency.
    @Override
    public final void dataChanged(Object newVal, Object changeSource) {
        this.applyBypass((Float) newVal);
    }

}
