/*
 * Binds one control of an Eq31Section node to a value slider and feeds the same channel to an RTA
 * view that shares the slider's averaging setting. bindEffect ignores any other node type, can
 * publish the resolved address to the channel's selection sink, and then binds the chosen control.
 * buildLayout places the two widgets side by side.
 */
package lorviDex.channel4;

import lorviDex.rta3.RtaView;
import lorviDex.app.Context;
import lorviDex.cells.InputCell;
import lorviDex.effect.EffectNode;
import lorviDex.eq3.Eq31Section;
import lorviDex.graph.ValueSlider;
import lorviDex.inputs2.InputSelectorModel;
import lorviDex.layout8.DockLayout;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.equalizer2.GraphicEqModel;
import lorviDex.layout.Layout;
import lorviDex.selection.SelectionTarget;
import lorviDex.widget2.LayoutItem;

import java.util.List;

// Curve layout for graphic EQ sections, with an RTA view docked beside the curve.
public final class ChannelLayout extends Layout {
    private final ValueSlider valueSlider;

    private final RtaView meter;

    public ChannelLayout(final Context context) {
        super(context);
        this.initLayout();

        this.valueSlider = new ValueSlider(context);

        // The RTA view is given the slider's averaging, so the slider must be created first.
        this.meter = new RtaView(context, this.valueSlider.averaging);

        this.addChild(this.valueSlider);
        this.addChild(this.meter);
    }

    @Override
    public final void setVisible(final boolean visible) {
        this.valueSlider.setVisible(visible);
    }

    // Publishes the resolved address when selection following is on,
    // then binds the selected band (falling back to the first one).
    @Override
    public final void bindEffect(final EffectNode<?> effect, final InputCell cell, int idx, final ConsoleBase<?> state) {
        if (!(effect instanceof Eq31Section)) {
            return;
        }
        final Eq31Section eqNode = (Eq31Section) effect;
        final List<?> controls = eqNode.getControls();
        final SelectionTarget selection = this.channel.selection;
        if (selection != null && selection.enabled.getValue())
        {
            final InputSelectorModel routeResolver = (InputSelectorModel) state.createRouteConfig();
            // The address is resolved from the unclamped idx, so it is published before the
            // fallback below changes idx.
            final int resolved = routeResolver.resolveAddress(cell.address, idx);
            selection.sink.publish(Integer.valueOf(resolved), this);
        }
        // Out-of-range indices fall back to the first control: with 3 controls and idx 5, address
        // 5 is published but control 0 is bound; idx must not be negative.
        if (idx >= controls.size()) {
            idx = 0;
        }
        final GraphicEqModel gain = (GraphicEqModel) controls.get(idx);
        this.valueSlider.bind(gain, this.channel, this.app.settings.mode);
        this.meter.applyData(this.channel);
    }

    // RTA view docked on the left, curve in the center
    @Override
    public final LayoutItem buildLayout() {
        final DockLayout rowLayout = new DockLayout(0.0f);
        rowLayout.setLeftChild(this.meter);
        rowLayout.centerChild = this.valueSlider;
        return rowLayout.getLayout();
    }

}
