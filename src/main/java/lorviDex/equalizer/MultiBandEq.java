/*
 * Panel in which a band's frequency is shown by several controls, each bound through a scaler to
 * one shared frequency parameter at a fixed position, while gains bind directly by name. The low
 * band gets four positioned controls and each mid band gets three, and all scalers are built again
 * on every paint.
 */
package lorviDex.equalizer;

import lorviDex.app.Context;
import lorviDex.bindings.ParamScaler;
import lorviDex.channel5.Channel;
import lorviDex.datamodel.ContainerNode;
import lorviDex.datamodel.ParamAccess;
import lorviDex.document.EqProperties;
import lorviDex.layout2.BasePanel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;
import lorviDex.eqcontrols.MultiBandParams;

public final class MultiBandEq extends BasePanel<EqProperties> {

    private final MultiBandParams controls = new MultiBandParams(context);

    public MultiBandEq(Context ac) {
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

        // Several controls share one frequency parameter, each at its own fixed position.
        Property lowFreq = doc.getAdapterByName("lowfreq");
        // Four positions spread evenly over 0 to 1 in steps of one third: 0, 0.333, 0.667 and 1,
        // and all four scalers wrap the same lowfreq property.
        this.controls.lowFreq0.bind(new ParamScaler(lowFreq, 0.0f));
        this.controls.lowFreq1.bind(new ParamScaler(lowFreq, 0.33333334f));
        this.controls.lowFreq2.bind(new ParamScaler(lowFreq, 0.6666667f));
        this.controls.lowFreq3.bind(new ParamScaler(lowFreq, 1.0f));

        this.controls.lowGain.bind(doc.getAdapterByName("lowgain"));
        this.controls.lowMidGain.bind(doc.getAdapterByName("lowmidgain"));
        this.controls.hiMidGain.bind(doc.getAdapterByName("himidgain"));
        this.controls.hiGain.bind(doc.getAdapterByName("higain"));

        Property lowMidFreq = doc.getAdapterByName("lowmidfreq");
        // Three positions at 0, 0.5 and 1, in half steps rather than the thirds used for the low
        // band.
        this.controls.lowMidFreq0.bind(new ParamScaler(lowMidFreq, 0.0f));
        this.controls.lowMidFreq1.bind(new ParamScaler(lowMidFreq, 0.5f));
        this.controls.lowMidFreq2.bind(new ParamScaler(lowMidFreq, 1.0f));

        Property hiMidFreq = doc.getAdapterByName("himidfreq");
        // The same three positions as the low-mid band, applied to the high-mid frequency.
        this.controls.hiMidFreq0.bind(new ParamScaler(hiMidFreq, 0.0f));
        this.controls.hiMidFreq1.bind(new ParamScaler(hiMidFreq, 0.5f));
        this.controls.hiMidFreq2.bind(new ParamScaler(hiMidFreq, 1.0f));
    }
}
