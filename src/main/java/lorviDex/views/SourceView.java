package lorviDex.views;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.channel5.Channel;
import lorviDex.label2.TextLabel;
import lorviDex.layout8.FlexLayout;
import lorviDex.strip.FaderLayout;
import lorviDex.ui3.Metrics;
import lorviDex.widget2.LayoutItem;

/**
 * Strip view of where a channel's signal comes from and where it goes: the source above, the
 * destination below ("-> name"); a channel without a given source shows itself as the source.
 */
public final class SourceView extends BaseWidget {
	/** The two labels, laid out for the strip they are shown in. */
	public final Content content;

	public SourceView(Context context) {
		super(context);
		content = new Content(context);
		addChild(content);
	}

	/** Takes the layout of the strip the view is shown in. */
	public void configure(FaderLayout config) {
		content.layout = config;
	}

	/** Shows the source and destination of the strip's target for the channel. */
	public void update(Channel source, Channel destination, Channel channel) {
		// With no source, the channel itself is shown as the source. With neither, the label is
		// empty.
		Channel from = source != null ? source : channel;
		content.source.setText(from != null ? from.toString() : "");
		// String concatenation uses the destination channel's toString(), the same text the source
		// label gets.
		content.destination.setText(destination != null ? "-> " + destination : "");
		// Hidden when there is no destination, so Content's layout leaves it out and the source
		// has the column alone.
		content.destination.setVisible(destination != null);
	}

	@Override
	public void layout(float x, float y, float width, float height) {
		content.setBounds(x, y, width, height);
	}

	/** The source and destination labels, one above the other. */
	public static final class Content extends BaseWidget {
		/** The layout of the strip the labels are shown in. */
		public FaderLayout layout;
		final TextLabel source;
		final TextLabel destination;

		Content(Context context) {
			super(context);
			source = new TextLabel(context, "");
			destination = new TextLabel(context, "");
			addChild(source);
			addChild(destination);
		}

		@Override
		public LayoutItem createLayout() {
			// The column is rebuilt on each call from the destination's visibility, which update()
			// sets.
			FlexLayout column = new FlexLayout(2, Metrics.gap);
			column.add(source);
			if (destination.isVisible()) {
				column.add(destination);
			}
			return column.getLayout();
		}
	}
}
