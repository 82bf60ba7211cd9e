package lorviDex.controls;

import lorviDex.app.Context;
import lorviDex.data.DataAdapter;
import lorviDex.observe.Property;
import lorviDex.widget3.BindableButton;

/**
 * One button of a row of mode buttons: it reports its {@link #index} to its listener when pressed
 * and is lit while its mode is selected.
 */
public final class ModeButton extends BindableButton {
    /** The mode the button stands for. */
    public int index;
    /**
     * Each button owns its lit state. setSelected changes it, and the bound button shows it.
     */
    private final Property<Boolean> selected = DataAdapter.ofValue(Boolean.FALSE);

    public ModeButton(Context context, String text) {
        super(context, text);
        bindValue(selected);
    }

    public void setSelected(boolean on) {
        selected.setValue(on, this);
    }

    /** A press picks the mode; the panel lights the buttons of the mode it then shows. */
    @Override
    public void onClick(int slot) {
        // Without a listener a press does nothing. The button never lights itself; only
        // setSelected does.
        if (listener != null) {
            listener.onClick(index);
        }
    }
}
