package lorviDex.strips;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.icons.ChannelIcon;
import lorviDex.icons.IconView;
import lorviDex.layout8.FlexLayout;
import lorviDex.layout8.LinearLayout;
import lorviDex.meter.LevelMeter;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.ui3.Metrics;
import lorviDex.widget3.BindableButton;

/**
 * The state of a channel under its tile: its level meter, its icon and whether its insert, gate
 * and dynamics are on. A part the channel lacks is hidden by the owner.
 */
public class ChannelDetails extends BaseWidget {
	public final LevelMeter meter;
	public final Badge badge;
	public final BindableButton insertState;
	public final BindableButton gateState;
	public final BindableButton dynamicsState;

	public ChannelDetails(Context context, ConsoleBase<?> console) {
		super(context);
		meter = new LevelMeter(context, console);
		badge = new Badge(context);
		insertState = new BindableButton(context, "INS");
		gateState = new BindableButton(context, "GATE");
		dynamicsState = new BindableButton(context, "DYN");
		addChild(meter);
		addChild(badge);
		addChild(insertState);
		addChild(gateState);
		addChild(dynamicsState);
	}

	@Override
	public void layoutChildren() {
		// The meter takes the left third, the icon and the three states share the rest in a column.
		float meterWidth = width / 3f;
		meter.setBounds(x, y, meterWidth, height);
		// A new column is built on each layout pass; its order sets the order of the icon and
		// states, top to bottom.
		LinearLayout column = new FlexLayout(1, Metrics.gap);
		column.addChild(badge);
		column.addChild(insertState);
		column.addChild(gateState);
		column.addChild(dynamicsState);
		// The column lays out its children before it is given its bounds.
		column.getLayout();
		column.setBounds(x + meterWidth + Metrics.gap, y, width - meterWidth - Metrics.gap, height);
	}

	/** The channel's icon. */
	public static final class Badge extends IconView {
		public Badge(Context context) {
			// No icon (the empty style) until the channel's is set.
			super(context, "");
		}

		/** Shows the channel icon. */
		public void setIcon(ChannelIcon icon) {
			// The icon is shown by its name.
			setIcon(icon.getName());
		}
	}
}
