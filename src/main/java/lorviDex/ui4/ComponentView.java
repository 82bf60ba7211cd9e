package lorviDex.ui4;

import lorviDex.delay3.Overlay;
import lorviDex.items.ListItem;
import lorviDex.ui3.CloseListener;

import java.util.List;

/**
 * Surface of a component view; the boolean result of the text listener is left to the caller.
 */
public interface ComponentView {

	/** Opens component. */
	void show();
	/** Collapses the component. */
	void hide();
	void setVisible(boolean visible);
	/** Toggle active state of component. */
	void setEnabled(boolean enabled);

	/** Told when the component closes. */
	void setCloseListener(CloseListener closeListener);

	/** Whether a touch outside the component or back closes it without input. */
	void setDismissable(boolean dismissable);

	/** Sets the items of the component. */
	void setItems(List<ListItem> items);

	void setTextListener(TextEnteredListener textListener);

	void setOverlay(Overlay overlay);
}
