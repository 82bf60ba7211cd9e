/*
 * Panel that binds a filter selector, low and high shelf controls, and frequency and gain for the
 * low, mid and high bands to named parameters of the painted document; layout goes to the control
 * group at the panel's full bounds.
 */
package lorviDex.equalizer;

import lorviDex.app.Context;
import lorviDex.channel5.Channel;
import lorviDex.datamodel.ContainerNode;
import lorviDex.datamodel.ParamAccess;
import lorviDex.document.EqProperties;
import lorviDex.layout2.BasePanel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.eqcontrols.ParametricEqParams;

public final class ParametricEq extends BasePanel<EqProperties> {

    private final ParametricEqParams controls = new ParametricEqParams(context);

    public ParametricEq(Context ac) {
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

        // The filter and the two shelves read "filter", "lowshelf" and "highshelf"; the band
        // controls that follow use the freq and gain names shared with the other band panels.
        this.controls.filter.bind(doc.getAdapterByName("filter"));
        this.controls.lowShelf.bind(doc.getAdapterByName("lowshelf"));
        this.controls.highShelf.bind(doc.getAdapterByName("highshelf"));
        this.controls.lowFreq.bind(doc.getAdapterByName("lowfreq"));
        this.controls.midFreq.bind(doc.getAdapterByName("midfreq"));
        this.controls.highFreq.bind(doc.getAdapterByName("highfreq"));
        this.controls.lowGain.bind(doc.getAdapterByName("lowgain"));
        this.controls.midGain.bind(doc.getAdapterByName("midgain"));
        this.controls.highGain.bind(doc.getAdapterByName("highgain"));
    }
}
