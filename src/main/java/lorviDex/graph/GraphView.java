package lorviDex.graph;

import lorviDex.app.Context;
import lorviDex.layout8.AspectBox;
import lorviDex.layout8.DockLayout;
import lorviDex.usersettings.MixerSettings;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;
import lorviDex.section.CurveSide;
import lorviDex.section.SectionData;
import lorviDex.rta3.FrequencyGrid;
import lorviDex.rta3.RtaSpectrum;
import lorviDex.ui3.Metrics;
import lorviDex.base.BaseWidget;

/**
 * A graph for a {@link ConsoleBase} made of a curve view over a {@link FrequencyGrid},
 * a spectrum layer on the plot area and a grid layer below.
 */
public final class GraphView extends BaseWidget {

    /** The curve view */
    public final CurveView curveView;
    /** Spectrum layer laid over the plot area */
    private final RtaSpectrum labelLayer = new RtaSpectrum(context);
    private final GridLayer gridLayer = new GridLayer(context);
    private final ConsoleBase<?> source;
    /** Whether the grid layer is kept hidden */
    private boolean gridHidden;

    /**
     * @param context Model/view context
     * @param console Console supplying the data
     * @param showSelection Flag passed on to the curve view
     */
    public GraphView(Context context, ConsoleBase<?> console, boolean showSelection) {
        // The grid layer is added first and the curve view last, so children added later are
        // presumably drawn over earlier ones.
        super(context);
        source = console;
        FrequencyGrid grid = new FrequencyGrid(context, true, true);
        curveView = new CurveView(context, grid, showSelection, 80, console.model.labelNames);
        addChild(gridLayer);
        addChild(grid);
        addChild(labelLayer);
        addChild(curveView);
    }

    /**
     * Sets whether the grid layer is kept hidden.
     *
     * @param hideGrid true to hide the grid layer
     */
    public final void setEnabled(boolean hideGrid) {
        gridHidden = hideGrid;
        gridLayer.setVisible(!hideGrid);
    }

    /**
     * Updates the views with the specified data, using the console's curve side.
     *
     * @param data the section data
     * @param selectionProperty the property holding the current section index
     * @param mixerSettings the mixer settings for the spectrum layer
     */
    public final void update(SectionData data, Property<Integer> selectionProperty, MixerSettings mixerSettings) {
        updateWithScale(data, selectionProperty, mixerSettings, source.controls);
    }

    /**
     * Updates the views with the specified data and curve side.
     *
     * @param data the section data
     * @param selectionProperty the property holding the current section index
     * @param mixerSettings the mixer settings for the spectrum layer
     * @param side the curve side to use
     */
    public final void updateWithScale(SectionData data, Property<Integer> selectionProperty, MixerSettings mixerSettings, CurveSide side) {
        // With no data the whole graph is hidden and nothing below runs, so the views keep
        // whatever they showed before.
        if (data == null) {
            visible = false;
            return;
        }

        gridLayer.update(selectionProperty, data);
        // An update may make the grid layer visible again, so the hidden state set through
        // setEnabled is applied once more after it.
        if (gridHidden)
            gridLayer.setVisible(false);

        curveView.setSelectionProperty(selectionProperty);
        curveView.setData(data, side);
        labelLayer.applyData(source.rta, mixerSettings);

        // Cap selected index to prevent invalid state
        int index;
        // An index at or past the section count falls back to 0, not to the last section. For
        // example, index 5 with 3 sections becomes 0.
        if ((index = selectionProperty.getValue()) >= data.getSections().length)
            index = 0;

        // Sync model value to capped index
        if (selectionProperty.getValue() != index)
            selectionProperty.setValue(index, this);

        // Visibility is only restored once data has been applied, which undoes the hiding done for
        // null data.
        visible = true;
    }

    @Override
    public final void layout() {
        DockLayout dock = new DockLayout(Metrics.gap);
        // The grid layer takes the bottom dock slot only while it is visible, so the curve gets
        // the full height when it is hidden.
        if (gridLayer.isVisible())
            dock.setBottomChild(gridLayer);

        AspectBox aspectBox;
        (aspectBox = new AspectBox(1.2f)).fitMode = 1;
        dock.centerChild = aspectBox.addChild(curveView).getLayout();
        dock.getLayout().setBounds(x, y, width, height);

        // Spectrum layer covers the plot area
        labelLayer.setBounds(curveView.plotX, curveView.plotY, curveView.plotWidth, curveView.plotHeight);
    }
}
