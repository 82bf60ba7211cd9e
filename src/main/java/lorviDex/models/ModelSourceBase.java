/*
 * Source node that supplies model-device controls for a channel: routing defaults through
 * ModelParamsInit, a ModeController expander when a raw sender can be read, dynamics and filter
 * builders chosen by ops 0x65 and 0x64, and a model selector built only with op 0x0D. It returns
 * null for the gate effect and the output document. Each reader call uses the node's data,
 * position and variant.
 */
package lorviDex.models;

import lorviDex.routing.BusRouteConfig;
import lorviDex.tap.ControlBuilder;
import lorviDex.control.Controllable;
import lorviDex.document.Document2;
import lorviDex.controls2.ControlFactory;
import lorviDex.controls2.ModeController;
import lorviDex.controls2.ModelBuilder;
import lorviDex.controls2.ModelMode;
import lorviDex.controls2.ModelParamsInit;
import lorviDex.controls2.TableFactory;
import lorviDex.band.InputView;
import lorviDex.channel6.GateEffect;
import lorviDex.messages.RawSender;
import lorviDex.params2.DynamicsSettings;
import lorviDex.params2.EqSettings;
import lorviDex.sidechain.SideChainInfo;
import lorviDex.source.SourceNode;

/**
 * Source node for model devices, creating the model specific controls of a channel.
 */
public class ModelSourceBase extends SourceNode {

    /**
     * Creates a source node for a specific {@code channel}.
     *
     * @param ops the factory creating the nodes
     * @param channel the bus represented by the node
     * @param owner the table of supported ops
     */
    public ModelSourceBase(final ModelFactory ops, final BusRouteConfig channel, final ModelChannelList owner) {
        super(ops, channel, owner);
    }

    @Override
    public final ControlBuilder<?> createNamedBuilder(final String name) {
        return new ModelParamsInit(this, name);
    }

    @Override
    public final GateEffect isEnabledFor() {
        return null;
    }

    @Override
    public final Controllable createExpander() {
        final RawSender sender = (RawSender) reader.readSender(data, position, variant);
        // No raw sender in the state means the channel gets no expander at all.
        if (sender == null)
            return null;
        return new ModeController(this, sender);
    }

    @Override
    public final Controllable createDynGate() {
        if (supports(0x65)) {
            final DynamicsSettings dyn = reader.readDynamics(data, position, variant);
            return new ControlFactory(this, dyn).buildModel();
        }

        // Without op 0x65 the inherited dynamics builder is used; the filter below follows the
        // same pattern with 0x64.
        return super.createDynGate();
    }

    @Override
    public final InputView createFilter() {
        if (supports(0x64)) {
            final EqSettings eq = reader.readEq(data, position, variant);
            return new TableFactory(this, eq).buildModel();
        }

        return super.createFilter();
    }

    @Override
    public final Controllable createModelSelector() {
        if (!supports(0x0D))
            return null;

        final SideChainInfo info = reader.readSideChain(data, position, variant);
        // ModelMode keeps the current node as the channel whose EQ view it switches, so node must
        // already be set when this runs.
        return new ModelBuilder(this, info, new ModelMode(node)).build();
    }

    @Override
    public final Document2 createOutput() {
        return null;
    }

}
