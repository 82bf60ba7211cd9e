/*
 * Panel that maps eight named parameters of an EQ document onto the bell controls; each paint
 * binds every control again to the document passed in, and the control group takes the panel's
 * full bounds unchanged.
 */
package lorviDex.equalizer;

import lorviDex.app.Context;
import lorviDex.channel5.Channel;
import lorviDex.datamodel.ContainerNode;
import lorviDex.datamodel.ParamAccess;
import lorviDex.document.EqProperties;
import lorviDex.layout2.BasePanel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.eqcontrols.BellParams;

public final class BellEq extends BasePanel<EqProperties> {

    private final BellParams controls = new BellParams(context);

    public BellEq(Context ac) {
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

        // Each control is paired with exactly one parameter name: for example, bassAtten reads
        // "batten" and highAtten reads "hatten", and the bandwidth control reads "bbwidth".
        this.controls.bassBoost.bind(doc.getAdapterByName("bboost"));
        this.controls.bassAtten.bind(doc.getAdapterByName("batten"));
        this.controls.bassFreq.bind(doc.getAdapterByName("bfreq"));
        this.controls.bassBandwidth.bind(doc.getAdapterByName("bbwidth"));
        this.controls.midBoost.bind(doc.getAdapterByName("mboost"));
        this.controls.highAtten.bind(doc.getAdapterByName("hatten"));
        this.controls.midFreq.bind(doc.getAdapterByName("mfreq"));
        this.controls.highShelfFreq.bind(doc.getAdapterByName("hsfreq"));
    }
}
