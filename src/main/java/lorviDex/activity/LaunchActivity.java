package lorviDex.activity;

import lorviDex.host.PageContext;
import lorviDex.base.BaseWidget;

/**
 * Activity with an empty title and a plain widget as content.
 */
public final class LaunchActivity extends lorviDex.activity.Activity {

	/** Creates a new LaunchActivity with the ID {@link Integer#MIN_VALUE}. */
	public LaunchActivity(PageContext context) {
		// Integer.MIN_VALUE is the id the stack records for this activity.
		super(context, Integer.MIN_VALUE);
		// 5 is flags 1 and 4: the stack is cleared, and this entry is dropped again on the next
		// push.
		flags = 5;
	}

	/**
	 * Always starts fresh, without saved state.
	 */
	@Override
	protected final boolean shouldRestore() { return false; }

	@Override
	public final void onStart() {
		stateHolder.setTitle("");
		stateHolder.setSubtitle("");
		stateHolder.setContent(new BaseWidget(stateHolder));
	}

	@Override
	public final void onStop() {}
}
