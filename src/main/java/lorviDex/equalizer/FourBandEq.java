/*
 * Panel that binds the low, mid and high frequency and gain controls, plus high-shelf, high-Q and
 * phase controls, to named parameters of the painted document; its bounds go unchanged to the
 * control group.
 */
package lorviDex.equalizer;

import lorviDex.app.Context;
import lorviDex.channel5.Channel;
import lorviDex.datamodel.ContainerNode;
import lorviDex.datamodel.ParamAccess;
import lorviDex.document.EqProperties;
import lorviDex.layout2.BasePanel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.eqcontrols.FourBandParams;

public final class FourBandEq extends BasePanel<EqProperties> {

    private final FourBandParams controls = new FourBandParams(context);

    public FourBandEq(Context ac) {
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

        // Frequencies are bound first and gains second, each looked up under its own name.
        this.controls.lowFreq.bind(doc.getAdapterByName("lowfreq"));
        this.controls.midFreq.bind(doc.getAdapterByName("midfreq"));
        this.controls.highFreq.bind(doc.getAdapterByName("highfreq"));
        this.controls.lowGain.bind(doc.getAdapterByName("lowgain"));
        this.controls.midGain.bind(doc.getAdapterByName("midgain"));
        this.controls.highGain.bind(doc.getAdapterByName("highgain"));
        // Names are passed exactly as written, so "hiShelf" keeps its capital S while the next
        // name, "hiq", is all lower case.
        this.controls.highShelf.bind(doc.getAdapterByName("hiShelf"));
        this.controls.highQ.bind(doc.getAdapterByName("hiq"));
        this.controls.phase.bind(doc.getAdapterByName("phase"));
    }
}
