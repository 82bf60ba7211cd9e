package lorviDex.sends;

import lorviDex.app.Context;
import lorviDex.session.SessionModel;

/**
 * The send panel of a node factory whose console makes its own ({@code createSend}): a session
 * panel shown while it has a dynamics block.
 */
public class SendView extends SessionModel {

	public SendView(Context context, boolean expanded) {
		// The expanded flag goes straight to the session model.
		super(context, expanded);
	}
}
