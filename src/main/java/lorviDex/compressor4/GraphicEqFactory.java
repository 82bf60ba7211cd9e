/*
 * Builds the graphic equalizer model for one bus, with 31 fixed band frequencies from 20 Hz to 20
 * kHz. It adds an on switch, one gain control per band and a source selector, all under the path
 * that mixState.geqPath returns for busIndex. The source is bound through channelInput's "geqSrc"
 * parameter and its binding is hidden.
 */
package lorviDex.compressor4;

import lorviDex.bindings.ParameterBinding;
import lorviDex.equalizer2.GraphicEqModel;
import lorviDex.model.ChannelBranch;
import lorviDex.channel6.Params.RoutingParams;
import lorviDex.slconsole.MixerPlugin;
import lorviDex.observe.Property;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the GraphicEqModel of one bus.
 */
public final class GraphicEqFactory extends ChannelBranch<GraphicEqModel, MixerPlugin> {

// ------------------------------ FIELDS ------------------------------

    final static float[] bandFrequencies = {
            20, 25, 32, 40, 50, 63, 80, 100, 125, 160, 200, 250, 320, 400, 500, 640, 800, 1000, 1300, 1600,
            2000, 2500, 3200, 4000, 5000, 6400, 8000, 10000, 13000, 16000, 20000};
    private final int busIndex;


// --------------------------- CONSTRUCTORS ---------------------------

    public GraphicEqFactory(MixerPlugin channel, int busIndex) {
        super(channel);
        this.busIndex = busIndex;
    }

    public GraphicEqModel build() {
        GraphicEqModel eq = new GraphicEqModel(bandFrequencies);
        eq.bindOnSwitch(createBoolControl(channel.mixState.geqPath(busIndex) + "/on", false));
        List<Property<Float>> list = new ArrayList<>();
        // Gain paths are 1-based, matching band order: the 20 Hz band uses "/gain1" and the 20 kHz
        // band "/gain31".
        for (int i = 0; i < bandFrequencies.length; i++) {
            list.add(createFloatControl(channel.mixState.geqPath(busIndex) + "/gain" + (i + 1), channelInput.gainRange));
        }
        eq.setGains(list);

        // Created with a null range; channelInput's "geqSrc" parameter is supplied separately
        // through the ParameterBinding below.
        Property<Float> source = createFloatControl(channel.mixState.geqPath(busIndex) + "/source", null);
        ParameterBinding binding = new ParameterBinding(source, channelInput.getParam("geqSrc"));
        // The source binding is set but made invisible, so it is not shown alongside the gains.
        eq.setSource(RoutingParams.source, binding).getSourceBinding().setVisible(false);
        return eq;
    }
}
