package lorviDex.button;

import lorviDex.app.Context;
import lorviDex.ui3.ClickListener;
import lorviDex.widget3.Button;

/**
 * A button showing a title, e.g. above a list; a click is handled by the button itself in
 * {@link #onClick(int)}.
 */
public abstract class TitleButton extends Button implements ClickListener {

	public TitleButton(Context context, String title, int id) {
		super(context, title, id);
		// The button is its own listener, so a subclass handles clicks in onClick.
		this.listener = this;
	}

	/** Called with the button's id when the button is clicked. */
	@Override
	public abstract void onClick(int id);
}
