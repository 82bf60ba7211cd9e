/*
 * A list item for a linked gate slot. Its widget is built on demand from the owning NodeFactory's
 * send model.
 */
package lorviDex.routing3;

import lorviDex.choice.ChoiceOption;
import lorviDex.list.Item;
import lorviDex.session.SessionModel;
import lorviDex.session.SessionWidget;
import lorviDex.app.Context;
import lorviDex.widgets.Widget;

final class GateItem extends Item {
	final ChoiceOption option;
	final int kind;
	final NodeFactory owner;

	GateItem(NodeFactory owner, String name, String title, ChoiceOption option, int group) {
		super(name, title);
		this.owner = owner;
		this.option = option;
		this.kind = group;
	}

	@Override
	public Widget createWidget(Context context) {
		SessionModel receive = owner.createSend(context, false, option.index);
		// Kind 2 gives the paired widget, and any other kind gives the single one. createGateNode
		// builds this item only for a nonzero group.
		if (kind == 2) {
			return new SessionWidget.Paired(context, receive);
		}
		return new SessionWidget(context, receive);
	}
}
