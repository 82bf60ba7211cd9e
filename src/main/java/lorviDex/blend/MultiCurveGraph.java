package lorviDex.blend;

import lorviDex.app.Context;
import lorviDex.curve.CombinedCurve;
import lorviDex.gain.GainTrim;
import lorviDex.gauge.MeterValueBar;
import lorviDex.gauge.RangeMeter;
import lorviDex.geom.Vec2;
import lorviDex.geometry.GeoMath;
import lorviDex.graph.CurveView;
import lorviDex.label2.Indicator;
import lorviDex.measure.MeasureSpec;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;
import lorviDex.all.GroupBatch;
import lorviDex.section.SectionNode;
import lorviDex.section.SectionRoot;
import lorviDex.section.SectionSource;
import lorviDex.rta3.FrequencyGrid;
import lorviDex.ui3.Metrics;
import lorviDex.choice.Choices;

import com.badlogic.gdx.graphics.g2d.PolygonRegion;

import java.util.List;

/**
 * A graph of several sources drawn as one power-summed curve, with a draggable point per
 * source boundary, an indicator for the selected point and a marker per source.
 */
public final class MultiCurveGraph extends CurveView {

    /** Array of channel sources */
    private SectionSource[] channels;
    /** Array of point positions */
    private Vec2[] points = new Vec2[0];
    /** Power array for combined curve */
    private float[] powers;
    /** Combined curve image */
    private PolygonRegion combinedImage;
    /** Combined curve summer combiner */
    private SumCombiner summer;
    /** Selection indicator */
    private final Indicator indicator = new Indicator(context);
    /** Markers for the sources' secondary values */
    private MeterValueBar[] markers = new MeterValueBar[0];

    /**
     * @param c1         Model/view context
     * @param b1         Frequency grid
     * @param stringList Label names
     */
    public MultiCurveGraph(Context c1, FrequencyGrid b1, List<String> stringList) {
        super(c1, b1, false, 80, stringList);
    }

    /**
     * Sets the sources and the selection property, creating the points, markers and sections.
     *
     * @param sources           array of section sources
     * @param selectionProperty the property mapped to the curve indices
     * @param console           the console
     */
    public final void setChannels(SectionSource[] sources, Property<Integer> selectionProperty, ConsoleBase<?> console) {
        channels = sources;
        // N sources give N-1 boundary points. An empty source array fails here, because the array
        // length would be negative.
        points = new Vec2[sources.length - 1];
        int i1 = 0;
        MeterValueBar[] is = new MeterValueBar[sources.length];
        for (int i3 = 0; i3 < points.length; i3++)
            points[i3] = new Vec2(0, 0);

        // One marker per source, bound to its secondary property if it has one
        for (int i = 0; i < sources.length; i++) {
            RangeMeter h1 = new RangeMeter(context, console);
            h1.setModel(sources[i].getBandModel());
            RangeMeter f = h1;
            MeterValueBar i3 = new MeterValueBar(context, f);
            Property a1 = sources[i].getSecondaryProperty();

            // Sources without a secondary property keep a marker, but its bar is hidden.
            if (a1 == null)
                i3.bar.setVisible(false);
            else {
                i3.valueSource = a1;
                a1.addListener(i3);
                Float value = (Float) a1.getValue();
                i3.refreshBarPosition();
                i3.bar.setVisible(true);
            }

            is[i] = i3;
        }

        markers = is;

        // One section per source
        SectionSource[] rs1 = sources;
        int i = rs1.length;
        SectionNode[] cs = new SectionNode[i];
        SectionSource r1 = null;

        for (int i2 = 0; i2 < i; i2 = i2 + 1) {
            SectionSource r2 = rs1[i2];
            // Each later source is paired with the one before it, which is r1 at that point.
            if (i2 == 0) {
                // First source
                cs[i1++] = new HalfCurve(r2, r2.getLevelProperty(), new LevelMapper(selectionProperty, false));
            } else if (r2.getLevelProperty() == null) {
                // Source without its own level uses the previous source's level
                cs[i1++] = new OffsetCurve(r2, r1.getLevelProperty(), new LevelMapper(selectionProperty, true));
            } else {
                // Otherwise this source is blended with the previous one
                cs[i1++] = new BlendedSignal(
                        new BaseCurve(r2, r2.getLevelProperty(), new LevelMapper(selectionProperty, false)),
                        new BaseCurve(r1, r1.getLevelProperty(), new LevelMapper(selectionProperty, true)));
            }
            r1 = r2;
        }

        super.setData(new SectionRoot(null, cs), console.controls);
        // The powers buffer is sized only on the first call. A later call with more samples would
        // reuse the shorter array.
        if (powers == null)
            powers = new float[samples.length];
        // This cast depends on createCurve returning a SumCombiner.
        summer = (SumCombiner) curve;
    }

    @Override
    public final void updatePositions() {
        super.updatePositions();

        // Point positions from each source's level
        for (int i1 = 0; i1 < points.length; i1++) {
            Property a1;
            Choices d1 = (a1 = channels[i1].getLevelProperty()).getValueType();
            float a2 = curveScale.getInCurve().apply(d1.toValue(d1.toIndex((Float) a1.getValue())));

            Vec2 a3;
            (a3 = points[i1]).x = plotX + a2 * plotWidth;
            a3.y = plotY + margin;
        }

        // Markers sit at the bottom, left of each curve point.
        float max = Math.max(Metrics.minSize, plotHeight / 2.5f);
        float f1 = plotY + plotHeight - max;
        float f2 = Metrics.markWidth * 2.0f;
        for (int i1 = 0; i1 < markers.length; i1++) {
            // This assumes the point set has at least as many points as there are markers, which
            // is one per source.
            CurveView.CurvePoint e1 = pointSet.pointArray[i1];
            markers[i1].setBounds(e1.xPos - margin - f2, f1, f2, max);
        }

    }

    @Override
    public final void updateIndicator() {
        SectionNode[] cs = root.getSections();
        // Selection indices at or past the section count refer to boundary points. Index sections
        // + k is point k.
        if (selectedIndex >= cs.length) {
            int i1 = selectedIndex - cs.length;

            Property a1;
            Choices d1 = (a1 = channels[i1].getLevelProperty()).getValueType();
            float a2 = curveScale.getInCurve().apply(d1.toValue(d1.toIndex((Float) a1.getValue())));

            // Set indicator state and location; it moves to the left of the point when it would not fit
            indicator.stateIcon.setState(curveScale.getInCurve().stateAt(a2));

            float f1 = margin * 1.2f;
            // The indicator width is 100 times the padding.
            float f2 = 10.0f * Metrics.padding * 10.0f;
            Vec2 a3;
            float f3;
            // When the indicator would pass the right edge of the plot, it is placed to the left
            // of the point and given state 2.
            if ((f3 = (a3 = points[i1]).x + f1) + f2 >= plotX + plotWidth) {
                indicator.stateIcon.setState(2);
                f3 = a3.x - f1 - f2;
            } else {
                indicator.stateIcon.setState(1);
            }

            indicator.setBounds(f3, a3.y - margin * 0.55f, f2, Metrics.labelHeight);
            indicator.setVisible(true);
        } else {
            indicator.setVisible(false);
        }
    }

    @Override
    public final void measure(MeasureSpec i1) {
        i1.bottom = plotY + plotHeight;
    }

    @Override
    public final int getDimensions() {
        return 2;
    }

    @Override
    public final CombinedCurve createCurve(int i1, Choices d1) {
        return new SumCombiner(i1, d1);
    }

    @Override
    public final void draw(GroupBatch f1, float f2) {
        super.draw(f1, f2);

        // Draw each point with its guide line, the selected one highlighted
        f1.a(palette.pointColor);
        SectionNode[] cs = root.getSections();
        // A negative i1 means a section is selected rather than a point, so nothing is
        // highlighted.
        int i1 = selectedIndex - cs.length;
        for (int i2 = 0; i2 < points.length; i2++) {
            Vec2 a1 = points[i2];
            f1.drawRegion(pointTexture, a1.x, a1.y);
            f1.a(guideTexture, a1.x, plotY + margin, Metrics.padding * 2.0f, plotHeight - margin);

            if (i2 == i1)
                f1.drawRegion(selectedTexture, a1.x, a1.y);
        }

        // (Re)calculate the combined curve from each source's gain plus its trim
        CurveView.CurvePoint[] curvePoints = pointSet.pointArray;
        float[] gains = new float[channels.length];
        // This walks the curve points but indexes channels, so there must be no more points than
        // channels.
        for (int i2 = 0; i2 < curvePoints.length; i2++) {
            SectionSource r1 = channels[i2];
            Property a1;
            Choices d1 = (a1 = r1.getGainProperty()).getValueType();
            float d2 = d1.toValue(d1.toIndex((Float) a1.getValue()));
            GainTrim trim;
            float f3;
            // A trim with a unit is converted to decibels. Otherwise its amount is taken as
            // decibels already.
            if ((trim = r1.getTrim()).unit != null)
                f3 = d2 + trim.unit.toDb(trim.amount);
            else
                f3 = d2 + trim.amount;
            gains[i2] = f3;
        }
        SumCombiner.combinePowers(curvePoints, gains, powers);
        // The combined curve is rebuilt on every draw.
        combinedImage = buildTexture(powers, false, 1, Metrics.padding * 2.0f);

        // Draw the combined curve
        f1.a(palette.bandColor);
        f1.drawRegion(combinedImage, 0.0f, 0.0f);
        indicator.draw(f1, f2);

        // Drawing marker positions on the bottom of graph
        for (int i2 = 0; i2 < markers.length; i2++)
            markers[i2].draw(f1, f2);
    }

    boolean dragging = false;

    @Override
    public final boolean touchDown(float f1, float f2, int i1) {
        super.touchDown(f1, f2, i1);

        // The superclass has already claimed the press.
        if (pressed) {
            return true;
        } else {
            // Check if 'down' event was near to some control point
            float f3 = f1 + x;
            float f4 = f2 + y;
            SectionNode[] cs = root.getSections();
            for (int i2 = 0; i2 < points.length; i2++) {
                Vec2 a1 = points[i2];
                if (nearPoint(f3, f4, a1.x, a1.y, margin)) {
                    dragOffset = a1.x - f3;
                    selectedIndex = cs.length + i2;
                    updateIndicator();
                    pressed = true;
                    return true;
                }
            }

            // Check which frequency point is close to 'down' event
            // and assign selected index to that point
            float f5 = 2.1474836E09F;
            int i2 = 0;
            for (int i3 = 0; i3 < pointSet.pointArray.length; i3 = i3 + 1) {
                float abs;
                if ((abs = Math.abs(f3 - pointSet.pointArray[i3].xPos)) < f5) {
                    f5 = abs;
                    i2 = i3;
                }
            }
            anchorY = f4;
            selectPoint(i2);
            dragging = true;
            return true;
        }
    }

    @Override
    public final void onSelect() {
        // Bind the selected source's index property to the interaction.
        if (selectedIndex >= 0 && selectedIndex < channels.length) {
            SectionSource r1 = channels[selectedIndex];
            interaction.bind(r1.getIndexProperty());
        }
    }

    @Override
    public final void touchDragged(float f1, float f2) {
        if (dragging && !interaction.state.locked) {
            // Adjust the secondary property for the channel
            if (selectedIndex >= 0 && selectedIndex < channels.length
                    && channels[selectedIndex].getSecondaryProperty() != null) {
                SectionSource r1 = channels[selectedIndex];

                // Vertical drag distance, relative to the height, scaled down
                float f4 = (f2 + y);
                Property a1;
                Choices d1 = (a1 = r1.getSecondaryProperty()).getValueType();
                float f5;
                // The step is a fraction of the view height scaled by 0.38. Steps smaller than the
                // value type's tolerance are ignored and the anchor is left in place, so small
                // moves add up.
                if (Math.abs(f5 = ((anchorY - f4) / height) * 0.38f) < d1.step)
                    return;

                // Re-anchor so the next step is measured from here.
                anchorY = f4;

                // The new index is clamped twice: once generally and once to the choice's own
                // index range.
                a1.setValue(d1.fromIndex(d1.quantize(GeoMath.clamp(d1.toIndex((Float) a1.getValue()) + f5))), this);
            }
        } else {
            super.touchDragged(f1, f2);
        }
    }

    @Override
    public final void touchUp(float f1, float f2, int i1) {
        dragging = false;
        super.touchUp(f1, f2, i1);
    }

    @Override
    public final void refreshSection(SectionNode c1, float f1) {
        SectionNode[] cs = root.getSections();
        // Only a boundary point moves horizontally; refreshes are skipped while a section is
        // selected.
        if (selectedIndex < cs.length)
            return;
        super.refreshSection(c1, f1);
    }

    @Override
    public final void applySection(SectionNode c1, float f1) {
        SectionNode[] cs = root.getSections();
        // Section edits are not applied while a boundary point is selected.
        if (selectedIndex >= cs.length)
            return;
        super.applySection(c1, f1);
    }

    @Override
    public final SectionNode getSelectedSection() {
        SectionNode[] cs = root.getSections();
        // This returns the section with the same number as the selected point.
        if (selectedIndex >= cs.length)
            return cs[selectedIndex - cs.length];
        return super.getSelectedSection();
    }
}
