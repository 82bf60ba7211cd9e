package lorviDex.widget3;

import lorviDex.annotations.Validates;
import lorviDex.app.Context;
import lorviDex.channel5.ChannelRef;
import lorviDex.channels.BatchEditPanel;
import lorviDex.touch.TouchDispatcher;
import lorviDex.base.Grouper;
import lorviDex.ui3.ClickListener;
import lorviDex.ui3.LongClickListener;
import lorviDex.menu.SlotHolder;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.datamodel.Node2;
import lorviDex.datamodel.ParentNode;
import lorviDex.datamodel.TypedKey;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.all.GroupBatch;
import lorviDex.shape.HighlightShape;
import lorviDex.shape.Shape;
import lorviDex.shape.Shapes;

/**
 * A button that may be bound to boolean source
 */
public class BindableButton extends BaseButton implements DataListener, ClickListener, LongClickListener, SlotHolder {

    /**
     * stateMode: 0 tap toggles; 1 long press toggles; 2 momentary while held; 4 toggles on press;
     * 5 both tap and long press toggle; 6 and 7 clear or set the value on focus.
     */
    @StateMarker int stateMode = 0;

    public @interface StateMarker {}

    private final TouchDispatcher gestures = new TouchDispatcher(this, this, this);
    protected Shape shapes = Shapes.NONE;
    public Property<Boolean> valueSource;
    protected LongClickListener bindingListener;
    private ChannelRef boundValue;
    public ClickListener listener;

    public boolean inverted = false;
    public int slot;

    public BindableButton(Context factory, @Validates String text) {
        super(factory, text);
    }

    public BindableButton(Context factory, String text, String styleId) {
        super(factory, text, styleId);
    }

    public BindableButton(Context factory, String text, String styleId, LabelFactory textFactory) {
        super(factory, text, styleId, textFactory);
    }

    /** Shows the button enabled or disabled, as {@link #setEnabledState(boolean)}. */
    public void setEnabled(boolean enabled) {
        setEnabledState(enabled);
    }

    @Override
    public final void setSlot(int slot) {
        this.slot = slot;
    }

    public final void setListener(LongClickListener listener) {
        bindingListener = listener;
        refreshEnabled();
    }

    private void refreshEnabled() {
        // The context indicator appears when a long-click listener is set or long press toggles
        // the value.
        setActive(bindingListener != null || stateMode == 1);
    }

    @Override
    public final boolean isTouchable() {
        // Querying touchability also clears any pending gesture and the press highlight.
        gestures.cancel();
        shapes = Shapes.NONE;
        return true;
    }

    /** Set binding without listening to its changes */
    public final void setBinding(Property<Boolean> source) {
        if (valueSource != null && valueSource != source) valueSource.removeListener(this);
        valueSource = source;
        // The ChannelRef is what enables the batch-edit dialog on an unhandled long press.
        boundValue = ChannelRef.fromObservable(source);
    }

    /** Names the button after the value type its value is shown with; null keeps the name. */
    public final void setBinding(lorviDex.choice.Choices format) {
        if (format != null) {
            label.setText(format.getName());
        }
    }

    public final void setMode(@StateMarker int mode) {
        stateMode = mode;
        refreshEnabled();
    }

    public final void bindFromSource(ParentNode parent, TypedKey key) {
        bindByName(parent, key.key);
    }

    public final void bindByName(ParentNode parent, String destination) {
        Node2 channel = parent.findChild(destination);
        // A missing node hides the button instead of failing.
        if (channel == null) {
            bindValue(null);
            return;
        }

        // The node's property is kept for the batch-edit reference, but valueSource is then
        // replaced by the node's default adapter in bindValue.
        setBinding(channel.getDefaultAdapter());

        Property<Boolean> adapter = channel.getDefaultAdapter();
        bindValue(adapter);
    }

    /** Binds and enables view with null value producing hidden widget */
    /** Binds the button's on state to the switch, as {@link #bindValue(Property)}. */
    public final void bind(Property<Boolean> source) {
        bindValue(source);
    }

    public void bindValue(Property<Boolean> source) {
        bindValueOpt(source, true);
    }

    /** Binds the switch, as {@link #bindValue(Property)}; the name the EQ strip views use. */
    public final void attach(Property<Boolean> source) {
        bindValue(source);
    }

    /**
     * Binds the button to one choice of a radio group (such as a {@code SelectedValue}): any value
     * bound before is released first. A tap writes true to select the choice; the choice itself
     * ignores the false a second tap writes, so a selected button stays selected.
     */
    public final void bindSelection(Property<Boolean> selected) {
        if (valueSource != null) valueSource.removeListener(this);
        bindValue(selected);
    }

    /** Hides or shows the button; a real change is reported to {@link #onVisibleChanged}. */
    @Override
    public void setVisible(boolean visible) {
        if (this.visible == visible) return;
        super.setVisible(visible);
        onVisibleChanged(visible);
    }

    /** Called after the button was shown or hidden. Nothing by default. */
    public void onVisibleChanged(boolean visible) {
    }

    /** Whether the bound value is on (shown inverted when the button is); false while none is bound. */
    @Override
    public boolean isSelected() {
        if (valueSource == null || valueSource.getValue() == null) return false;
        return inverted ? !valueSource.getValue() : valueSource.getValue();
    }

    /** Whether a value is bound. */
    public final boolean isBound() {
        return valueSource != null;
    }

    /** Whether the button is shown. */
    public final boolean isShown() {
        return visible;
    }

    /**
     * Whether a tap toggles the bound value (mode 0); without toggling (mode 3) neither a tap nor
     * a long press changes it and the button only reports clicks.
     */
    public final void setToggle(boolean toggle) {
        setMode(toggle ? 0 : 3);
    }

    public void bindValueOpt(Property<Boolean> source, boolean shouldChangeState) {
        if (source != null) {
            if (shouldChangeState) setVisible(true);
            setBinding(source);
            source.addListener(this);
            // Applies the current value at once so the style is correct before the first change
            // event.
            applyValue(source.getValue());
        } else {
            if (shouldChangeState) setVisible(false);
        }
    }

    @Override public void dispose() {
        gestures.cancel();
        label.dispose();
        if (valueSource != null) {
            valueSource.removeListener(this);
            valueSource = null;
        }
        boundValue = null;
    }

    @Override
    protected final void paintBackground(GroupBatch canvas) {
        super.paintBackground(canvas);
        canvas.setPackedColor(border.color);
        shapes.draw(canvas, lorviDex.widgets.Widget.shapes);
    }

    public void applyValue(Boolean value) {
        // Unboxed without a null check, so a bound source must never hold null.
        if (inverted) applyEnabledStyle(!value);
        else applyEnabledStyle(value);
    }

    @Override public void setFocused(boolean isFocused) {
        super.setFocused(isFocused);

        if (isFocused && valueSource != null) {
            if (stateMode == 7 && !valueSource.getValue())
                valueSource.setValue(true, this);
            else if (stateMode == 6 && valueSource.getValue())
                valueSource.setValue(false, this);
        }
    }

    @Override public void onClick(int slot) {
        togglePressed();
        if (listener != null) listener.onClick(this.slot);
    }

    /** For subclasses */
    protected void togglePressed() {
        if (valueSource != null && (stateMode == 0 || stateMode == 5))
            valueSource.setValue(!valueSource.getValue(), this);
    }

    @Override public void onLongClick(int slot) {
        // The press highlight is cleared before the long-press action runs.
        shapes = Shapes.NONE;
        boolean state = toggleLongPressed();

        if (bindingListener != null) {
            // A registered long-click listener counts as handling the press, so the batch-edit
            // dialog only opens when nothing else did.
            state = true;
            bindingListener.onLongClick(this.slot);
        }

        if (!state && boundValue != null) {
            ConsoleBase console = new Grouper(game).mainFrame.console;
            BatchEditPanel dialog = new BatchEditPanel(game, boundValue.channel.getName(), console);
            dialog.buildMenu();
        }
    }

    protected boolean toggleLongPressed() {
        if (valueSource != null && (stateMode == 1 || stateMode == 5)) {
            valueSource.setValue(!valueSource.getValue(), this);
            return true;
        }
        return false;
    }

    @Override public boolean touchDown(float x, float y, int pointer) {
        pressHeld();

        gestures.press(pointer);
        // The highlight bar marks buttons that do something on long press.
        if (contextMenu.isVisible() || bindingListener != null || this.boundValue != null) {
            HighlightShape highlight = new HighlightShape();
            highlight.setBounds(this.x, this.y, width, getBorderWidth() * 3);
            shapes = highlight;
        }
        return true;
    }

    /** For subclasses */
    protected void pressHeld() {
        if (valueSource == null) return;

        if (stateMode == 4) {
            valueSource.setValue(!valueSource.getValue(), this);
        } else if (stateMode == 2) {
            valueSource.setValue(true, this);
        }
    }

    @Override public final void touchDragged(float x, float y) {
        if (!gestures.drag(x, y)) shapes = Shapes.NONE;
    }

    @Override public void touchUp(float x, float y, int pointer) {
        releasePressed();
        gestures.release();
        shapes = Shapes.NONE;
    }

    /** For subclasses */
    protected void releasePressed() {
        // Ends the momentary press of mode 2 on release.
        if (stateMode == 2 && valueSource != null)
            valueSource.setValue(false, this);
    }

    @Override public void dataChanged(Object newValue, Object origin) {
        applyValue((Boolean) newValue);
    }

    public static final class OnOffButton extends BindableButton {
        public OnOffButton(Context f) {
            super(f, "");
        }

        public OnOffButton(Context factory, String style) {
            super(factory, "text", style);
        }

        @Override
        public final void applyEnabledStyle(boolean enabled) {
            super.applyEnabledStyle(enabled);
            if (enabled) label.setText("On");
            else label.setText("Off");
        }

        @Override public final void dataChanged(Object newValue, Object origin) {
            // Skips the subclass applyValue and so always honours the inverted flag of the base
            // class.
            super.applyValue((Boolean) newValue);
        }
    }
}
