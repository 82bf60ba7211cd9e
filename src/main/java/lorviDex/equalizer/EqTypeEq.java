package lorviDex.equalizer;

import lorviDex.app.Context;
import lorviDex.channel5.Channel;
import lorviDex.datamodel.ContainerNode;
import lorviDex.datamodel.ParamAccess;
import lorviDex.document.EqProperties;
import lorviDex.layout2.BasePanel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.eqcontrols.EqTypeParams;

/**
 * Four-band EQ panel with a frequency and a gain per band and a type selector on the outer bands.
 */
public final class EqTypeEq extends BasePanel<EqProperties> {

    private final EqTypeParams controls = new EqTypeParams(ac);

    public EqTypeEq(Context ac) {
        super(ac);
        addChild(this.controls);
    }

    @Override
    public final void setBounds(float x, float y, float w, float h)  {
        // The control group takes the full area of the panel.
        this.controls.setBounds(x, y, w, h);
    }

    @Override
    public final void paint(EqProperties objectNode, Channel channel, ConsoleBase<?> console) {

        // The node must be an EqProperties, or the cast fails.
        ParamAccess doc = (EqProperties) objectNode;

        // The keys must match the document's property names exactly, including the "highmid"
        // prefix.
        this.controls.lowFreq.bind(doc.getProperty("lowfreq"));
        this.controls.lowGain.bind(doc.getProperty("lowgain"));
        this.controls.lowMidFreq.bind(doc.getProperty("lowmidfreq"));
        this.controls.lowMidGain.bind(doc.getProperty("lowmidgain"));
        this.controls.highMidFreq.bind(doc.getProperty("highmidfreq"));
        this.controls.highMidGain.bind(doc.getProperty("highmidgain"));
        this.controls.highFreq.bind(doc.getProperty("highfreq"));
        this.controls.highGain.bind(doc.getProperty("highgain"));
        // The type selectors bind to the same "lowtype" and "hightype" keys that ThreeBandEq uses.
        this.controls.lowType.bind(doc.getProperty("lowtype"));
        this.controls.highType.bind(doc.getProperty("hightype"));
        this.controls.lowType.bind(doc.getProperty("lowtype"));
        this.controls.highType.bind(doc.getProperty("hightype"));
    }
}
