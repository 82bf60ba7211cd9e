/*
 * Extends the limiter stage into a limiter/de-esser pair that shares one mode parameter.
 * buildGraph builds the normal limiter graph, then a second graph that reuses the limiter's meter,
 * controls, input and output. It wraps the limiter's threshold and sidechain frequency with
 * de-esser assist parameters and gives the second graph a one-section sidechain filter. Only the
 * limiter graph is returned. Afterwards the mode listener swaps whichever graph sits in the
 * channel's limiter slot.
 */
package lorviDex.limiter;

import lorviDex.address.SidechainAddress;
import lorviDex.rackaddress.StripAddress;
import lorviDex.base.ComponentBase;
import lorviDex.bindings.Binding;
import lorviDex.channel5.Channel;
import lorviDex.channel6.DynamicsControls;
import lorviDex.channel6.Params;
import lorviDex.document.Document2;
import lorviDex.equalizer2.EqLayout;
import lorviDex.section.SectionLib;
import lorviDex.section.SectionNode;
import lorviDex.sections.SectionList;
import lorviDex.observe.Property;
import lorviDex.observe.DataListener;
import lorviDex.params7.IntParameter;
import lorviDex.sidechain.SidechainFilter;

public final class DeEssStage extends LimiterStage {
    /**
     * Kept separately because the mode parameter is created from it at child 32770, next to the
     * limiter's 32768 and 32769.
     */
    protected final StripAddress stripAddress;

    public DeEssStage(LimiterChannelProcessor processor, StripAddress strip, SidechainAddress sidechain) {
        super(processor, strip, sidechain);
        this.stripAddress = strip;
    }

    @Override
    public final DynamicsControls buildGraph() {
        DynamicsControls limiterGraph = super.buildGraph();
        // The mode starts at 0, which the switch listener treats as the limiter graph.
        Property modeParam = new IntParameter(this.automation,
                this.stripAddress.child(32770), Integer.valueOf(0), this.channelInput.getParam("limM"));
        // Both graphs expose the same mode property, so either one can drive the switch.
        limiterGraph.setMode(modeParam);
        this.automation.register(modeParam);
        DynamicsControls deEssGraph;
        (deEssGraph = new DynamicsControls(limiterGraph.meter)).setControls(limiterGraph.getControls());
        // It shows the limiter's meters too, which the metering (meter.MeterRouting) writes.
        deEssGraph.input = limiterGraph.input;
        deEssGraph.output = limiterGraph.output;
        // The de-esser threshold wraps the limiter's threshold property, so both read and write
        // one underlying value.
        deEssGraph.setThreshold(new Binding.AssistSelector(limiterGraph.getThreshold(), this.channelInput.getParam("desR")));
        deEssGraph.setMode(limiterGraph.getMode());
        SidechainFilter filter = new DeEssSidechainFilter(this.channelInput.eqLayout);
        SectionList sections = new SectionList();
        SectionLib section = new SectionLib.Entry(0, filter, "DeEss", "DeEss");
        // Takes the limiter sidechain's first filter section, so that chain needs at least one
        // section or the index fails.
        Property frequency = limiterGraph.getSidechain().getFilterChain().getSections()[0].getFrequency();
        section.setFrequency(new Binding.AssistSelector(frequency, this.channelInput.getParam("desF")));
        sections.setSections(new SectionNode[]{section});
        filter.setSectionList(sections);
        deEssGraph.setSidechain(filter);
        modeParam.addListener((DataListener) new BypassSwitchListener(limiterGraph, deEssGraph, this.factory.node));
        // The caller adds this limiter graph to the channel. The de-esser graph only enters the
        // document through the mode listener.
        return limiterGraph;
    }

    /** Puts the limiter graph (mode 0) or the de-esser graph (mode 1) in the channel's limiter slot. */
    static final class BypassSwitchListener extends ComponentBase implements DataListener {
        private final DynamicsControls limiterGraph;
        private final DynamicsControls deEssGraph;
        private final Channel channelParams;

        private BypassSwitchListener(DynamicsControls limiterGraph, DynamicsControls deEssGraph, Channel channel) {
            this.limiterGraph = limiterGraph;
            this.deEssGraph = deEssGraph;
            this.channelParams = channel;
        }

        @Override
        public final void dataChanged(Object value, Object source) {
            // The cast assumes Integer values. Modes other than 0 and 1 leave the slot unchanged.
            Integer mode = (Integer) value;
            if(mode.intValue() == 0) {
                // The key is set before the replace so that the incoming graph occupies the
                // limiter-profile entry the lookup below finds next time.
                this.limiterGraph.getProperty().key = Params.limiterProfile.key;
                Document2 current = this.channelParams.properties.getChildOf(Params.limiterProfile);
                this.channelParams.properties.replace(current, this.limiterGraph);
            } else if(mode.intValue() == 1) {
                this.deEssGraph.getProperty().key = Params.limiterProfile.key;
                Document2 current = this.channelParams.properties.getChildOf(Params.limiterProfile);
                this.channelParams.properties.replace(current, this.deEssGraph);
            }

        }
    }

    /** Reports 6 for every section. */
    static final class DeEssSidechainFilter extends SidechainFilter {
        public DeEssSidechainFilter(EqLayout host) {
            super(host);
        }

        @Override
        public final int getSlope(SectionNode section, int slope) {
            // The slope argument is ignored.
            return 6;
        }
    }
}
