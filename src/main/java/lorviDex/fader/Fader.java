/*
 * Draws a vertical fader bound to a Float property and a Choices range, and turns touches, drags
 * and scrolls into new property values. The range converts between values, normalized 0-1
 * positions and a display-position scale. placeKnob turns a normalized position into a screen y
 * from top and travel, which only layout computes. Writes back pass this widget as sender, and
 * updateFromValue drops changes carrying that sender. Smaller y is higher on screen, so normalized
 * 1 sits at top.
 */
package lorviDex.fader;

import lorviDex.app.Context;
import lorviDex.feedback.TouchFeedback;
import lorviDex.theme.Color2;
import lorviDex.geom.FloatBox;
import lorviDex.geometry.GeoMath;
import lorviDex.all.GroupBatch;
import lorviDex.label2.DynamicLabel;
import lorviDex.label2.TextLabel;
import lorviDex.levels.Segment;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.prefs.AppSettings;
import lorviDex.range.Choice;
import lorviDex.choice.Choices;
import lorviDex.css.Stylesheet.Declaration;
import lorviDex.css.Stylesheet.Rule;
import lorviDex.ui3.DismissListener;
import lorviDex.ui3.IndexedListener;
import lorviDex.ui3.Metrics;
import lorviDex.util2.Logger2;
import lorviDex.widgets.Widget;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Interactive fader widget.
 * Displays a vertical slot with a draggable knob, an optional min/max
 * segment, tick labels, a value readout on top and a caption at the
 * bottom. Supports dragging, fine mode and scroll adjustment.
 */
public class Fader extends Widget implements Logger2, DataListener, IndexedListener<Object> {

    /**
     * Listener that toggles fine mode from a boolean property.
     */
    public final class ValueListener implements DataListener {
        ValueListener() { }
        @Override
        public final void dataChanged(final Object newValue, final Object origin) {
            final Boolean enabled = (Boolean) newValue;
            setFineMode(enabled.booleanValue());
        }
    }
    public int listenerId; // id passed to indexListener
    /**
     * Any value other than 1 also lets touchDown start a drag from anywhere in the widget, not
     * only on the knob.
     */
    private float zoom = 1f; // drag sensitivity, 1 when fine mode is off
    private Property<Float> valueSource;
    private Choices range;
    private final FloatBox track = new FloatBox();
    /**
     * Knob rectangle. layout gives it a negative height, so it is drawn upward from its y, and
     * placeKnob sets that y half a knob below the centre line.
     */
    private final FloatBox knobBounds = new FloatBox();
    private final FloatBox glowBounds = new FloatBox();
    private float knobOffset;
    /**
     * Grab area matching the knob, stored with a positive height; touchDown starts a drag only
     * inside it unless fine mode is on.
     */
    private final FloatBox hitRegion = new FloatBox();
    private final FloatBox fillBounds = new FloatBox();
    /**
     * Bottom strip of touch height; a tap there sets hoverZone 2, which nudges the value down on
     * touchUp.
     */
    private final FloatBox dragRegion = new FloatBox();
    /**
     * Top strip of the same height; a tap there sets hoverZone 1, which nudges the value up on
     * touchUp.
     */
    private final FloatBox touchRegion = new FloatBox();
    private float labelX, labelWidth;
    private float travel, top;
    private float position;
    public Segment segment;
    private float dragStartY = -1;
    private final FaderColors skin = new FaderColors();
    public Declaration style;
    private boolean draggingKnob;
    private int hoverZone = 0; // 1 top zone, 2 bottom zone
    protected final DynamicLabel valueLabel = new DynamicLabel(game, ""); // value text on top
    protected final TextLabel captionLabel = new TextLabel(game, "", 0, 3); // title text on bottom
    private Tick[] ticks = new Tick[0];
    private int maxLabelLength;
    public DismissListener touchHandler;
    public IndexedListener<Fader> indexListener;
    private boolean enabled;
    public Property<Boolean> valueBinding;
    public final Fader.ValueListener internalListener = new Fader.ValueListener();
    private final TextureRegion shadowRegion, highlightRegion;
    private final TouchFeedback haptics = new TouchFeedback(this);
    /**
     * Only layout reads this: 0 puts tick labels to the right of the knob, and any other value
     * puts them to the left.
     */
    int dragDirection = 2;

    public Fader(final Context context) {
        super(context);
        shadowRegion = context.graphics.atlas().knobShadow;
        highlightRegion = context.graphics.atlas().knobHighlight;

        // log is overridden below to look up the stylesheet rule named "fader " plus the text, so
        // this call loads the base fader rule and fills the skin colors before anything draws.
        log("");

        valueLabel.measuredText = "-10.0";

        this.offset.x = Metrics.edgeMargin;
        this.offset.y = -1;
    }

    @Override
    public final void log(final String text) {
        setStyle(sharedEffects.stylesheet.getRule("fader " + text));
    }

    private void setStyle(final Rule rule) {
        setStyle(rule.style);
    }

    /**
     * Sets the visual style from a style declaration.
     * @param decl the style declaration
     */
    public final void setStyle(final Declaration decl) {
        // Reapplying the same declaration object does nothing. On a change the existing tick
        // labels are recoloured, and ticks built later take the colour in buildTicks.
        if (style != decl) {
            skin.applyColors(decl);
            style = decl;
            // tick label colors
            for (Tick tick : ticks) {
                tick.label.setTextColor(skin.tickDarkColor);
            }
        }
    }

    /** Builds tick marks and labels from a range. */
    private void buildTicks(final Choices hint) {
        // Builds one Tick per range marker. Each tick starts with position 0 until layout computes
        // its y, and maxLabelLength is recomputed from scratch.
        final Choice[] choices = hint.markers();
        final Tick[] newTicks = new Tick[choices.length];
        maxLabelLength = 0;
        Tick tick;
        String label;
        Choice choice;
        for (int i = 0; i < newTicks.length; i++) {
            label = choices[i].label;
            choice = choices[i];
            maxLabelLength = Math.max(label.length(), maxLabelLength);
            final TextLabel tickLabel = new TextLabel(game, label, 0, 1);
            tickLabel.setFontSize(Color2.tickFontSize);
            tickLabel.setTextColor(skin.tickDarkColor);
            tick = new Tick(tickLabel, choice);
            newTicks[i] = tick;
        }
        ticks = newTicks;
    }

    /** Toggles fine-adjustment drag sensitivity. */
    public final void setFineMode(final boolean enabled) {
        // Fine mode scales drag distance by the damp ratio over screen density: a ratio of 0.5 at
        // density 2 gives zoom 0.25, so the finger must travel four times as far per unit of
        // value.
        zoom = enabled ? AppSettings.getFaderDampRatio() / Metrics.density : 1;
    }

    /**
     * Updates the caption text displayed below the fader.
     * @param text display text
     */
    public final void setValueText(final String text) {
        captionLabel.setText(text);
    }

    /**
     * Moves the knob to the given position and stores the matching value.
     * @param normalizedValue position passed through the range's step scale
     */
    public final void setNormalized(final float normalizedValue) {
        if (valueSource == null || range == null) {
            return;
        }
        // The argument is a display position; it is converted to a normalized one and clamped
        // before the knob moves. The value is then written with this as sender, so updateFromValue
        // ignores the echo.
        final float normalized = GeoMath.clamp(range.fromDisplayPosition(normalizedValue));
        placeKnob(normalized);
        final Float newValue = range.toValue(normalized);
        valueSource.setValue(newValue, this);
    }

    public void addListener(final Property<Float> property) {
        // A missing property hides the fader; otherwise the property's own value type serves as
        // the range.
        if (property == null) {
            visible = false;
            return;
        }
        bind(property, property.getValueType());
    }

    /**
     * Binds a value source and its range.
     *
     * @param property the data source to bind
     * @param hint the value range
     */
    public final void bind(final Property<Float> property, final Choices hint) {
        if (property == null) {
            visible = false;
            return;
        }
        // The old source is detached before the new one replaces it, so it stops calling
        // dataChanged.
        if (valueSource != null) {
            valueSource.removeListener(this);
        }
        this.valueSource = property;
        // With a null range the property is stored but not listened to, and the fader stays
        // hidden.
        if (hint == null) {
            visible = false;
            return;
        }
        setRange(hint);
        property.addListener(this);
        visible = true;
    }

    /**
     * Sets the value range and rebuilds tick marks.
     *
     * @param newRange the value range
     */
    public final void setRange(final Choices newRange) {
        // Ticks are rebuilt only when a different range object arrives; the knob is then synced to
        // the current value.
        if (range != newRange) {
            buildTicks(newRange);
        }
        range = newRange;
        if (valueSource == null) {
            return;
        }
        updateFromValue(valueSource.getValue(), null);
        // A tick position of 0 means layout has not placed these ticks yet, so a fader that
        // already has a width is laid out again now.
        if (ticks[0].position == 0 && width > 0) {
            layout();
        }
    }

    @Override
    public void dispose() {
        segment = null;
        if (valueSource != null) {
            valueSource.removeListener(this);
            valueSource = null;
        }
        if (valueBinding != null) {
            valueBinding.removeListener(internalListener);
        }
    }

    private void updateFromValue(final Float value, Object sender) {
        // Incoming values are ignored while the finger holds the knob, so they do not fight the
        // drag. They are also ignored when this widget sent them itself.
        if (draggingKnob || (sender == this)) {
            return;
        }
        placeKnob(range.toNormalized(value));
        updateSegment();
    }

    /** Positions the knob at the given normalized value (0-1). */
    protected void placeKnob(final float value) {
        // Worked example: top 20, travel 200 and normalized 0.75 put the centre line at 20 + 200 *
        // 0.25 = 70. With a knob height of -50, the knob's y is 95 and the grab area starts at 45.
        final float normalized = GeoMath.clamp(value);
        this.position = normalized;

        knobBounds.y = top + travel * (1 - normalized) - knobBounds.height * 0.5f;
        glowBounds.y = knobBounds.y + knobOffset;
        hitRegion.y = knobBounds.y + knobBounds.height;

        if (range != null) {
            final String text = range.format(normalized);
            valueLabel.setText(text);
        }
    }

    @Override
    public final void layout() {
        // Top and bottom strips, each 0.45 of the touch size high, are the nudge zones checked in
        // touchDown.
        touchRegion.x = super.x;
        touchRegion.y = super.y;
        touchRegion.width = width;
        touchRegion.height = Metrics.touchSize * 0.45f;

        dragRegion.x = super.x;
        dragRegion.y = super.y + height - touchRegion.height;
        dragRegion.width = width;
        dragRegion.height = touchRegion.height;

        // Slot width is the smaller of 0.3 of the height and the full width: at 60 by 300 it is
        // 60, and at 120 by 300 it is 90.
        final float sliderWidth = Math.min(0.3f, width / height) * height;
        final float halfWidth = width * 0.5f;

        hitRegion.x = Math.round(super.x + halfWidth - sliderWidth * 0.5f);
        hitRegion.width = sliderWidth;
        final float knobWidth = sliderWidth * 0.7f;
        knobBounds.x = Math.round(super.x + halfWidth - knobWidth * 0.5f);
        knobBounds.width = knobWidth;
        // The height is negative: the knob is 1.667 times as tall as it is wide and is drawn
        // upward from its y.
        knobBounds.height = -knobWidth * 1.667f;

        hitRegion.height = -knobBounds.height;

        glowBounds.width = knobBounds.width * 0.67f;
        glowBounds.x = knobBounds.x + knobBounds.width * 0.5f - glowBounds.width * 0.52f;
        glowBounds.height = knobBounds.height * -0.03f;
        // center line inside the knob
        knobOffset = knobBounds.height * 0.5f - glowBounds.height;

        final float labelMargin = height * 0.03f;
        // value label on top, caption at the bottom
        valueLabel.setBounds(super.x, super.y, width, labelMargin);
        final float textHeight = valueLabel.lineHeight;
        captionLabel.setBounds(super.x, super.y + height - textHeight, width, textHeight);

        // Travel leaves room for one knob height and one text line and is centred vertically:
        // height 300, knob 50 and text 20 give travel 230 and top y + 35.
        travel = height - hitRegion.height - textHeight;
        top = super.y + height * 0.5f - travel * 0.5f;
        final float slotWidth = Math.max(sliderWidth * 0.1f, Metrics.density * 3f);
        track.setBounds(super.x + halfWidth - slotWidth * 0.5f,
                top, slotWidth, travel);

        fillBounds.x = track.x;
        fillBounds.width = track.width;
        updateSegment();
        placeKnob(position);

        final float labelOffsetY = -textHeight * 0.45F;
        final float markerSpan = maxLabelLength * Color2.tickFontSize * 0.60f;
        final float markerX;
        // With a nonzero dragDirection, labels go left of the knob, clipped at the widget's left
        // edge, and tick marks run from the labels' end to the centre. Otherwise labels sit right
        // of the knob and marks run from the centre up to them.
        if (dragDirection != 0) {
            markerX = Math.max(super.x, knobBounds.x - markerSpan);
            labelX = markerX + markerSpan;
            labelWidth = halfWidth - (labelX - super.x);
        } else {
            markerX = Math.min(knobBounds.x + knobBounds.width, super.x + width - markerSpan);
            labelX = super.x + halfWidth;
            labelWidth = markerX - labelX;
        }

        // With fewer than two ticks their positions are not computed here.
        if (ticks.length < 2) {
            return;
        }

        for (Tick tick : ticks) {
            // Ticks use the same mapping as the knob, so a marker at position 1 lands at top.
            float tickY = (1 - tick.source.position) * travel + top;
            tick.position = tickY;
        }

        // Labels show only if the first two ticks are at least a text line apart; all labels are
        // shown or hidden together.
        final boolean showLabels = ticks[1].position - ticks[0].position >= textHeight;

        TextLabel label;
        for (Tick tick : ticks) {
            label = tick.label;
            if (showLabels) {
                label.setBounds(markerX, tick.position + labelOffsetY, markerSpan, textHeight);
                label.setVisible(true);
            } else {
                label.setVisible(false);
            }
        }
    }

    /**
     * Updates the visual indicator showing the min/max range segment.
     */
    private void updateSegment() {
        // only position and height change, x and width are set in layout()
        final Segment segment = this.segment;
        if (segment == null) {
            return;
        }
        // Both ends are clamped to 0-1. If toNormalized maps min and max to 0.2 and 0.8, the bar
        // starts at top + 0.2 * travel and is 0.6 * travel high.
        final float maxPoint = GeoMath.clamp(range.toNormalized(segment.max)), minPoint = GeoMath.clamp(range.toNormalized(segment.min));
        fillBounds.y = top + travel * (1 - maxPoint);
        fillBounds.height = travel * (maxPoint - minPoint);
    }

    @Override
    public void draw(final GroupBatch batch, final float alpha) {
        // Draw order sets the layering: ticks, slot, segment, a full overlay while dragging, tick
        // labels, then the knob layers and the two text labels on top.
        if (!visible) {
            return;
        }

        Fader self = this;
        // tick marks
        Tick tick;
        for (Tick element : self.ticks) {
            tick = element;
            batch.setPackedColor(tick.source.major ? self.skin.tickBrightColor : self.skin.tickDarkColor);
            batch.draw(shapes, self.labelX,
                    tick.position, self.labelWidth, Metrics.density);
        }

        // slot
        batch.setPackedColor(self.skin.slotColor);
        batch.draw(shapes, self.track.x,
                self.track.y, self.track.width, self.track.height);
        // segment (if applicable)
        if (self.segment != null) {
            batch.setPackedColor(self.skin.minMaxBarColor);
            batch.draw(shapes, self.fillBounds.x,
                    self.fillBounds.y, self.fillBounds.width, self.fillBounds.height);
        }
        if (self.draggingKnob) {
            batch.setPackedColor(self.skin.touchOverlayColor);
            batch.draw(shapes, super.x, super.y, width, height);
        }

        for (int i = 0; i < self.ticks.length; i++) {
            self.ticks[i].label.draw(batch, alpha);
        }

        // knob
        final float x0 = self.knobBounds.x, y0 = self.knobBounds.y;
        // Two textures are drawn at the knob bounds: first highlightRegion tinted with the shared
        // shadow colour, then shadowRegion tinted with knobColor over it.
        batch.setPackedColor(sharedEffects.shadowColor);

        batch.draw(self.highlightRegion, x0, y0, self.knobBounds.width, self.knobBounds.height);
        batch.setPackedColor(self.skin.knobColor);
        batch.draw(self.shadowRegion, x0, y0, self.knobBounds.width, self.knobBounds.height);
        // knob center line
        batch.setPackedColor(self.skin.knobLineColor);
        batch.draw(shapes, self.glowBounds.x,
                self.glowBounds.y, self.glowBounds.width, self.glowBounds.height);
        self.valueLabel.draw(batch, alpha);
        self.captionLabel.draw(batch, alpha);
    }

    @Override
    public final boolean scrolled(final float x, final float y) {
        if (valueSource == null || !enabled) {
            return false;
        }
        float normalized = range.toNormalized(valueSource.getValue());
        // Each scroll unit moves the normalized value by 0.02, with positive y lowering it, before
        // the range quantizes the result.
        final float adjusted = normalized + y * -0.02f;
        normalized = range.quantize(adjusted);
        placeKnob(normalized);
        final Float newValue = range.toValue(position);
        valueSource.setValue(newValue, this);
        return true;
    }

    @Override
    public final boolean touchDown(final float localX,
            final float localY, final int pointer) {
        final boolean inBounds;
        if (touchHandler != null) {
            // Every touch first notifies the dismiss handler, even one that misses the fader.
            touchHandler.onDismiss();
        }

        final float x = localX + super.x, y = localY + super.y;

        // detect which nudge zone was touched
        if (touchRegion.contains(x, y)) {
            this.hoverZone = 1;
        } else if (dragRegion.contains(x, y)) {
            this.hoverZone = 2;
        } else {
            this.hoverZone = 0;
        }

        if (inBounds = hitRegion.contains(x, y)) {
            haptics.grab();
        }

        // Fine mode or a hit on the knob starts a drag.
        if (zoom != 1f || inBounds) {
            dragStartY = -1;
            draggingKnob = true;
        } else {
            // Returning true in a nudge zone keeps the touch so touchUp can nudge.
            if (this.hoverZone != 0) {
                return true;
            }
            return false;
        }

        return true;
    }

    @Override
    public final void touchDragged(final float localX,
            final float localY) {
        if (range == null) {
            return;
        }
        if (!draggingKnob) {
            return;
        }

        // The first drag event sets the reference point; touchDown clears it to -1.
        if (dragStartY == -1) {
            dragStartY = localY;
        }
        final float diff;

        // The drag distance is scaled by travel and zoom into normalized units and is positive
        // when moving up. With travel 200, zoom 1 and step 0.05, a step fires every 10 pixels.
        if (Math.abs(diff = (dragStartY - localY) / travel * zoom) >= range.step) {
            haptics.step();

            // reset start
            dragStartY = localY;
            moveBy(diff);
            hoverZone = 0; // cancel the pending nudge
        }
    }

    @Override
    public final void touchUp(final float localX,
            final float localY, final int pointer) {
        draggingKnob = false;
        haptics.release();
        // A nudge fires only if the zone survived, because any drag step clears hoverZone.
        if (hoverZone == 1) {
            nudge(0.25f);
        } else if (hoverZone == 2) {
            nudge(-0.25f);
        }
        hoverZone = 0;
    }

    @Override
    public final boolean isTouchable() {
        if (!draggingKnob) {
            return true;
        }

        return false;
    }

    /** Nudges the value by a discrete step in the given direction. */
    private void nudge(final float direction) {
        if (range == null) {
            return;
        }

        // The 0.25 nudge is applied in display-position units and turned back into a normalized
        // difference, so its size in value terms follows the range's display scale.
        float normalized = range.toDisplayPosition(position);
        normalized += direction;
        final float amount = range.fromDisplayPosition(normalized) - position;
        moveBy(amount);
    }

    /** Moves the value by a relative normalized amount. */
    private void moveBy(final float amount) {
        // The sum is quantized to the range before the knob moves, and the result is written with
        // this as sender.
        placeKnob(range.quantize(position + amount));
        if (valueSource != null) {
            final Float newValue = range.toValue(position);
            valueSource.setValue(newValue, this);
        }
        updateSegment();
    }

    public final boolean hasValueSource() {
        if (valueSource != null) {
            return true;
        }
        return false;
    }

    @Override
    public void setFocused(final boolean focused) {
        this.enabled = focused;
    }

    @Override
    public final boolean isHovered() {
        return true;
    }

    @Override
    public final void onItem(final int itemIndex, final Object item) {
        // Forwards listenerId as the index and this fader as the item; FaderPanel.onItem casts the
        // item back to Fader.
        if (indexListener != null) {
            indexListener.onItem(this.listenerId, this);
        }
    }

    @Override
    public void dataChanged(final Object newValue, final Object sender) {
        Float value = (Float) newValue;
        updateFromValue(value, sender);
    }

    /** A labeled tick mark on the fader with its source value. */
    static final class Tick {
        public float position;
        public TextLabel label;
        public final Choice source;

        public Tick(final TextLabel tickLabel, final Choice choice) {
            label = tickLabel;
            source = choice;
        }
    }

}
