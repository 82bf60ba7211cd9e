package lorviDex.selectors;

import lorviDex.app.Context;
import lorviDex.handlers.Handler;
import lorviDex.ui3.ClickListener;
import lorviDex.widgets.Widget;

/**
 * A clickable view of a strip item (e.g. the curve of a channel's processing) that stands for one
 * index of the channel, {@link #current}: a click hands that index to {@link #onSelect}. The
 * renderer of the item sets the index whenever the strip is bound to another channel.
 */
public class Selector<V extends Widget> extends Handler<V> {
	/** The shown widget, filling the selector. */
	public final V content;
	/** The index a click selects. */
	public int current;
	/** Called with {@link #current} on each click. */
	public ClickListener onSelect;

	public Selector(Context context, V content, int current) {
		super(context, content, current);
		this.content = content;
		this.current = current;
		// current is read at click time, so a later change is what gets handed out. Without
		// onSelect a click does nothing.
		action = selector -> {
			if (onSelect != null) onSelect.onClick(this.current);
		};
	}
}
