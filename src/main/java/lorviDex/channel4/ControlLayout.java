/*
 * Binds one control of an effect node to a curve graph, an On toggle and input and output
 * readouts, with the readouts in a fixed-width column to the left of the curve. The range setting
 * and the stereo flag are read from the app settings once, at construction. bindEffect must run
 * before buildLayout for the On button to be included, since the column only takes the button once
 * it is bound.
 */
package lorviDex.channel4;

import lorviDex.app.Context;
import lorviDex.cells.InputCell;
import lorviDex.channel6.Params;
import lorviDex.knobs.BodyWidget;
import lorviDex.effect.EffectNode;
import lorviDex.graph.GraphView;
import lorviDex.inputs2.InputSelectorModel;
import lorviDex.layout8.DockLayout;
import lorviDex.layout8.FlexLayout;
import lorviDex.layout8.LinearLayout;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.section.SectionRoot;
import lorviDex.band.InputView;
import lorviDex.observe.Property;
import lorviDex.layout.Layout;
import lorviDex.selection.SelectionTarget;
import lorviDex.ui3.Metrics;
import lorviDex.widget2.LayoutItem;
import lorviDex.widget3.BindableButton;

import java.util.List;

// Curve layout with an "On" button and input/output readouts in a left column.
public final class ControlLayout extends Layout {
    private final GraphView knob;

    private final BindableButton onToggle;
    private final BodyWidget inputMeter;

    private final BodyWidget outputMeter;

    private final Property<Integer> rangeSetting;

    public ControlLayout(final Context context) {
        super(context);

        this.onToggle = new BindableButton(this.game, "On");

        this.inputMeter = new BodyWidget(this.game);

        this.outputMeter = new BodyWidget(this.game);

        // Held as a property and passed to the graph on every bind.
        this.rangeSetting = this.app.settings.range.value;

        // The stereo flag is read once and passed to the graph as a plain boolean.
        final boolean stereo = this.app.settings.mixer.stereo.isEnabled();
        this.knob = new GraphView(context, this.app.settings.layout, stereo);

        this.addChild(this.knob);
        this.addChild(this.onToggle);
        this.addChild(this.inputMeter);
        this.addChild(this.outputMeter);
    }

    @Override
    public final void setVisible(final boolean visible) {
        this.knob.setEnabled(visible);
    }

    // Publishes the resolved address when selection following is on,
    // then binds the selected control (falling back to the first one).
    @Override
    public final void bindEffect(final EffectNode<?> effect, final InputCell cell, int idx, final ConsoleBase<?> state) {
        // Unlike the graphic EQ layout there is no node type check; the chosen control is cast to
        // InputView, so any other control type throws ClassCastException.
        final List<?> controls = effect.getControls();
        final SelectionTarget selection = this.channel.selection;
        if (selection != null && selection.enabled.getValue())
        {
            final InputSelectorModel routeResolver = (InputSelectorModel) state.createRouteConfig();
            final int resolved = routeResolver.resolveAddress(cell.address, idx);
            selection.sink.publish(Integer.valueOf(resolved), this);
        }
        // As in the EQ layout, the published address uses the original idx, while an out-of-range
        // idx binds control 0.
        if (idx >= controls.size()) {
            idx = 0;
        }
        final InputView control = (InputView) controls.get(idx);

        // The graph is driven by a model built from the control's enabled flag and its bands.
        final SectionRoot controlModel = new SectionRoot(control.getEnabled(), control.getBands());

        this.knob.update(controlModel, this.rangeSetting, this.app.settings.mode);

        this.onToggle.bindValue(control.getEnabled());

        final Params.DynamicsParams dynamics = (Params.DynamicsParams) null;
        this.inputMeter.bind(control.getAdapter(dynamics.inputGain));
        this.outputMeter.bind(control.getAdapterByName("out"));
    }

    // Left column (optional On button, input, output) docked beside the curve
    @Override
    public final LayoutItem buildLayout() {
        final DockLayout rowLayout = new DockLayout(0.0f);

        final LinearLayout meterColumn = new FlexLayout(0, Metrics.columnWidth);

        // The On button takes a slot in the column only after bindValue has bound it.
        if (this.onToggle.isBound()) {
            meterColumn.add(this.onToggle);
        }

        meterColumn.add(this.inputMeter);

        meterColumn.add(this.outputMeter);

        rowLayout.setLeftChild(meterColumn.build());
        rowLayout.centerChild = this.knob;

        return rowLayout.getLayout();
    }

}
