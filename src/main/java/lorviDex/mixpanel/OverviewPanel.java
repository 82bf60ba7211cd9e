package lorviDex.mixpanel;

import lorviDex.app.Context;
import lorviDex.automix2.OverviewDevice;
import lorviDex.channel5.Channel;
import lorviDex.label2.TextLabel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.widget.ViewBase;

/**
 * The overview of a channel: its name.
 */
public final class OverviewPanel extends ViewBase
{
	private final TextLabel name;

	public OverviewPanel(Context context)
	{
		super(context);
		name = new TextLabel(context, "");
		addChild(name);
	}

	@Override
	public final void bindData(Channel channel, ConsoleBase<?> console)
	{
		// A null channel shows an empty name rather than failing.
		name.setText(channel == null ? "" : channel.toString());
	}

	/** The overview takes no input from an overview device. */
	@Override
	public final void handleInput(OverviewDevice device)
	{
	}

	@Override
	public final void layoutChildren()
	{
		// The name takes the panel's whole area, so the panel's bounds must be set before layout.
		name.setBounds(x, y, width, height);
	}
}
