package lorviDex.faders;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.label2.TextLabel;
import lorviDex.layout8.WeightedLayout;
import lorviDex.track.TrackSource;

/**
 * The header beside a layer's strip list: a title over a subtitle, as {@link #update} gives them.
 */
public final class LayerHeader extends BaseWidget {
	/** The track source the header stands beside. */
	public final TrackSource host;
	private final TextLabel title;
	private final TextLabel subtitle;

	public LayerHeader(Context context, TrackSource host) {
		super(context);
		this.host = host;
		// Both labels start empty until update sets their text.
		title = new TextLabel(context, "");
		subtitle = new TextLabel(context, "");
		addChild(title);
		addChild(subtitle);
	}

	/** Shows the title and subtitle; null shows none. */
	public void update(String title, String subtitle) {
		this.title.setText(title == null ? "" : title);
		this.subtitle.setText(subtitle == null ? "" : subtitle);
	}

	@Override
	public void layout(float x, float y, float width, float height) {
		// A new column on each layout. Equal weights give the title and the subtitle equal shares.
		WeightedLayout column = new WeightedLayout(1);
		column.addChild(title, 1.0f);
		column.addChild(subtitle, 1.0f);
		column.pack();
		column.place(x, y, width, height);
	}
}
