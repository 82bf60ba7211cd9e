package lorviDex.handlers;

import java.util.function.Consumer;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.ui3.ClickListener;
import lorviDex.widgets.Widget;

/**
 * Makes any widget clickable: the wrapped view fills the handler, and a press released inside it
 * calls the click listener with the handler's id and then the action with the handler itself. The
 * handler takes the press before its view, so a view that is a button of its own does not click.
 */
public class Handler<V extends Widget> extends BaseWidget {
	public final V view;
	public final int id;
	public ClickListener clickListener;
	public Consumer<Handler<V>> action;
	private boolean pressed;

	public Handler(Context context, V view, int id) {
		super(context);
		this.view = view;
		this.id = id;
		addChild(view);
	}

	/** Calls the click listener, then the action. */
	public void click() {
		if (clickListener != null) clickListener.onClick(id);
		if (action != null) action.accept(this);
	}

	@Override
	public void layoutChildren() {
		view.setBounds(x, y, width, height);
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		return dispatchTouchDown(screenX, screenY, pointer, button);
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return dispatchTouchDragged(screenX, screenY, pointer);
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return dispatchTouchUp(screenX, screenY, pointer, button);
	}

	@Override
	public boolean touchDown(float localX, float localY, int button) {
		pressed = true;
		return true;
	}

	/** Dragging off the handler cancels the click; dragging back on restores it. */
	@Override
	public void touchDragged(float localX, float localY) {
		pressed = containsLocal(localX, localY);
	}

	@Override
	public void touchUp(float localX, float localY, int button) {
		boolean inside = pressed && containsLocal(localX, localY);
		pressed = false;
		if (inside) click();
	}
}
