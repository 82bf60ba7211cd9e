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
    private boolean enabled;

    /**
     * @param c1 Model/view context
     * @param d1 Console supplying the data
     * @param z Flag passed on to the curve view
     */
    public GraphView(Context c1, ConsoleBase<?> d1, boolean z) {
        // The grid layer is added first and the curve view last, so children added later are
        // presumably drawn over earlier ones.
        super(c1);
        source = d1;
        FrequencyGrid b1 = new FrequencyGrid(c1, true, true);
        curveView = new CurveView(c1, b1, z, 80, d1.model.labelNames);
        addChild(gridLayer);
        addChild(b1);
        addChild(labelLayer);
        addChild(curveView);
    }

    /**
     * Sets whether the grid layer is kept hidden.
     *
     * @param e1 true to hide the grid layer
     */
    public final void setEnabled(boolean e1) {
        enabled = e1;
        gridLayer.setVisible(!e1);
    }

    /**
     * Updates the views with the specified data, using the console's curve side.
     *
     * @param d1 the section data
     * @param a1 the property holding the current section index
     * @param b1 the mixer settings for the spectrum layer
     */
    public final void update(SectionData d1, Property<Integer> a1, MixerSettings b1) {
        updateWithScale(d1, a1, b1, source.controls);
    }

    /**
     * Updates the views with the specified data and curve side.
     *
     * @param d1 the section data
     * @param a1 the property holding the current section index
     * @param b1 the mixer settings for the spectrum layer
     * @param o1 the curve side to use
     */
    public final void updateWithScale(SectionData d1, Property<Integer> a1, MixerSettings b1, CurveSide o1) {
        // With no data the whole graph is hidden and nothing below runs, so the views keep
        // whatever they showed before.
        if (d1 == null) {
            visible = false;
            return;
        }

        gridLayer.update(a1, d1);
        // An update may make the grid layer visible again, so the hidden state set through
        // setEnabled is applied once more after it.
        if (enabled)
            gridLayer.setVisible(false);

        curveView.setSelectionProperty(a1);
        curveView.setData(d1, o1);
        labelLayer.applyData(source.rta, b1);

        // Cap selected index to prevent invalid state
        int index;
        // An index at or past the section count falls back to 0, not to the last section. For
        // example, index 5 with 3 sections becomes 0.
        if ((index = a1.getValue()) >= d1.getSections().length)
            index = 0;

        // Sync model value to capped index
        if (a1.getValue() != index)
            a1.setValue(index, this);

        // Visibility is only restored once data has been applied, which undoes the hiding done for
        // null data.
        visible = true;
    }

    @Override
    public final void layout() {
        float gap = Metrics.gap;
        DockLayout dock = new DockLayout(gap);
        // The grid layer takes the bottom dock slot only while it is visible, so the curve gets
        // the full height when it is hidden.
        if (gridLayer.isVisible())
            dock.setBottomChild(gridLayer);

        AspectBox a1;
        (a1 = new AspectBox(1.2f)).fitMode = 1;
        dock.centerChild = a1.addChild(curveView).getLayout();
        dock.getLayout().setBounds(x, y, width, height);

        // Spectrum layer covers the plot area
        labelLayer.setBounds(curveView.plotX, curveView.plotY, curveView.plotWidth, curveView.plotHeight);
    }
}
