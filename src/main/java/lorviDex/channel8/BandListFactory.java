package lorviDex.channel8;

import lorviDex.phones.PhoneSettings;
import lorviDex.equalizer2.GraphicEqModel;
import lorviDex.proc.ProcessorFactory;
import lorviDex.observe.Property;

import java.util.ArrayList;
import java.util.List;

public final class BandListFactory extends ProcessorFactory<GraphicEqModel, PhoneSettings>  {

    public BandListFactory(PhoneSettings factory) {
        super(factory);
    }

    /**
     * Builds the graphic EQ. Its band count comes from GraphicEqModel.frequencies.
     */
    public final GraphicEqModel create() {
        final var proc = new GraphicEqModel(GraphicEqModel.frequencies);

        final var bypass = createBoolControl(factory.port.formatPair(10263, factory.port.baseIndex()), false);
        proc.setBypass(bypass);

        final List<Property> params = new ArrayList<>();
        for (int i = 0; i < proc.bands.length; i++) {
            // Band i reads sub-index i of one base parameter, so the stored band count must cover
            // GraphicEqModel.frequencies.
            final var param = paramFactory.createFloat(factory.port.formatTriple(10256, factory.port.baseIndex(), i), channelInput.gainRange);
            params.add(param);
            automation.register(param);
        }
        // The list order follows the bands array index.
        proc.setBandParams(params);
        return proc;
    }
}
