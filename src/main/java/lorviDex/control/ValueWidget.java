package lorviDex.control;

import lorviDex.alignment.Alignment;
import lorviDex.all.GroupBatch;
import lorviDex.app.Context;
import lorviDex.choice.Choices;
import lorviDex.css.Stylesheet;
import lorviDex.fader2.PopupContent;
import lorviDex.geom.FloatBox;
import lorviDex.geom.Vec2;
import lorviDex.label2.TextLabel;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.ui3.LongClickListener;
import lorviDex.ui3.Metrics;
import lorviDex.usersettings.KnobSettings;
import lorviDex.util2.ColorUtils;
import lorviDex.widgets.Widget;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * A widget showing one float value as a position from 0 to 1: it binds a float property with its
 * value type, shows the name and the formatted value in two labels, and changes the value when
 * dragged. Subclasses draw the position (a slider, a knob, a seek bar).
 */
public abstract class ValueWidget extends Widget implements DataListener<Float>, LongClickListener {

    /** The context the widget was made in, for the parts subclasses create in field initialisers. */
    protected final Context appContext;

    /** Name shown with the value; hidden until a subclass shows it. */
    protected final TextLabel nameLabel;
    /** The formatted value; hidden until a subclass shows it. */
    protected final TextLabel valueLabel;

    /** The widget's own tint; its alpha is multiplied into the alpha its parts are drawn with. */
    public final Tint color = new Tint();
    /** The gestures a value widget may act on, for {@link #hasFeature(int)}. */
    public static final Features features = new Features();

    /**
     * Requested size; -1 in a field means automatic: the widget's requested width, and for the
     * height that width times {@link #getHeightRatio()}.
     */
    public final FloatBox sizeHint = new FloatBox(0, 0, -1f, -1f);

    /** The bound value and its value type; null while unbound. */
    public Property<Float> valueSource;
    public Choices valueChoices;
    /** Maps the bound parameter's source to its channel, for parameters that name one; else null. */
    public lorviDex.channels.ChannelMapper sourceMapper;
    /** Makes the value label's text from the position when set; otherwise the value type does. */
    protected Choices formatter;
    /** The value shown, as read from the source or given to setDisplayedValue. */
    protected float currentValue;
    /** The position shown, from 0 to 1. */
    protected float progress;

    /** Whether the value label shows the value. */
    public boolean showValue = false;
    /** Click actions and height ratio; handed on to the popup the widget opens. */
    protected KnobSettings popupAnchor;

    /** Drawn as the value marker. */
    protected final TextureRegion markerTexture;
    /** Turns drags into position changes. */
    protected final Dragger dragger = new Dragger();

    protected boolean enabled = true;
    /** A read-only widget shows its value but takes no touches, whether enabled or not. */
    public boolean readOnly = false;

    protected ValueWidget(Context context) {
        super(context);
        appContext = context;
        markerTexture = shapes;
        nameLabel = new TextLabel(context, "", Alignment.CENTER);
        valueLabel = new TextLabel(context, "", Alignment.CENTER);
        nameLabel.setVisible(false);
        valueLabel.setVisible(false);
    }

    /** The size hint of the widget (see {@link #sizeHint}), e.g. for a panel that sizes itself like it. */
    public FloatBox getSizeHint() {
        return sizeHint;
    }

    /** Takes the click actions and the height ratio of the settings. */
    public void applySettings(KnobSettings settings) {
        popupAnchor = settings;
    }

    /** Height as a share of the width when the height is automatic: the ratio of the settings, else 1. */
    public float getHeightRatio() {
        if (popupAnchor == null) return 1f;
        int index = popupAnchor.knobRatio;
        if (index < 0 || index >= KnobSettings.knobRatioValues.length) return 1f;
        return KnobSettings.knobRatioValues[index];
    }

    @Override
    public Vec2 getSize() {
        Vec2 size = super.getSize();
        float w = sizeHint.width >= 0 ? sizeHint.width : size.x;
        // An automatic width leaves the height to the requested size as well.
        float h = sizeHint.height >= 0 ? sizeHint.height : (sizeHint.width >= 0 ? w * getHeightRatio() : size.y);
        return new Vec2(w, h);
    }

    /** Binds the property with its own value type. */
    public void bindProperty(Property<Float> source) {
        bindSource(source, source == null ? null : source.getValueType(), null);
    }

    /** Names the value, e.g. with the key of its binding; null leaves the name empty. */
    public void setText(String text) {
        nameLabel.setText(text == null ? "" : text);
    }

    /** Binds any property holding floats and places and formats its values with the value type. */
    @SuppressWarnings("unchecked")
    public void bind(Property<?> property, Choices scale) {
        bindSource((Property<Float>) property, scale, null);
    }

    /** As {@link #bind(Property, Choices)}, and names the value with the caption. */
    public void bind(Property<?> property, Choices scale, String caption) {
        bind(property, scale);
        setText(caption);
    }

    /** Takes the value type the values are placed and formatted with (see {@link #applyStyle}). */
    public void setValue(Choices range) {
        applyStyle(range);
    }

    /** Binds the property and formats it with the given value type. */
    public void bindWithMeter(Property<Float> source, Choices meter) {
        bindSource(source, meter, null);
    }

    /** Binds any property holding floats, e.g. a binding onto one part of a colour. */
    @SuppressWarnings("unchecked")
    public final void setBinding(Property<?> source) {
        Property<Float> floats = (Property<Float>) source;
        bindSource(floats, floats == null ? null : floats.getValueType(), null);
    }

    /** Binds the property with its own value type and the given format code, e.g. "C" or "G". */
    public void bindSource(Property<Float> source, String formatCode) {
        bindSource(source, source == null ? null : source.getValueType(), formatCode);
    }

    /**
     * Binds the property: the widget follows its changes and writes drags back to it. A null
     * property hides the widget. The format code is not used here; subclasses may.
     */
    public void bindSource(Property<Float> source, Choices choices, String formatCode) {
        unbind();
        if (source == null) {
            setVisible(false);
            return;
        }
        valueSource = source;
        applyStyle(choices);
        source.addListener(this);
        Float value = source.getValue();
        if (value != null) applyValue(value);
        setVisible(true);
    }

    /**
     * Takes the value type the widget shows: values are placed and formatted with it from now on,
     * and the widget is drawn fully opaque again. Subclasses change the look after this, e.g. dim a
     * widget that takes no touches.
     */
    public void applyStyle(Choices style) {
        valueChoices = style;
        color.alpha = 1f;
    }

    /**
     * Whether the widget acts on the gesture: a long press does when the knob settings give the
     * long click an action (see {@link #onLongClick(int)}).
     */
    public boolean hasFeature(int feature) {
        if (feature == features.longPress) {
            return popupAnchor != null && popupAnchor.knobLongClick != 0;
        }
        return false;
    }

    /**
     * Makes the value label's text with the given type from now on, e.g. one that reads "Off" while
     * a send is off; null goes back to the value type. The shown text is renewed at once.
     */
    public void setFormatter(Choices formatter) {
        this.formatter = formatter;
        if (valueSource == null) return;
        Float value = valueSource.getValue();
        if (value != null) applyValue(value);
    }

    private void unbind() {
        if (valueSource != null) valueSource.removeListener(this);
        valueSource = null;
    }

    /** Shows a value without writing it to the source. */
    public void setDisplayedValue(Float value, Object origin) {
        if (value == null) return;
        applyValue(value);
    }

    /** Shows the value: its position through the value type and its text in the value label. */
    protected void applyValue(float value) {
        currentValue = value;
        float position = valueChoices == null ? value : valueChoices.toNormalized(value);
        // Kept here too, for subclasses whose setValue shows the position without the base.
        progress = position;
        if (formatter != null) valueLabel.setText(formatter.format(position));
        else if (valueChoices != null) valueLabel.setText(valueChoices.formatWithUnit(position));
        else valueLabel.setText(String.valueOf(value));
        if (showValue) valueLabel.setVisible(true);
        setValue(position);
    }

    /** Shows the position, from 0 to 1. */
    public void setValue(float proportion) {
        progress = proportion;
    }

    @Override
    public void dataChanged(Float value, Object origin) {
        // Changes made by this widget's own drag are already shown.
        if (origin == this || value == null) return;
        applyValue(value);
    }

    public final boolean isEnabled() {
        return enabled;
    }

    /** A disabled widget keeps showing its value but takes no touches. */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final boolean isDragging() {
        return dragging;
    }

    public final void setDragging(boolean dragging) {
        this.dragging = dragging;
    }

    /** Takes the label colour of the declaration. */
    protected void loadStyle(Stylesheet.Declaration style) {
        String color = style.get("color");
        if (color == null) return;
        float packed = ColorUtils.parseColor(color);
        nameLabel.setTextColor(packed);
        valueLabel.setTextColor(packed);
    }

    /** Places the name on the top line and the value on the bottom line, then updates the parts. */
    @Override
    public void layout() {
        float line = Math.min(Metrics.labelHeight, height * 0.5f);
        nameLabel.setBounds(x, y, width, line);
        valueLabel.setBounds(x, y + height - line, width, line);
        onUpdate();
    }

    /** Called after each layout, with the bounds set; subclasses place their parts here. */
    public void onUpdate() {
    }

    /** Called for each animation step with the seconds passed. Nothing by default. */
    public void onAnimate(float dt) {
    }

    /** Whether a touch at the local point starts a drag: only a bound, enabled, writable widget takes it. */
    public boolean onTouch(float x, float y) {
        return enabled && !readOnly && valueSource != null;
    }

    /** Called when the widget is disposed, after it let go of its source. Nothing by default. */
    public void onRecycle() {
    }

    /** Lets go of the bound source. */
    public void release() {
        unbind();
    }

    public void dispose() {
        release();
        nameLabel.dispose();
        valueLabel.dispose();
        onRecycle();
    }

    /** Shows the name from the source in the name label. */
    public void bindText(Property<String> source) {
        nameLabel.bindText(source);
        nameLabel.setVisible(source != null);
    }

    /** Runs the long-click action of the settings: 1 opens the popup editor, 2 resets the value. */
    @Override
    public void onLongClick(int pointerId) {
        if (popupAnchor == null) return;
        switch (popupAnchor.knobLongClick) {
            case 1:
                showEditor();
                break;
            case 2:
                resetValue();
                break;
            default:
                break;
        }
    }

    /** Opens a popup that edits the bound value. */
    public void showEditor() {
        if (valueSource == null) return;
        PopupContent content = popupAnchor == null ? new PopupContent(game) : new PopupContent(game, popupAnchor);
        content.bindWithMeter(valueSource, valueChoices != null ? valueChoices : valueSource.getValueType());
        content.buildMenu();
    }

    /** Writes the default of the value type to the source. */
    protected final void resetValue() {
        if (valueSource == null || valueChoices == null) return;
        float value = valueChoices.clamp(valueChoices.getDefault());
        valueSource.setValue(value, this);
        applyValue(value);
    }

    /** Moves the position to the given share and writes the matching value to the source. */
    protected final void writeProportion(float proportion) {
        progress = Math.min(1f, Math.max(0f, proportion));
        setValue(progress);
        if (valueSource != null && valueChoices != null) {
            float value = valueChoices.fromNormalized(progress);
            currentValue = value;
            valueSource.setValue(value, this);
            valueLabel.setText(formatter != null ? formatter.format(progress) : valueChoices.formatWithUnit(progress));
        }
    }

    @Override
    public boolean touchDown(float localX, float localY, int pointer) {
        if (!onTouch(localX, localY)) return false;
        setDragging(true);
        dragger.start(localX, localY, pointer);
        return true;
    }

    @Override
    public void touchDragged(float localX, float localY) {
        if (!isDragging()) return;
        dragger.move(localX, localY);
    }

    @Override
    public void touchUp(float localX, float localY, int pointer) {
        if (!isDragging()) return;
        dragger.stop();
        setDragging(false);
    }

    @Override
    public void draw(GroupBatch batch, float parentAlpha) {
        if (!visible) return;
        float alpha = parentAlpha * color.alpha;
        nameLabel.draw(batch, alpha);
        valueLabel.draw(batch, alpha);
    }

    /** A tint of a widget; only its opacity is kept. */
    public static final class Tint {
        /** Opacity from 0 (hidden) to 1 (opaque). */
        public float alpha = 1f;
    }

    /** Ids of the gestures a value widget may act on. */
    public static final class Features {
        /** A press held until it becomes a long click. */
        public final int longPress = 1;
    }

    /**
     * Turns a drag into position changes: the distance along the longer side of the widget, as a
     * share of that side and times {@link #scale}, is added to the position. Changes smaller than
     * {@link #minStep} add up until they reach it.
     */
    public final class Dragger {
        /** Smallest position change that is applied. */
        public float minStep = 0.01f;
        /** Position change for a drag over the whole length. */
        public float scale = 1f;

        private float lastX, lastY;
        private float pending;
        private int pointer = -1;

        public void start(float x, float y, int pointer) {
            this.pointer = pointer;
            lastX = x;
            lastY = y;
            pending = 0;
        }

        public void move(float x, float y) {
            if (pointer < 0) return;
            boolean horizontal = width >= height;
            // Upwards counts as an increase on an upright widget, as on a fader.
            float delta = horizontal ? x - lastX : lastY - y;
            float length = horizontal ? width : height;
            lastX = x;
            lastY = y;
            if (length <= 0) return;
            pending += delta / length * scale;
            if (Math.abs(pending) < minStep) return;
            writeProportion(progress + pending);
            pending = 0;
        }

        public void stop() {
            pointer = -1;
            pending = 0;
        }
    }
}
