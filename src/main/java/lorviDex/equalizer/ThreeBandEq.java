/*
 * Panel for a three-band EQ whose low and high bands have selectable types: paint binds the
 * frequency, gain and two type controls to named document parameters, and setBounds hands the
 * whole area to the control group.
 */
package lorviDex.equalizer;

import lorviDex.app.Context;
import lorviDex.channel5.Channel;
import lorviDex.datamodel.ContainerNode;
import lorviDex.datamodel.ParamAccess;
import lorviDex.document.EqProperties;
import lorviDex.layout2.BasePanel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.eqcontrols.ThreeBandParams;

public final class ThreeBandEq extends BasePanel<EqProperties> {

    private final ThreeBandParams controls = new ThreeBandParams(context);

    public ThreeBandEq(Context ac) {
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

        // Controls are grouped as frequencies, then gains, then types.
        this.controls.lowFreq.bind(doc.getAdapterByName("lowfreq"));
        this.controls.midFreq.bind(doc.getAdapterByName("midfreq"));
        this.controls.highFreq.bind(doc.getAdapterByName("highfreq"));

        this.controls.lowGain.bind(doc.getAdapterByName("lowgain"));
        this.controls.midGain.bind(doc.getAdapterByName("midgain"));
        this.controls.highGain.bind(doc.getAdapterByName("highgain"));

        // Only the low and high bands have a type control; the mid band has just frequency and
        // gain.
        this.controls.lowType.bind(doc.getAdapterByName("lowtype"));
        this.controls.highType.bind(doc.getAdapterByName("hightype"));
    }
}
