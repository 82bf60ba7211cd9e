/*
 * Panel for a four-band EQ with selectable low and high band types: on each paint it binds
 * frequency and gain for the low, low-mid, high-mid and high bands, plus the two type selectors,
 * to named document parameters. Its bounds go unchanged to the control group.
 */
package lorviDex.equalizer;

import lorviDex.app.Context;
import lorviDex.channel5.Channel;
import lorviDex.datamodel.ContainerNode;
import lorviDex.datamodel.ParamAccess;
import lorviDex.document.EqProperties;
import lorviDex.layout2.BasePanel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.eqcontrols.EqTypeParams;

public final class EqTypeEq extends BasePanel<EqProperties> {

    private final EqTypeParams controls = new EqTypeParams(context);

    public EqTypeEq(Context ac) {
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

        // Bands are bound from low to high, each as a frequency and then a gain, with names formed
        // from the band and "freq" or "gain".
        this.controls.lowFreq.bind(doc.getAdapterByName("lowfreq"));
        this.controls.lowGain.bind(doc.getAdapterByName("lowgain"));
        this.controls.lowMidFreq.bind(doc.getAdapterByName("lowmidfreq"));
        this.controls.lowMidGain.bind(doc.getAdapterByName("lowmidgain"));
        this.controls.highMidFreq.bind(doc.getAdapterByName("highmidfreq"));
        this.controls.highMidGain.bind(doc.getAdapterByName("highmidgain"));
        this.controls.highFreq.bind(doc.getAdapterByName("highfreq"));
        this.controls.highGain.bind(doc.getAdapterByName("highgain"));
        // The type selectors read "lowtype" and "hightype", the same names the three-band panel
        // uses.
        this.controls.lowType.bind(doc.getAdapterByName("lowtype"));
        this.controls.highType.bind(doc.getAdapterByName("hightype"));
        this.controls.lowType.bind(doc.getAdapterByName("lowtype"));
        this.controls.highType.bind(doc.getAdapterByName("hightype"));
    }
}
