package lorviDex.widget3;

import lorviDex.app.Context;
import lorviDex.ui3.ClickListener;

/**
 * A push button with a text label. A press that is released inside the button clicks it; each
 * click listener set on it is then called with the button's id.
 */
public class Button extends BaseButton {
    public final int id;
    /**
     * The four listener slots are each called with clickId in the order declared. Null slots are
     * skipped.
     */
    public ClickListener listener;
    public ClickListener clickListener;
    public ClickListener clickHandler;
    public ClickListener onClickListener;
    /**
     * The number a click reports to the listeners: the id the button was made with, unless the
     * owner sets another, e.g. the position of its row in a list.
     */
    public int clickId;
    private boolean checked;
    private boolean pressed;

    public Button(Context context, String text, int id) {
        super(context, text);
        this.id = id;
        // clickId starts as the id, and owners may change it later.
        this.clickId = id;
    }

    /**
     * A button without an id of its own, styled by the sub-style and showing the label the factory
     * makes (e.g. a tab); its owner sets the clickId, such as its position in a strip.
     */
    public Button(Context context, String text, String style, LabelFactory labelFactory) {
        super(context, text, style, labelFactory);
        // -1 marks a button with no id of its own until the owner sets clickId.
        this.id = -1;
        this.clickId = -1;
    }

    /** The width the button asks of its layout, as on BindableButton. */
    public void setPreferredWidth(float width) {
        setWidth(width);
    }

    /** A checked button shows the enabled style, as a toggle that is on. */
    public void setChecked(boolean checked) {
        this.checked = checked;
        // Checked state and enabled style are tied, so setChecked(false) gives the disabled look.
        applyEnabledStyle(checked);
    }

    public boolean isChecked() {
        return checked;
    }

    public void click() {
        if (listener != null) listener.onClick(clickId);
        if (clickListener != null) clickListener.onClick(clickId);
        if (clickHandler != null) clickHandler.onClick(clickId);
        if (onClickListener != null) onClickListener.onClick(clickId);
    }

    @Override public boolean touchDown(float x, float y, int pointer) {
        pressed = true;
        // Returning true claims the press, so the drag and the release come to this button.
        return true;
    }

    /** Dragging off the button cancels the click; dragging back on restores it. */
    @Override public void touchDragged(float x, float y) {
        pressed = containsLocal(x, y);
    }

    @Override public void touchUp(float x, float y, int pointer) {
        // Both the press and the release point must be inside. pressed is reset before click(), so
        // a listener sees the button released.
        boolean inside = pressed && containsLocal(x, y);
        pressed = false;
        if (inside) click();
    }
}
