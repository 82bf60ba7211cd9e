/*
 * Builds the limiter's dynamics graph for a channel. The graph is keyed as the limiter profile and
 * metered by a gated value. It is enabled by a boolean parameter at child 32768, has a threshold
 * at child 32769 and uses a sidechain filter built from its own address. DeEssStage extends
 * buildGraph to add a second graph.
 */
package lorviDex.limiter;

import lorviDex.rackaddress.AddressBase;
import lorviDex.address.SidechainAddress;
import lorviDex.channel6.DynamicsControls;
import lorviDex.channel6.Params;
import lorviDex.channel6.TypedFactoryChannel;
import lorviDex.model2.FloatValue;
import lorviDex.model2.GatedValue;
import lorviDex.observe.Property;
import lorviDex.sidechain.SidechainFilterNode;

public class LimiterStage extends TypedFactoryChannel<DynamicsControls, LimiterChannelProcessor> {
    private final AddressBase limiterAddress;
    private final SidechainAddress sidechainAddress;

    public LimiterStage(LimiterChannelProcessor processor, AddressBase channelAddress, SidechainAddress sidechainAddress) {
        super(processor);
        this.limiterAddress = channelAddress;
        this.sidechainAddress = sidechainAddress;
    }

    public DynamicsControls buildGraph() {
        GatedValue gatedValue = new GatedValue();
        DynamicsControls graph;
        (graph = new DynamicsControls(gatedValue))
                .getProperty().key = Params.limiterProfile.key;
        // The label and order describe the graph's entry under the limiter-profile key.
        graph.getProperty().label = "Limiter";
        graph.getProperty().order = 5;
        graph.level = new FloatValue();
        // The metering (meter.MeterRouting) reads the limiter's level as its input and its gain
        // reduction (the gated value) as its output.
        graph.input = graph.level;
        graph.output = graph.meter;
        // The switch starts off (false) and is also registered with automation below.
        Property switchParam = this.paramFactory.createBoolean(this.limiterAddress.child(32768), false);
        // The meter's gated value and the enabled flag depend on the same switch parameter.
        gatedValue.bind(switchParam, 0.0F);
        graph.setEnabled(switchParam);
        this.automation.register(switchParam);
        // The threshold uses "limitThr" from the channel input as its assist source.
        graph.setThreshold(this.createFloatControl(this.limiterAddress.child(32769), this.channelInput.getParam("limitThr")));
        graph.setSidechain(new SidechainFilterNode(this.factory, this.sidechainAddress).build());
        return graph;
    }
}
