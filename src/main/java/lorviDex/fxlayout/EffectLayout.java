package lorviDex.fxlayout;

import lorviDex.app.Context;
import lorviDex.cells.InputCell;
import lorviDex.effect.EffectNode;
import lorviDex.knobs.BodyWidget;
import lorviDex.layout.Layout;
import lorviDex.layout8.FlexLayout;
import lorviDex.layout8.RowLayout;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;
import lorviDex.ui3.Metrics;
import lorviDex.widget2.LayoutItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The panel of one effect. Bound to an effect node, it keeps the node, the cell it is shown for
 * and the console, and lays its controls out in one column built by {@link #buildLayout(FlexLayout)}.
 * Used as it is, it is the generic panel: one control for every parameter of the effect, in a row.
 * Made around the panel of an effect type, it shows that panel in its column and binds it with
 * itself. Panels made for one effect type add their own controls and build their own column.
 */
public class EffectLayout extends Layout {
    /** The controls of the generic panel, one for each parameter of the bound effect. */
    private final List<BodyWidget> parameterControls = new ArrayList<>();
    /** The panel of the effect type shown in the column, or null for the generic panel. */
    private final Layout content;

    public EffectLayout(Context context) {
        this(context, null);
    }

    /** The panel of one effect around the given panel of its type (none: the generic panel). */
    public EffectLayout(Context context, Layout content) {
        super(context);
        this.content = content;
        if (content != null) {
            // The type panel is a child of this panel, so it is laid out with it.
            addWidget(content);
        }
    }

    /**
     * Shows the effect. The generic panel replaces its controls by one control for each parameter
     * of the effect; subclasses that build their own column call this first and then bind their
     * own controls.
     */
    @Override
    public void bindEffect(EffectNode<?> effect, InputCell cell, int index, ConsoleBase<?> console) {
        // The type panel is bound before this panel's own controls are rebuilt.
        if (content != null) {
            content.bindEffect(effect, cell, index, console);
        }
        // Controls of the previous effect are removed and disposed on every bind, even when none
        // will be shown now.
        clearParameterControls();
        // A null effect leaves the panel with no parameter controls.
        if (showsParameterControls() && effect != null) {
            // One control per adapter of the effect, in the order getAdapters gives them.
            for (Property<?> parameter : effect.getAdapters()) {
                BodyWidget control = new BodyWidget(context);
                control.bind(parameter);
                parameterControls.add(control);
                addWidget(control);
            }
        }
        // The base binding comes last, after the controls exist.
        super.bindEffect(effect, cell, index, console);
    }

    /**
     * Puts the controls of the panel into the root column: the panel of the effect type it was made
     * around, or, for the generic panel, its parameter controls in one row.
     */
    public void buildLayout(FlexLayout root) {
        // The type panel goes above the parameter row.
        if (content != null) {
            root.add(content);
        }
        // No row is added when there are no controls, so the column holds no empty row.
        if (parameterControls.isEmpty()) {
            return;
        }
        RowLayout row = new RowLayout(0, Metrics.DEFAULT);
        for (BodyWidget control : parameterControls) {
            row.add(control);
        }
        root.add(row.build());
    }

    /** The column {@link #buildLayout(FlexLayout)} fills. */
    @Override
    public LayoutItem createLayout() {
        // Subclasses that override buildLayout change the column this returns.
        FlexLayout root = new FlexLayout(0, Metrics.DEFAULT);
        buildLayout(root);
        return root.getLayout();
    }

    @Override
    public void dispose() {
        // Controls are disposed before the panel itself.
        clearParameterControls();
        super.dispose();
    }

    /**
     * Whether the panel shows one control per parameter of the effect: the panel used as it is
     * does (unless made around the panel of the effect type), subclasses that show their own
     * controls do not unless they say so.
     */
    protected boolean showsParameterControls() {
        // This is an exact class check, so every subclass gets false unless it overrides. A
        // subclass that forgets to override shows no controls.
        return content == null && getClass() == EffectLayout.class;
    }

    /** The controls made for the parameters of the bound effect, in parameter order. */
    protected final List<BodyWidget> getParameterControls() {
        return parameterControls;
    }

    /**
     * Each control is detached, then disposed, before the list is emptied.
     */
    private void clearParameterControls() {
        for (BodyWidget control : parameterControls) {
            removeChild(control);
            control.dispose();
        }
        parameterControls.clear();
    }
}
