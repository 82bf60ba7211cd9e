package lorviDex.automix2;

import java.util.function.IntConsumer;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.channel5.Channel;
import lorviDex.data.DataAdapter;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;
import lorviDex.ui3.ClickListener;
import lorviDex.ui3.Metrics;
import lorviDex.widget3.ChannelButton;

/**
 * Parts of the panels that show one channel or group entry.
 */
public final class ChannelPanels {

	private ChannelPanels() {
	}

	/**
	 * The header of such a panel: a button with the name and colour of the channel (or of an entry
	 * that has no channel), at the header height. A click on it reports the index of what it shows.
	 */
	public static final class Header extends BaseWidget implements ClickListener {
		private final ChannelButton nameButton;
		private final IntConsumer onClick;
		/** The console of what is shown. */
		public ConsoleBase<?> console;
		/** Kind and index of what is shown. */
		public int kind;
		public int index;

		public Header(Context context, IntConsumer onClick, ConsoleBase<?> console) {
			super(context);
			this.onClick = onClick;
			this.console = console;
			// offset.y is set to the header height before the button is added.
			offset.y = Metrics.headerHeight;
			nameButton = new ChannelButton(context, "");
			nameButton.listener = this;
			addChild(nameButton);
		}

		/** Shows the name and colour of the channel. */
		public final void setChannel(Channel channel, ConsoleBase<?> console) {
			this.console = console;
			// A null channel leaves index as it was, so a click still reports the index shown
			// before. kind is never changed here.
			if (channel != null) {
				index = channel.routeInfo.index;
			}
			nameButton.setChannel(channel);
		}

		/** Shows an entry without a channel: its label, with the given colour (null for the style's). */
		public final void setChannelInfo(String label, int kind, int index, Property<Integer> color, ConsoleBase<?> console) {
			this.console = console;
			this.kind = kind;
			this.index = index;
			// The label is shown as given, for an entry without a channel.
			nameButton.bindLabel(DataAdapter.named(label));
			nameButton.setColor(color);
			nameButton.setVisible(true);
		}

		@Override
		public final void onClick(int slot) {
			// Only index is reported; kind and the clicked slot are not passed on.
			onClick.accept(index);
		}

		@Override
		public final void layoutChildren() {
			// The button fills the whole header.
			nameButton.setBounds(x, y, width, height);
		}
	}
}
