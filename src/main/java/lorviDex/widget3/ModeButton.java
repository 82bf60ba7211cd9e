package lorviDex.widget3;

import lorviDex.app.Context;
import lorviDex.index.Indexed;

/**
 * A toggle button that also shows a state mode (see {@link BindableButton#setMode(int)}), e.g. the
 * level of a layer or the mode of a send cell next to its on/off value. As a list entry it takes
 * its position as its slot, so a click reports which entry was pressed.
 */
public class ModeButton extends BindableButton implements Indexed {

	public ModeButton(Context context, String text) {
		super(context, text);
	}

	@Override
	public void setIndex(int index) {
		// The slot is overwritten each time the list places the button, so it follows the latest
		// index.
		setSlot(index);
	}
}
