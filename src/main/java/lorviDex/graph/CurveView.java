package lorviDex.graph;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.PolygonRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.FloatArray;
import com.badlogic.gdx.utils.ShortArray;

import lorviDex.all.GroupBatch;
import lorviDex.app.Context;
import lorviDex.band.BandController;
import lorviDex.base.BaseWidget;
import lorviDex.choice.Choices;
import lorviDex.curve.CombinedCurve;
import lorviDex.label2.TextLabel;
import lorviDex.measure.MeasureSpec;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.rta3.FrequencyGrid;
import lorviDex.section.CurveSide;
import lorviDex.section.SectionAware;
import lorviDex.section.SectionData;
import lorviDex.section.SectionNode;
import lorviDex.shape.ShapeBuilder;
import lorviDex.ui3.Metrics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * View that draws the response curve of a set of sections (e.g. the bands of an EQ) over a
 * frequency grid. Each section has a {@link CurvePoint}: where its handle sits on the plot and its
 * own curve, sampled at the view's sample positions; a CombinedCurve puts the points' curves
 * together into the one curve the view draws.
 * <p>
 * Positions on the plot come from the {@link CurveSide} given with the data: its input curve maps
 * a section's frequency (or level) to the horizontal 0..1 position, its output curve maps a gain
 * in decibels to the vertical 0..1 position, 0 at the bottom. The sample positions are spread
 * evenly over the width, so on a logarithmic frequency input curve they are spaced evenly in
 * octaves. y grows downwards, as in the rest of the UI.
 * <p>
 * A press near a handle selects its section; dragging moves it: horizontally through
 * {@link #refreshSection}, vertically through {@link #applySection}.
 */
public class CurveView extends BaseWidget {

    /** Steps of the search that turns a plot position back into a value. */
    private static final int SEARCH_STEPS = 24;

    /** The grid the view is drawn over; its layout gives the plot area. */
    protected final FrequencyGrid grid;
    /** Whether the selected section's handle is highlighted and its name shown. */
    protected final boolean showSelection;
    /** Names shown for the sections, by index; null to use the sections' own labels. */
    protected final List<String> labelNames;

    /** The plot area, in the view's coordinates; set by {@link #layout()}. */
    public float plotX, plotY, plotWidth, plotHeight;
    /** Radius around a handle within which a press takes it; also the handle's size. */
    protected float margin;

    /** The combined curve in decibels, one value per sample position. */
    protected final float[] samples;
    /** The combiner made by {@link #createCurve} for the current data. */
    protected CombinedCurve curve;
    /** The mappings of values to plot positions, given with the data. */
    protected CurveSide curveScale;
    /** The sections shown; null until data is set. */
    protected SectionData root;
    /** One point per section, in the order of the sections. */
    protected final PointSet pointSet = new PointSet();
    /** Index of the selected section; -1 for none. */
    protected int selectedIndex = -1;

    /** Colours the view draws with. */
    protected final Palette palette = new Palette();
    /** How the curve is drawn. */
    public final RenderOptions renderOptions = new RenderOptions();
    /** What a drag on the plot edits. */
    protected final Interaction interaction = new Interaction();

    /** Handle of a section, centred on the origin. */
    protected PolygonRegion pointTexture;
    /** Ring drawn over the handle of the selected section, centred on the origin. */
    protected PolygonRegion selectedTexture;
    /** Region the vertical guide lines of the handles are drawn with. */
    protected TextureRegion guideTexture;
    /** The combined curve as drawn by {@link #rebuildTexture()}; null until there is data. */
    protected PolygonRegion curveImage;

    /** Whether the press in progress took a handle. */
    protected boolean pressed;
    /** Horizontal distance from the press to the handle it took, kept while dragging. */
    protected float dragOffset;
    /** Vertical distance from the press to the handle it took, kept while dragging. */
    protected float dragOffsetY;
    /** Vertical position a drag is measured from. */
    protected float anchorY;

    private Property<Integer> selectionProperty;
    private final TextLabel selectionLabel;
    /** The properties of the sections the view listens to, to redraw when they change. */
    private final List<Property<?>> watched = new ArrayList<>();
    private final DataListener<Object> changeListener = (value, origin) -> updatePositions();
    private final DataListener<Integer> selectionListener = (value, origin) -> {
        if (origin != this && value != null) {
            selectedIndex = value;
            if (root != null) {
                updateIndicator();
            }
        }
    };

    /**
     * @param context       model/view context
     * @param grid          the grid the curve is drawn over
     * @param showSelection whether the selected section is highlighted and its name shown
     * @param sampleCount   number of sample positions across the plot
     * @param labelNames    names of the sections by index, or null for their own labels
     */
    public CurveView(Context context, FrequencyGrid grid, boolean showSelection, int sampleCount, List<String> labelNames) {
        super(context);
        this.grid = grid;
        this.showSelection = showSelection;
        this.labelNames = labelNames;
        samples = new float[Math.max(2, sampleCount)];
        selectionLabel = new TextLabel(context, "");
        selectionLabel.setVisible(false);
        margin = Metrics.margin;
    }

    /** The white pixel the shapes are filled with and the batch tints. */
    private TextureRegion pixel() {
        return shapes != null ? shapes : context.graphics.atlas().whitePixel;
    }

    /**
     * Sizes the hit radius to the render options and builds the handle shapes to match; run by
     * layout, on the render thread, as the pixel they are filled with is a texture.
     */
    private void buildHandles() {
        guideTexture = pixel();
        margin = renderOptions.compact ? Metrics.margin * 0.5f : Metrics.margin;
        pointTexture = ShapeBuilder.buildArc(0f, 0f, margin * 0.6f, margin * 0.6f, 0f, 360f, pixel(), 15);
        selectedTexture = ShapeBuilder.buildArc(0f, 0f, margin, margin, 0f, 360f, pixel(), 15);
    }

    /**
     * The point of one section on the plot, with the section's own curve.
     */
    public static class CurvePoint {
        /** x position of the point on the plot, in the view's coordinates. */
        public float xPos;
        /** y position of the point on the plot, in the view's coordinates. */
        public float yPos;
        /**
         * Whether the section is switched on; a combiner adds the gain of enabled sections only.
         */
        public boolean enabled;
        /** The section's curve in decibels, one value per sample position of the view. */
        public float[] values;
    }

    /** The points of the sections; the array is made anew when the number of sections changes. */
    public static final class PointSet {
        public CurvePoint[] pointArray = new CurvePoint[0];

        /** Makes sure there is one point per section, each with one value per sample. */
        public void resize(int count, int sampleCount) {
            if (pointArray.length == count && (count == 0 || pointArray[0].values.length == sampleCount)) {
                return;
            }
            CurvePoint[] points = new CurvePoint[count];
            for (int i = 0; i < count; i++) {
                points[i] = new CurvePoint();
                points[i].values = new float[sampleCount];
            }
            pointArray = points;
        }
    }

    /** Packed colours of the parts of the view. */
    public static final class Palette {
        /** Filled area of the combined curve. */
        public float fillColor = Color.toFloatBits(0.35f, 0.65f, 1.0f, 0.45f);
        /** Stroke of a curve drawn as a line. */
        public float bandColor = Color.toFloatBits(1.0f, 0.7f, 0.2f, 1.0f);
        /** Handles and their guide lines. */
        public float pointColor = Color.toFloatBits(1.0f, 1.0f, 1.0f, 0.85f);
        /** Handles of switched-off sections. */
        public float disabledColor = Color.toFloatBits(0.55f, 0.55f, 0.55f, 0.7f);
    }

    /** How the view draws. */
    public static final class RenderOptions {
        /** Whole bounds for the plot, no handles or names: for small inline previews. */
        public boolean compact;
        /** Whether the curve is drawn as a filled area down to the plot bottom instead of to 0 dB. */
        public boolean fillToBottom;
    }

    /** What a drag on the plot edits: the index property of the selected section. */
    public static final class Interaction {
        public final State state = new State();
        /** The property bound while its section is selected; null for none. */
        private Property<Integer> bound;

        /** Binds the given property (null for none) to the interaction. */
        public void bind(Property<Integer> property) {
            bound = property;
            Integer value = property == null ? null : property.getValue();
            state.index = value == null ? -1 : value;
        }

        /** The bound property, or null. */
        public Property<Integer> getBound() {
            return bound;
        }
    }

    /** State of the interaction. */
    public static final class State {
        /** Set by the owner to keep drags from changing any value. */
        public boolean locked;
        /** Value of the bound index property when it was bound; -1 without one. */
        public int index = -1;
    }

    /**
     * The property holding the index of the selected section: its changes select the section,
     * and a section selected on the plot is written to it.
     */
    public void setSelectionProperty(Property<Integer> property) {
        if (selectionProperty != null) {
            selectionProperty.removeListener(selectionListener);
        }
        selectionProperty = property;
        if (property != null) {
            property.addListener(selectionListener);
            Integer value = property.getValue();
            selectedIndex = value == null ? -1 : value;
        }
        if (root != null) {
            updateIndicator();
        }
    }

    /**
     * Shows the sections of the data, mapped to the plot through the given side.
     */
    public void setData(SectionData data, CurveSide side) {
        unwatch();
        root = data;
        curveScale = side;
        SectionNode[] sections = getSections();
        pointSet.resize(sections.length, samples.length);
        curve = createCurve(getDimensions(), rangeOf(sections));
        for (SectionNode section : sections) {
            watch(section.enabledProperty());
            watch(section.gainProperty());
            watch(section.getFrequency());
            watch(section.levelProperty());
        }
        updatePositions();
    }

    /** The sections shown, never null. */
    protected final SectionNode[] getSections() {
        SectionNode[] sections = root == null ? null : root.getSections();
        return sections == null ? new SectionNode[0] : sections;
    }

    /** The number of dimensions the combined curve is made with. */
    public int getDimensions() {
        return 1;
    }

    /**
     * The combiner of the sections' curves: by default the sections act one after another, as the
     * bands of an EQ do, so the decibels of the enabled sections add up.
     */
    public CombinedCurve createCurve(int dimensions, Choices range) {
        return new DecibelSum(dimensions, range);
    }

    /** Adds the curves of the enabled points in decibels. */
    static final class DecibelSum extends CombinedCurve {
        DecibelSum(int dimensions, Choices range) {
            super(dimensions, range);
        }

        @Override
        public void combine(CurvePoint[] points, float[] samples, SectionNode[] sections) {
            Arrays.fill(samples, 0f);
            for (CurvePoint point : points) {
                if (!point.enabled) {
                    continue;
                }
                int count = Math.min(samples.length, point.values.length);
                for (int i = 0; i < count; i++) {
                    samples[i] += point.values[i];
                }
            }
        }
    }

    /** The value range of the curve: the value type of the first section gain that has one. */
    private static Choices rangeOf(SectionNode[] sections) {
        for (SectionNode section : sections) {
            Property<Float> gain = section.gainProperty();
            if (gain != null && gain.getValueType() != null) {
                return gain.getValueType();
            }
        }
        return null;
    }

    /**
     * Places the handles from the sections' values, samples every section's curve, combines them
     * and draws the result again.
     */
    public void updatePositions() {
        // Nothing is placed before there is data.
        if (root == null) {
            return;
        }
        SectionNode[] sections = getSections();
        pointSet.resize(sections.length, samples.length);
        CurvePoint[] points = pointSet.pointArray;
        for (int i = 0; i < sections.length; i++) {
            SectionNode section = sections[i];
            CurvePoint point = points[i];
            if (curveScale != null) {
                point.xPos = plotX + positionX(section, i) * plotWidth;
                point.yPos = plotY + positionY(section, i) * plotHeight;
            }
            point.enabled = sample(section, i, point.values);
        }
        if (curve != null) {
            curve.combine(points, samples, sections);
        }
        // The curve is drawn once the view has been laid out and so knows its plot area.
        if (guideTexture != null) {
            rebuildTexture();
        }
        updateIndicator();
    }

    /** Horizontal 0..1 position of the section's handle. */
    private float positionX(SectionNode section, int index) {
        if (section instanceof SectionAware) {
            return ((SectionAware) section).computeLevel(curveScale, section, index);
        }
        if (root instanceof BandController.Listener) {
            return ((BandController.Listener) root).getX(curveScale, section, index);
        }
        Property<Float> position = horizontalProperty(section);
        return position == null ? 0.5f : curveScale.getInCurve().apply(valueOf(position));
    }

    /** Vertical 0..1 position of the section's handle, 0 at the top. */
    private float positionY(SectionNode section, int index) {
        if (section instanceof SectionAware) {
            return ((SectionAware) section).computeInverseLevel(curveScale, section, index);
        }
        if (root instanceof BandController.Listener) {
            return ((BandController.Listener) root).getY(curveScale, section, index);
        }
        Property<Float> gain = section.gainProperty();
        return gain == null ? 0.5f : 1.0f - curveScale.getOutCurve().apply(valueOf(gain));
    }

    /**
     * Writes the section's own curve into values.
     *
     * @return false when the section is switched off
     */
    private boolean sample(SectionNode section, int index, float[] values) {
        // Sections add themselves to what is there, so each starts from a flat line.
        Arrays.fill(values, 0f);
        if (section instanceof SectionAware) {
            return ((SectionAware) section).accumulate(curve, values, section, index, index == 0);
        }
        if (root instanceof BandController.Listener) {
            return ((BandController.Listener) root).render(curve, values, section, index, index == 0);
        }
        // A section that cannot draw its own response stays a flat line.
        Property<Boolean> enabled = section.enabledProperty();
        return enabled == null || enabled.getValue() == null || enabled.getValue();
    }

    /** The property a horizontal drag changes: the level of a curve section, else the frequency. */
    private static Property<Float> horizontalProperty(SectionNode section) {
        if (section instanceof SectionAware) {
            return ((SectionAware) section).levelProperty();
        }
        Property<Float> frequency = section.getFrequency();
        return frequency != null ? frequency : section.levelProperty();
    }

    /** The value of the property in its unit, snapped to one its value type can hold. */
    private static float valueOf(Property<Float> property) {
        Choices type = property.getValueType();
        Float value = property.getValue();
        float raw = value == null ? 0f : value;
        return type == null ? raw : type.toValue(type.toIndex(raw));
    }

    /**
     * Sets the property to the value whose mapped position is nearest the target, searching the
     * 0..1 positions of its value type; the mapping may rise or fall, but must be monotonic.
     */
    private void setFromPosition(Property<Float> property, CurveSide.Mapping mapping, float target) {
        Choices type = property.getValueType();
        if (type == null) {
            return;
        }
        float low = 0f, high = 1f;
        boolean rising = mapping.apply(type.toValue(1f)) >= mapping.apply(type.toValue(0f));
        for (int i = 0; i < SEARCH_STEPS; i++) {
            float middle = (low + high) * 0.5f;
            float mapped = mapping.apply(type.toValue(middle));
            if ((mapped < target) == rising) {
                low = middle;
            } else {
                high = middle;
            }
        }
        float position = type.quantize((low + high) * 0.5f);
        property.setValue(type.fromIndex(position), this);
    }

    /**
     * Moves the section to the given horizontal 0..1 position by setting its frequency (or level).
     */
    public void refreshSection(SectionNode section, float position) {
        Property<Float> property = section == null ? null : horizontalProperty(section);
        if (property == null || curveScale == null) {
            return;
        }
        setFromPosition(property, curveScale.getInCurve(), Math.max(0f, Math.min(1f, position)));
        notifySection(section);
    }

    /**
     * Moves the section to the given vertical 0..1 position (0 at the top) by setting its gain.
     */
    public void applySection(SectionNode section, float position) {
        Property<Float> gain = section == null ? null : section.gainProperty();
        if (gain == null || curveScale == null) {
            return;
        }
        setFromPosition(gain, curveScale.getOutCurve(), 1f - Math.max(0f, Math.min(1f, position)));
        notifySection(section);
    }

    private void notifySection(SectionNode section) {
        if (section instanceof SectionAware) {
            SectionNode[] sections = getSections();
            int index = Arrays.asList(sections).indexOf(section);
            ((SectionAware) section).notifySectionListeners(section, index, this);
        }
    }

    /** The selected section, or null when none is selected. */
    public SectionNode getSelectedSection() {
        SectionNode[] sections = getSections();
        return selectedIndex >= 0 && selectedIndex < sections.length ? sections[selectedIndex] : null;
    }

    /** Selects the section with the given index and writes it to the selection property. */
    public void selectPoint(int index) {
        selectedIndex = index;
        if (selectionProperty != null) {
            Integer current = selectionProperty.getValue();
            if (current == null || current != index) {
                selectionProperty.setValue(index, this);
            }
        }
        onSelect();
        updateIndicator();
    }

    /** Called when a section has been selected: binds its index property to the interaction. */
    public void onSelect() {
        SectionNode section = getSelectedSection();
        interaction.bind(section instanceof SectionAware ? ((SectionAware) section).indexProperty() : null);
    }

    /** Shows the name of the selected section next to its handle. */
    public void updateIndicator() {
        SectionNode section = getSelectedSection();
        if (!showSelection || renderOptions.compact || section == null || selectedIndex >= pointSet.pointArray.length) {
            selectionLabel.setVisible(false);
            return;
        }
        CurvePoint point = pointSet.pointArray[selectedIndex];
        selectionLabel.setText(labelOf(section, selectedIndex));
        float labelWidth = Metrics.labelHeight * 3f;
        float labelX = point.xPos + margin;
        // A name that would pass the right edge of the plot goes to the left of the handle.
        if (labelX + labelWidth > plotX + plotWidth) {
            labelX = point.xPos - margin - labelWidth;
        }
        selectionLabel.setBounds(labelX, point.yPos - Metrics.labelHeight * 0.5f, labelWidth, Metrics.labelHeight);
        selectionLabel.setVisible(true);
    }

    /** The name shown for the section: from the label names if they have one, else its own. */
    protected String labelOf(SectionNode section, int index) {
        if (labelNames != null && index < labelNames.size() && labelNames.get(index) != null) {
            return labelNames.get(index);
        }
        String label = section.getLabel();
        return label == null ? "" : label;
    }

    /** Reports where the content of the view ends at the bottom: below the grid's labels. */
    public void measure(MeasureSpec spec) {
        spec.bottom = y + height;
    }

    @Override
    public void layout() {
        grid.compact = renderOptions.compact;
        grid.setBounds(x, y, width, height);
        plotX = grid.plotX;
        plotY = grid.plotY;
        plotWidth = grid.plotWidth;
        plotHeight = grid.plotHeight;
        buildHandles();
        updatePositions();
    }

    /** Draws the combined curve again from the samples. */
    protected void rebuildTexture() {
        curveImage = buildTexture(samples, renderOptions.fillToBottom, 0, Metrics.strokeWidth * 2f);
    }

    /**
     * The curve of the values (in decibels, one per sample position) as one shape in the view's
     * coordinates: in mode 0 the area between the curve and the 0 dB line (or the plot bottom when
     * toBottom is set) with a stroke along the curve, in mode 1 the stroke only.
     *
     * @param values   the curve in decibels
     * @param toBottom fill down to the bottom of the plot instead of to 0 dB
     * @param mode     0 for the filled area with its stroke, 1 for the stroke only
     * @param width    width of the stroke; 0 for none
     */
    protected PolygonRegion buildTexture(float[] values, boolean toBottom, int mode, float width) {
        int count = values.length;
        FloatArray vertices = new FloatArray(count * 12);
        ShortArray triangles = new ShortArray(count * 12);
        float step = count > 1 ? plotWidth / (count - 1) : 0f;
        float[] ys = new float[count];
        for (int i = 0; i < count; i++) {
            ys[i] = dbToY(values[i]);
        }
        if (mode == 0) {
            float base = toBottom ? plotY + plotHeight : dbToY(0f);
            for (int i = 0; i < count; i++) {
                vertices.add(plotX + i * step, ys[i]);
                vertices.add(plotX + i * step, base);
                if (i > 0) {
                    short top0 = (short) ((i - 1) * 2), base0 = (short) (top0 + 1);
                    short top1 = (short) (i * 2), base1 = (short) (top1 + 1);
                    triangles.add(top0, base0, top1);
                    triangles.add(top1, base0, base1);
                }
            }
        }
        if (width > 0) {
            for (int i = 1; i < count; i++) {
                float x1 = plotX + (i - 1) * step, x2 = plotX + i * step;
                float dx = x2 - x1, dy = ys[i] - ys[i - 1];
                float length = (float) Math.sqrt(dx * dx + dy * dy);
                if (length == 0) {
                    continue;
                }
                // Half the width along the normal of the segment, on each side.
                float nx = -dy / length * width / 2f, ny = dx / length * width / 2f;
                short first = (short) (vertices.size / 2);
                vertices.add(x1 + nx, ys[i - 1] + ny);
                vertices.add(x1 - nx, ys[i - 1] - ny);
                vertices.add(x2 - nx, ys[i] - ny);
                vertices.add(x2 + nx, ys[i] + ny);
                triangles.add(first, (short) (first + 1), (short) (first + 2));
                triangles.add(first, (short) (first + 2), (short) (first + 3));
            }
        }
        return new PolygonRegion(pixel(), vertices.toArray(), triangles.toArray());
    }

    /** Vertical position of a gain in decibels, kept inside the plot. */
    public float dbToY(float db) {
        float position = curveScale == null ? 0.5f : curveScale.getOutCurve().apply(db);
        position = Math.max(0f, Math.min(1f, position));
        return plotY + (1f - position) * plotHeight;
    }

    /** Horizontal position of the sample with the given index. */
    public float sampleX(int index) {
        return samples.length > 1 ? plotX + index * plotWidth / (samples.length - 1) : plotX;
    }

    @Override
    public void draw(GroupBatch batch, float parentAlpha) {
        if (!visible) {
            return;
        }
        if (curveImage != null) {
            batch.setPackedColor(palette.fillColor);
            batch.drawRegion(curveImage, 0f, 0f);
        }
        if (renderOptions.compact || pointTexture == null) {
            return;
        }
        CurvePoint[] points = pointSet.pointArray;
        for (int i = 0; i < points.length; i++) {
            CurvePoint point = points[i];
            batch.setPackedColor(point.enabled ? palette.pointColor : palette.disabledColor);
            batch.draw(guideTexture, point.xPos, point.yPos, Metrics.strokeWidth, plotY + plotHeight - point.yPos);
            batch.drawRegion(pointTexture, point.xPos, point.yPos);
            if (showSelection && i == selectedIndex) {
                batch.drawRegion(selectedTexture, point.xPos, point.yPos);
            }
        }
        if (selectionLabel.isVisible()) {
            selectionLabel.draw(batch, parentAlpha);
        }
    }

    /** Takes the press when it is near a handle, selecting that handle's section. */
    @Override
    public boolean touchDown(float localX, float localY, int pointer) {
        pressed = false;
        float px = localX + x;
        float py = localY + y;
        CurvePoint[] points = pointSet.pointArray;
        // The last handle is drawn on top, so it is asked first.
        for (int i = points.length - 1; i >= 0; i--) {
            CurvePoint point = points[i];
            if (nearPoint(px, py, point.xPos, point.yPos, margin)) {
                dragOffset = point.xPos - px;
                dragOffsetY = point.yPos - py;
                anchorY = py;
                selectPoint(i);
                pressed = true;
                return true;
            }
        }
        return false;
    }

    /** Moves the selected section with the press, unless the interaction is locked. */
    @Override
    public void touchDragged(float localX, float localY) {
        if (!pressed || interaction.state.locked || plotWidth <= 0 || plotHeight <= 0) {
            return;
        }
        SectionNode section = getSelectedSection();
        if (section == null) {
            return;
        }
        refreshSection(section, (localX + x + dragOffset - plotX) / plotWidth);
        applySection(section, (localY + y + dragOffsetY - plotY) / plotHeight);
        updatePositions();
    }

    @Override
    public void touchUp(float localX, float localY, int pointer) {
        pressed = false;
    }

    private void watch(Property<?> property) {
        if (property != null) {
            @SuppressWarnings("unchecked")
            Property<Object> any = (Property<Object>) property;
            any.addListener(changeListener);
            watched.add(property);
        }
    }

    private void unwatch() {
        for (Property<?> property : watched) {
            @SuppressWarnings("unchecked")
            Property<Object> any = (Property<Object>) property;
            any.removeListener(changeListener);
        }
        watched.clear();
    }

    /** Stops listening to the sections and the selection property. */
    @Override
    public void onRelease() {
        super.onRelease();
        unwatch();
        if (selectionProperty != null) {
            selectionProperty.removeListener(selectionListener);
        }
    }
}
