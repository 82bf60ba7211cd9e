package lorviDex.basic;

import lorviDex.app.Context;
import lorviDex.channel5.Channel;
import lorviDex.dynamic.DynamicWidget;
import lorviDex.input.TouchHandler;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.ui3.ClickListener;
import lorviDex.widgets.Widget;

/**
 * A view that wraps one inner widget and is bound to a channel as a whole. Touches on the view
 * come to its {@link TouchHandler} methods, which pass them on to the inner widget unless a
 * subclass takes them itself; clicks are reported to a click listener with the index the view was
 * given.
 */
public abstract class WrapperView<C extends Widget> extends DynamicWidget<C> implements TouchHandler {
	/**
	 * Whether the content last placed on the view is not the selected one, so that it is placed
	 * over the whole view rather than over the inner widget.
	 */
	protected boolean unselected;

	/** @param filler shown while there is no inner widget, or null for nothing */
	public WrapperView(Context context, Widget filler) {
		super(context, filler);
	}

	/** Shows what the channel of the console has. */
	public abstract void bindData(Channel channel, ConsoleBase<?> console);

	/** The index reported to the click listener when the view is clicked. */
	public abstract void setClickIndex(int index);

	public abstract void setClickListener(ClickListener listener);

	@Override
	public boolean touchDown(float localX, float localY, int button) {
		// The button is dropped, and the pointer comes from touchPointer, so subclasses override
		// the onTouch methods rather than these.
		return onTouchDown(localX, localY, touchPointer);
	}

	@Override
	public void touchDragged(float localX, float localY) {
		// Drags carry no pointer here; onTouchDrag adds touchPointer when it passes the drag to
		// the content.
		onTouchDrag(localX, localY);
	}

	@Override
	public void touchUp(float localX, float localY, int button) {
		onTouchUp(localX, localY, touchPointer);
	}

	@Override
	public boolean onTouchDown(float x, float y, int pointer) {
		// By default the inner widget gets the press. A subclass that takes touches itself
		// overrides this and the two methods after it.
		return contentTouchDown(x, y, pointer);
	}

	@Override
	public void onTouchDrag(float x, float y) {
		contentTouchDragged(x, y, touchPointer);
	}

	@Override
	public void onTouchUp(float x, float y, int pointer) {
		contentTouchUp(x, y, pointer);
	}
}
