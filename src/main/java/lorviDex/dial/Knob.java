/*
 * Knob shows a bound value on a Slider model (dialModel) and can draw a marker at that value.
 * configure picks the slider's renderer and a Layout strategy, and it must run before any update,
 * because both layouts read host.mode. On each onUpdate the slider takes the widget's bounds, the
 * Layout turns the bound property's proportion into the marker box, and the value goes on to the
 * slider. draw then paints the slider, both labels and, when showLabel is set, the marker. The
 * disabled flag stops animation and touch handling.
 */
package lorviDex.dial;

import lorviDex.app.Context;
import lorviDex.annotations.Validates;
import lorviDex.control.ValueWidget;
import lorviDex.geom.FloatBox;
import lorviDex.observe.Property;
import lorviDex.all.GroupBatch;
import lorviDex.choice.Choices;
import lorviDex.css.Stylesheet;
import lorviDex.ui3.LongClickListener;
import lorviDex.ui3.Metrics;
import lorviDex.util2.Logger2;

/**
 * A slider-based control that can draw a marker at its current value.
 */
public class Knob extends ValueWidget
        implements Logger2 {

    /**
     * Holds the track, renderer, enabled (bipolar) flag and tick colour; most of this class reads
     * or writes its state.
     */
    protected Slider dialModel = new Slider(appContext);
    /**
     * Marker box, written by Layout.place in updateLabelPosition and read by draw.
     */
    protected FloatBox bounds = new FloatBox();
    /**
     * When true, draw paints the marker texture over the labels.
     */
    public boolean showLabel=false;
    public boolean interactive=true;
    public boolean disabled=false;
    protected Layout layout;
    protected Slider.Renderer mode;
    public float valueWidth;
    protected final float baseOffset = valueLabel.getTextColor();
    /**
     * Stays -1 until configure records the mode it was given.
     */
    protected int modeIndex = -1;

    public LongClickListener listener;

    public Knob(Context context) {
        super(context);
        nameLabel.setEnabledState(false);
        valueLabel.setEnabledState(false);
        // Mode 0 with side 1 selects the horizontal renderer and LeftLayout, with automatic width
        // and a height of 0.72 unit heights.
        configure(0, 1);
        // Runs through this class's log override, which forwards to the slider and then refreshes
        // valueWidth.
        log("");
    }

    public final float getOffset() {
        // Returns the inherited progress, the same value onUpdate pushes into the slider.
        return progress;
    }

    /** Binds the property and shows the label as the knob's name, e.g. "Pan". */
    public final void bindWithLabel(Property<?> property, String label) {
        nameLabel.setText(label == null ? "" : label);
        nameLabel.setVisible(label != null && !label.isEmpty());
        setBinding(property);
    }

    /** Shows the property's text as the knob's name, e.g. the name of a send's channel; null hides it. */
    public void bindLabel(Property<String> label) {
        nameLabel.bindText(label);
        nameLabel.setVisible(label != null);
    }

    /** Shows the text as the knob's name, e.g. the key of its binding; null or empty hides it. */
    public void setText(String text) {
        nameLabel.setText(text == null ? "" : text);
        nameLabel.setVisible(text != null && !text.isEmpty());
    }

    /** Whether a property is bound. */
    public final boolean isBound() {
        return valueSource != null;
    }

    public final boolean isBipolar() {
        return dialModel.enabled;
    }

    /**
     * Refreshes valueWidth after the toggle so the marker colour follows the slider's current
     * tickColor.
     */
    public final void setBipolar(boolean isBipolar) {
        dialModel.setEnabled(isBipolar);
        updateLabelWidth(dialModel.style);
    }

    @Override
    public final void log(String simple) {
        // Forwards to the slider rather than to a logger and then refreshes valueWidth the same
        // way setBipolar does.
        dialModel.log(simple);
        updateLabelWidth(dialModel.style);
    }

    /**
     * The style argument is not read; valueWidth always takes the slider's tickColor, and draw
     * uses it as the marker colour.
     */
    public void updateLabelWidth(Stylesheet.Declaration style) {valueWidth =dialModel.tickColor;}

    @Override
    public final void onRecycle() {}

    public @interface Mode {}

    public @interface Side {}

    /**
     * Sets the rendering mode and the side used to lay out the value marker.
     * A side of 0 moves the marker vertically, any other side moves it horizontally.
     **/
    @Validates
    public void configure(@Validates @Mode int mode, @Validates @Side int doodadSide) {
        modeIndex = mode;
        // A side of 0 gives a vertical track with a fixed label width; any other side gives a
        // horizontal track with a fixed height.
        boolean reverse = doodadSide == 0;
        if (reverse) {
            sizeHint.width = Metrics.labelWidth;
            sizeHint.height = -1f; // -1: automatic
            layout = new RightLayout();
        } else {
            sizeHint.width = -1f; // -1: automatic
            sizeHint.height = Metrics.unitHeight * 0.72f;
            layout = new LeftLayout();
        }
        // Modes 0 and 1 depend on orientation, while 2 and 3 do not; a mode outside 0 to 3 sets no
        // new renderer and keeps the previous one, though modeIndex still changes.
        switch (mode) {
            case 0: {
                if (reverse) {
                    this.mode = new Slider.VerticalRenderer();
                    dialModel.setRenderer(this.mode);
                } else {
                    this.mode = new Slider.HorizontalRenderer();
                    dialModel.setRenderer(this.mode);
                }
                break;
            }
            case 3: {
                this.mode = new Slider.DualRenderer();
                dialModel.setRenderer(this.mode);
                break;
            }
            case 2: {
                this.mode = new Slider.TrackRenderer();
                dialModel.setRenderer(this.mode);
                break;
            }
            case 1: {
                if (reverse) {
                    this.mode = new Slider.VerticalThumbRenderer();
                    dialModel.setRenderer(this.mode);
                } else {
                    this.mode = new Slider.HorizontalThumbRenderer();
                    this.dialModel.setRenderer(this.mode);
                }
                break;
            }
        }
    }

    public final void setCentered(boolean centered) {
        // Centred puts the slider position at 0.5 and otherwise at 0.
        dialModel.setPosition(centered ? .5f : 0);
    }

    @Override
    public void bindText(final Property<String> property) {
    }

    /**
     * Strategy that turns a 0 to 1 proportion into the marker box; configure picks the
     * implementation.
     */
    protected interface Layout {
        void place(FloatBox outLabelBounds, float proportion, Knob host);
    }

    final static class RightLayout
            implements Layout {
        @Override
        public final void place(FloatBox outLabelBounds, float proportion, Knob host) {
            outLabelBounds.x = host.x;
            outLabelBounds.width = host.width;
            // Proportion 1 puts the marker at the renderer origin; for example, with proportion
            // 0.25, trackHeight 100 and markerSize 4, y is origin plus 71 and the height is 8, so
            // the box is centred on origin plus 75.
            outLabelBounds.y = host.mode.getOrigin() + ((1f-proportion) * host.dialModel.trackHeight) - Metrics.markerSize;
            outLabelBounds.height = Metrics.markerSize * 2;
        }
    }

    final static class LeftLayout
            implements Layout {
        @Override
        public final void place(FloatBox outLabelBounds, float proportion, Knob host) {
            outLabelBounds.y = host.dialModel.bounds.y;
            outLabelBounds.height = host.dialModel.bounds.height;
            // The marker moves right from the renderer origin; for example, proportion 0.5 on a
            // trackLength of 200 gives x at origin plus 100, with a width of one markerSize.
            outLabelBounds.x = host.mode.getOrigin() + proportion*host.dialModel.trackLength;
            outLabelBounds.width = Metrics.markerSize;
        }
    }

    @Override
    public final void applyStyle(Choices style) {
        super.applyStyle(style);
        // Runs after super.applyStyle so the half alpha is not overwritten by the style.
        if (!interactive) {
            color.alpha = .5f;
        }
    }

    @Override
    public final float getHeightRatio() {
        return .8f;
    }

    @Override
    public void setValue(float proportion) {
        dialModel.setValue(proportion);
    }

    @Override
    public void onLongClick(int pointerId) {
        // Forwarded only when the long-press feature is on and a listener is set; otherwise the
        // long click is ignored.
        if (hasFeature(features.longPress)
                && listener!=null) {
            listener.onLongClick(pointerId);
        }
    }

    @Override
    public void onUpdate() {
        // The slider takes its bounds first, so the slider state is current before the marker
        // position and value are set.
        updateModel();
        if (valueLabel != null) {
            updateLabelPosition();
            setValue(progress);
        }
    }

    protected void updateModel() {
        dialModel.setBounds(x, y, width, height);
    }

    protected final void updateLabelPosition() {
        // With no bound property or a zero width, the marker box keeps its previous values.
        if (valueSource==null || width ==0) return;
        // Reads the bound property's proportion, not the inherited progress field.
        float progress = valueSource.getProportion();
        layout.place(bounds, progress,this);
    }

    @Override
    public void onAnimate(float dt) {
        if (disabled) return;
        super.onAnimate(dt);
    }

    @Override
    public final boolean onTouch(float x, float y) {
        if (disabled) return false;
        return super.onTouch(x, y);
    }

    @Override
    public void draw(GroupBatch batch, final float parentAlpha) {
        // Draw order puts the marker above the slider and labels; the marker uses the box from the
        // most recent onUpdate.
        if (!visible) return;
        dialModel.draw(batch, parentAlpha);
        nameLabel.draw(batch, parentAlpha);
        valueLabel.draw(batch, parentAlpha);
        if (showLabel) {
            // valueWidth is a packed colour taken from the slider's tickColor.
            batch.setPackedColor(valueWidth);
            batch.draw(markerTexture, bounds.x, bounds.y, bounds.width, bounds.height);
        }
    }
}
