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
     * @param context    Model/view context
     * @param grid       Frequency grid
     * @param labelNames Label names
     */
    public MultiCurveGraph(Context context, FrequencyGrid grid, List<String> labelNames) {
        super(context, grid, false, 80, labelNames);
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
        int sectionCount = 0;
        MeterValueBar[] newMarkers = new MeterValueBar[sources.length];
        for (int pointIndex = 0; pointIndex < points.length; pointIndex++)
            points[pointIndex] = new Vec2(0, 0);

        // One marker per source, bound to its secondary property if it has one
        for (int i = 0; i < sources.length; i++) {
            RangeMeter meter = new RangeMeter(context, console);
            meter.setModel(sources[i].getBandModel());
            MeterValueBar marker = new MeterValueBar(context, meter);
            Property secondary = sources[i].getSecondaryProperty();

            // Sources without a secondary property keep a marker, but its bar is hidden.
            if (secondary == null)
                marker.bar.setVisible(false);
            else {
                marker.valueSource = secondary;
                secondary.addListener(marker);
                Float value = (Float) secondary.getValue();
                marker.refreshBarPosition();
                marker.bar.setVisible(true);
            }

            newMarkers[i] = marker;
        }

        markers = newMarkers;

        // One section per source
        int sourceCount = sources.length;
        SectionNode[] sections = new SectionNode[sourceCount];
        SectionSource previous = null;

        for (int sourceIndex = 0; sourceIndex < sourceCount; sourceIndex = sourceIndex + 1) {
            SectionSource source = sources[sourceIndex];
            // Each later source is paired with the one before it, which is previous at that point.
            if (sourceIndex == 0) {
                // First source
                sections[sectionCount++] = new HalfCurve(source, source.getLevelProperty(), new LevelMapper(selectionProperty, false));
            } else if (source.getLevelProperty() == null) {
                // Source without its own level uses the previous source's level
                sections[sectionCount++] = new OffsetCurve(source, previous.getLevelProperty(), new LevelMapper(selectionProperty, true));
            } else {
                // Otherwise this source is blended with the previous one
                sections[sectionCount++] = new BlendedSignal(
                        new BaseCurve(source, source.getLevelProperty(), new LevelMapper(selectionProperty, false)),
                        new BaseCurve(previous, previous.getLevelProperty(), new LevelMapper(selectionProperty, true)));
            }
            previous = source;
        }

        super.setData(new SectionRoot(null, sections), console.controls);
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
        for (int pointIndex = 0; pointIndex < points.length; pointIndex++) {
            Property level;
            Choices levelType = (level = channels[pointIndex].getLevelProperty()).getValueType();
            float position = curveScale.getInCurve().apply(levelType.toValue(levelType.toIndex((Float) level.getValue())));

            Vec2 point;
            (point = points[pointIndex]).x = plotX + position * plotWidth;
            point.y = plotY + margin;
        }

        // Markers sit at the bottom, left of each curve point.
        float markerHeight = Math.max(Metrics.minSize, plotHeight / 2.5f);
        float markerY = plotY + plotHeight - markerHeight;
        float markerWidth = Metrics.markWidth * 2.0f;
        for (int markerIndex = 0; markerIndex < markers.length; markerIndex++) {
            // This assumes the point set has at least as many points as there are markers, which
            // is one per source.
            CurveView.CurvePoint curvePoint = pointSet.pointArray[markerIndex];
            markers[markerIndex].setBounds(curvePoint.xPos - margin - markerWidth, markerY, markerWidth, markerHeight);
        }

    }

    @Override
    public final void updateIndicator() {
        SectionNode[] sections = root.getSections();
        // Selection indices at or past the section count refer to boundary points. Index sections
        // + k is point k.
        if (selectedIndex >= sections.length) {
            int pointIndex = selectedIndex - sections.length;

            Property level;
            Choices levelType = (level = channels[pointIndex].getLevelProperty()).getValueType();
            float position = curveScale.getInCurve().apply(levelType.toValue(levelType.toIndex((Float) level.getValue())));

            // Set indicator state and location; it moves to the left of the point when it would not fit
            indicator.stateIcon.setState(curveScale.getInCurve().stateAt(position));

            float offset = margin * 1.2f;
            // The indicator width is 100 times the padding.
            float indicatorWidth = 10.0f * Metrics.padding * 10.0f;
            Vec2 point;
            float indicatorX;
            // When the indicator would pass the right edge of the plot, it is placed to the left
            // of the point and given state 2.
            if ((indicatorX = (point = points[pointIndex]).x + offset) + indicatorWidth >= plotX + plotWidth) {
                indicator.stateIcon.setState(2);
                indicatorX = point.x - offset - indicatorWidth;
            } else {
                indicator.stateIcon.setState(1);
            }

            indicator.setBounds(indicatorX, point.y - margin * 0.55f, indicatorWidth, Metrics.labelHeight);
            indicator.setVisible(true);
        } else {
            indicator.setVisible(false);
        }
    }

    @Override
    public final void measure(MeasureSpec spec) {
        spec.bottom = plotY + plotHeight;
    }

    @Override
    public final int getDimensions() {
        return 2;
    }

    @Override
    public final CombinedCurve createCurve(int dimensions, Choices range) {
        return new SumCombiner(dimensions, range);
    }

    @Override
    public final void draw(GroupBatch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        // Draw each point with its guide line, the selected one highlighted
        batch.setPackedColor(palette.pointColor);
        SectionNode[] sections = root.getSections();
        // A negative selectedPoint means a section is selected rather than a point, so nothing is
        // highlighted.
        int selectedPoint = selectedIndex - sections.length;
        for (int pointIndex = 0; pointIndex < points.length; pointIndex++) {
            Vec2 point = points[pointIndex];
            batch.drawRegion(pointTexture, point.x, point.y);
            batch.draw(guideTexture, point.x, plotY + margin, Metrics.padding * 2.0f, plotHeight - margin);

            if (pointIndex == selectedPoint)
                batch.drawRegion(selectedTexture, point.x, point.y);
        }

        // (Re)calculate the combined curve from each source's gain plus its trim
        CurveView.CurvePoint[] curvePoints = pointSet.pointArray;
        float[] gains = new float[channels.length];
        // This walks the curve points but indexes channels, so there must be no more points than
        // channels.
        for (int channelIndex = 0; channelIndex < curvePoints.length; channelIndex++) {
            SectionSource channel = channels[channelIndex];
            Property gain;
            Choices gainType = (gain = channel.getGainProperty()).getValueType();
            float gainDb = gainType.toValue(gainType.toIndex((Float) gain.getValue()));
            GainTrim trim;
            float trimmedGain;
            // A trim with a unit is converted to decibels. Otherwise its amount is taken as
            // decibels already.
            if ((trim = channel.getTrim()).unit != null)
                trimmedGain = gainDb + trim.unit.toDb(trim.amount);
            else
                trimmedGain = gainDb + trim.amount;
            gains[channelIndex] = trimmedGain;
        }
        SumCombiner.combinePowers(curvePoints, gains, powers);
        // The combined curve is rebuilt on every draw.
        combinedImage = buildTexture(powers, false, 1, Metrics.padding * 2.0f);

        // Draw the combined curve
        batch.setPackedColor(palette.bandColor);
        batch.drawRegion(combinedImage, 0.0f, 0.0f);
        indicator.draw(batch, parentAlpha);

        // Drawing marker positions on the bottom of graph
        for (int markerIndex = 0; markerIndex < markers.length; markerIndex++)
            markers[markerIndex].draw(batch, parentAlpha);
    }

    boolean dragging = false;

    @Override
    public final boolean touchDown(float localX, float localY, int pointer) {
        super.touchDown(localX, localY, pointer);

        // The superclass has already claimed the press.
        if (pressed) {
            return true;
        } else {
            // Check if 'down' event was near to some control point
            float touchX = localX + x;
            float touchY = localY + y;
            SectionNode[] sections = root.getSections();
            for (int pointIndex = 0; pointIndex < points.length; pointIndex++) {
                Vec2 point = points[pointIndex];
                if (nearPoint(touchX, touchY, point.x, point.y, margin)) {
                    dragOffset = point.x - touchX;
                    selectedIndex = sections.length + pointIndex;
                    updateIndicator();
                    pressed = true;
                    return true;
                }
            }

            // Check which frequency point is close to 'down' event
            // and assign selected index to that point
            float closestDistance = 2.1474836E09F;
            int closestIndex = 0;
            for (int curvePointIndex = 0; curvePointIndex < pointSet.pointArray.length; curvePointIndex = curvePointIndex + 1) {
                float distance;
                if ((distance = Math.abs(touchX - pointSet.pointArray[curvePointIndex].xPos)) < closestDistance) {
                    closestDistance = distance;
                    closestIndex = curvePointIndex;
                }
            }
            anchorY = touchY;
            selectPoint(closestIndex);
            dragging = true;
            return true;
        }
    }

    @Override
    public final void onSelect() {
        // Bind the selected source's index property to the interaction.
        if (selectedIndex >= 0 && selectedIndex < channels.length) {
            SectionSource channel = channels[selectedIndex];
            interaction.bind(channel.getIndexProperty());
        }
    }

    @Override
    public final void touchDragged(float localX, float localY) {
        if (dragging && !interaction.state.locked) {
            // Adjust the secondary property for the channel
            if (selectedIndex >= 0 && selectedIndex < channels.length
                    && channels[selectedIndex].getSecondaryProperty() != null) {
                SectionSource channel = channels[selectedIndex];

                // Vertical drag distance, relative to the height, scaled down
                float touchY = (localY + y);
                Property secondary;
                Choices secondaryType = (secondary = channel.getSecondaryProperty()).getValueType();
                float step;
                // The step is a fraction of the view height scaled by 0.38. Steps smaller than the
                // value type's tolerance are ignored and the anchor is left in place, so small
                // moves add up.
                if (Math.abs(step = ((anchorY - touchY) / height) * 0.38f) < secondaryType.step)
                    return;

                // Re-anchor so the next step is measured from here.
                anchorY = touchY;

                // The new index is clamped twice: once generally and once to the choice's own
                // index range.
                secondary.setValue(secondaryType.fromIndex(secondaryType.quantize(GeoMath.clamp(secondaryType.toIndex((Float) secondary.getValue()) + step))), this);
            }
        } else {
            super.touchDragged(localX, localY);
        }
    }

    @Override
    public final void touchUp(float localX, float localY, int pointer) {
        dragging = false;
        super.touchUp(localX, localY, pointer);
    }

    @Override
    public final void refreshSection(SectionNode section, float position) {
        SectionNode[] sections = root.getSections();
        // Only a boundary point moves horizontally; refreshes are skipped while a section is
        // selected.
        if (selectedIndex < sections.length)
            return;
        super.refreshSection(section, position);
    }

    @Override
    public final void applySection(SectionNode section, float position) {
        SectionNode[] sections = root.getSections();
        // Section edits are not applied while a boundary point is selected.
        if (selectedIndex >= sections.length)
            return;
        super.applySection(section, position);
    }

    @Override
    public final SectionNode getSelectedSection() {
        SectionNode[] sections = root.getSections();
        // This returns the section with the same number as the selected point.
        if (selectedIndex >= sections.length)
            return sections[selectedIndex - sections.length];
        return super.getSelectedSection();
    }
}
