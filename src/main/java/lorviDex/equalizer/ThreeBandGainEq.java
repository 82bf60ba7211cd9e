/*
 * Panel for a plain three-band EQ with one frequency and one gain per band and no type selectors;
 * each paint binds the six controls to named parameters of the document passed in, and the control
 * group gets the panel's full bounds.
 */
package lorviDex.equalizer;

import lorviDex.app.Context;
import lorviDex.channel5.Channel;
import lorviDex.datamodel.ContainerNode;
import lorviDex.datamodel.ParamAccess;
import lorviDex.document.EqProperties;
import lorviDex.layout2.BasePanel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.eqcontrols.ThreeBandGainParams;

public final class ThreeBandGainEq extends BasePanel<EqProperties> {

    private final ThreeBandGainParams controls = new ThreeBandGainParams(context);

    public ThreeBandGainEq(Context ac) {
        super(ac);
        addChild(this.controls);
    }

    @Override
    public final void setBounds(float x, float y, float w, float h)  {
        this.controls.setBounds(x, y, w, h);
    }

    @Override
    public final void paint(EqProperties objectNode, Channel channel, ConsoleBase<?> console) {

        ParamAccess doc = (EqProperties) objectNode;

        // These six names match the ones the typed three-band panel uses for its frequencies and
        // gains.
        this.controls.lowFreq.bind(doc.getAdapterByName("lowfreq"));
        this.controls.midFreq.bind(doc.getAdapterByName("midfreq"));
        this.controls.highFreq.bind(doc.getAdapterByName("highfreq"));
        this.controls.lowGain.bind(doc.getAdapterByName("lowgain"));
        this.controls.midGain.bind(doc.getAdapterByName("midgain"));
        this.controls.highGain.bind(doc.getAdapterByName("highgain"));
    }
}
