package lorviDex.strips;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.channel5.Channel;
import lorviDex.label2.TextLabel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;
import lorviDex.ui3.Metrics;
import lorviDex.widget3.BindableButton;
import lorviDex.widget3.ChannelButton;
import lorviDex.widget3.StateController;

/**
 * One channel of an overview: its name over a strip in its colour, its details, and a selector
 * that runs the state commands of a tap on the channel.
 */
public class ChannelTile extends BaseWidget {
	/** Whether the tile stands for a channel; tiles past the channels shown stay inactive. */
	public boolean active;
	public final Selector selector;
	public final Title title;
	/** The strip in the channel's colour. */
	public final ChannelButton indicator;
	public final ChannelDetails details;

	public ChannelTile(Context context, ConsoleBase<?> console) {
		super(context);
		selector = new Selector(context);
		title = new Title(context);
		indicator = new ChannelButton(context, "");
		details = new ChannelDetails(context, console);
		addChild(indicator);
		addChild(title);
		addChild(details);
		// The selector is added after the other children.
		addChild(selector);
	}

	@Override
	public void layoutChildren() {
		// Example: height 100, line height 20 and gap 4 give a title 20 high, a colour strip 8
		// high and details 72 high.
		float top = Metrics.lineHeight;
		float strip = Metrics.gap * 2f;
		title.setBounds(x, y, width, top);
		indicator.setBounds(x, y + top, width, strip);
		// The details take whatever height is left below the title and the colour strip.
		details.setBounds(x, y + top + strip, width, height - top - strip);
		// The selector lies over the whole tile and takes its taps.
		selector.setBounds(x, y, width, height);
	}

	/** The channel's name. */
	public static final class Title extends TextLabel {
		public Title(Context context) {
			super(context, "");
		}

		/** Shows the name and follows its changes. */
		public void bind(Property<String> name) {
			bindText(name);
		}
	}

	/**
	 * Takes the taps on a tile: a tap runs the select command of the state controller on the
	 * tile's channel (a long press where the controller makes taps long ones).
	 */
	public static final class Selector extends BindableButton {
		/** Runs the commands; set by the owner of the tile, none runs nothing. */
		public StateController stateController;
		private Channel channel;

		public Selector(Context context) {
			super(context, "");
		}

		/** The channel the taps act on. */
		public void setChannel(Channel channel) {
			this.channel = channel;
		}

		@Override
		public void onClick(int slot) {
			// The button's own click handling runs before the command.
			super.onClick(slot);
			if (stateController != null) {
				// The channel is passed as set; before setChannel it is null.
				stateController.dispatchWithDefault(5, channel);
			}
		}
	}
}
