/*
 * A default selector for a signal source, titled "Signal source" unless a title is given.
 */
package lorviDex.selector;

import lorviDex.app.Context;

/**
 * Signal source chooser.
 */
public final class SignalSourceSelector extends DefaultSelector {

	public SignalSourceSelector(Context context) {
		super(context);
		setTitle("Signal source");
	}

	public SignalSourceSelector(Context context, String title) {
		super(context, title);
	}

	@Override
	public final void onIndexChanged(final Integer index, final Object value) {
		// The passed index is ignored and the bound property's current value is read again;
		// nothing happens when unbound.
		if (selection == null) {
			return;
		}
		super.onIndexChanged(selection.getValue(), value);
	}

	@Override
	public final void dataChanged(final Object value, final Object extra) {
		onIndexChanged((Integer)value, extra);
	}
}
