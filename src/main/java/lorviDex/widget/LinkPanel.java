package lorviDex.widget;

import lorviDex.app.Context;
import lorviDex.automix2.OverviewDevice;
import lorviDex.channel5.Channel;
import lorviDex.channel6.BypassRoute;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;
import lorviDex.ui3.ClickListener;
import lorviDex.widget3.BindableButton;

/**
 * View of a channel's stereo link: one button that carries the channel's link route and tells
 * whether the link is on; a tap switches it. A channel without a link route hides the button.
 * Subclasses may do something else on a tap (e.g. open the link's settings).
 */
public class LinkPanel extends ViewBase implements ClickListener {

	/** The link button, with the link route of the channel shown. */
	public static final class LinkState extends BindableButton {
		/** The channel's link route; null for a channel without one. */
		public BypassRoute binding;

		public LinkState(Context context) {
			super(context, "Link");
		}
	}

	protected final LinkState state;

	public LinkPanel(Context context) {
		super(context);
		state = new LinkState(context);
		// The panel handles the button's clicks itself, so a subclass overrides onClick to change
		// what a tap does.
		state.listener = this;
		addChild(state);
	}

	@Override
	public void bindData(Channel channel, ConsoleBase<?> console) {
		// Even a null route is stored, so a channel without one does not keep the previous
		// channel's link.
		state.binding = channel.route;
		// Visible only when the route has a bypass switch. A route without one hides the button
		// just as a missing route does.
		state.setVisible(linkSwitch() != null);
		showState();
	}

	/** Switches the link. */
	@Override
	public void onClick(int index) {
		Property<Boolean> link = linkSwitch();
		if (link == null) {
			return;
		}
		// A null value counts as off, so the first tap turns the link on.
		link.setValue(!Boolean.TRUE.equals(link.getValue()), this);
		// The label is refreshed here, because a tap changes the value without a new bindData.
		showState();
	}

	@Override
	public void handleInput(OverviewDevice device) {
		// A link view takes no input from an overview device.
	}

	@Override
	public void layoutChildren() {
		state.setBounds(x, y, width, height);
	}

	private Property<Boolean> linkSwitch() {
		// The route's bypass property is what the panel shows and switches as the link.
		return state.binding == null ? null : state.binding.bypass;
	}

	private void showState() {
		Property<Boolean> link = linkSwitch();
		state.setLabelText(link != null && Boolean.TRUE.equals(link.getValue()) ? "Linked" : "Link");
	}
}
