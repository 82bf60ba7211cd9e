/*
 * Panel for the cut-filter controls of an EQ document: each paint binds six named parameters (low
 * and high cut, frequency and gain) to their controls, and the control group is given the panel's
 * whole area.
 */
package lorviDex.equalizer;

import lorviDex.app.Context;
import lorviDex.channel5.Channel;
import lorviDex.datamodel.ContainerNode;
import lorviDex.datamodel.ParamAccess;
import lorviDex.document.EqProperties;
import lorviDex.layout2.BasePanel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.eqcontrols.CutParams;

public final class CutEq extends BasePanel<EqProperties> {

    private final CutParams controls = new CutParams(context);

    public CutEq(Context ac) {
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

        // All six bindings are redone on each paint from the document passed to that call; no
        // document or property is kept in a field here.
        this.controls.lowCut.bind(doc.getAdapterByName("lowcut"));
        this.controls.lowFreq.bind(doc.getAdapterByName("lowfreq"));
        this.controls.lowGain.bind(doc.getAdapterByName("lowgain"));
        this.controls.highGain.bind(doc.getAdapterByName("highgain"));
        this.controls.highFreq.bind(doc.getAdapterByName("highfreq"));
        this.controls.highCut.bind(doc.getAdapterByName("highcut"));
    }
}
