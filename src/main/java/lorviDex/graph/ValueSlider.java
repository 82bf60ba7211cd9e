package lorviDex.graph;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.equalizer2.GraphicEqModel;
import lorviDex.layout8.StackLayout;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.rta3.FrequencyGrid;
import lorviDex.rta3.RtaSpectrum;
import lorviDex.section.SectionRoot;
import lorviDex.usersettings.MixerSettings;
import lorviDex.widget2.LayoutItem;

/**
 * The curve of a graphic EQ over a frequency grid, with the analyzer spectrum ({@link #averaging})
 * laid over it; an RTA view beside it may share the spectrum to set its averaging.
 */
public final class ValueSlider extends BaseWidget {

    /** The analyzer spectrum drawn over the curve. */
    public final RtaSpectrum averaging;
    private final FrequencyGrid grid;
    private final CurveView curve;

    public ValueSlider(Context context) {
        super(context);
        grid = new FrequencyGrid(context, true, true);
        // 80 samples, no selection marking, no label names.
        curve = new CurveView(context, grid, false, 80, null);
        averaging = new RtaSpectrum(context);
        addChild(grid);
        addChild(curve);
        addChild(averaging);
    }

    /**
     * Shows the bands of the graphic EQ, mapped through the console's curve side, and the
     * console's analyzer with the given settings.
     */
    public final void bind(GraphicEqModel eq, ConsoleBase<?> console, MixerSettings settings) {
        // Each bind wraps the EQ's enabled flag and bands in a new SectionRoot.
        curve.setData(new SectionRoot(eq.getEnabled(), eq.getBands()), console.controls);
        averaging.applyData(console.rta, settings);
    }

    /** The grid, the curve and the spectrum over each other. */
    @Override
    public final LayoutItem createLayout() {
        // Same order as the children: the grid at the bottom, then the curve, then the spectrum on
        // top.
        return new StackLayout(grid, curve, averaging).getLayout();
    }
}
