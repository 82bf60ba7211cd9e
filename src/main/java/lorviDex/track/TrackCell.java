package lorviDex.track;

import lorviDex.alignment.Alignment;
import lorviDex.all.GroupBatch;
import lorviDex.app.Context;
import lorviDex.geom.FloatRect;
import lorviDex.label2.TextLabel;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.playback.TrackInfo;
import lorviDex.ui3.IndexedListener;
import lorviDex.widget3.BindableButton;

/**
 * A list cell for one track of a player: the track title on top and, below it, a second row with
 * the name shared by all cells of the list (e.g. the player's source). A click is reported with the
 * cell's slot and its track to {@link #listener}.
 */
public final class TrackCell extends BindableButton {

	public final TrackInfo track;

	/** Second row; hidden when the list has no shared name. */
	public final TextLabel nameRow;

	/** The shared name shown in the second row; the cell only reads it. */
	public Property<String> nameSource;

	/** Pushes the shared name into the second row; added to {@link #nameSource} by the list owner. */
	public final NameListener nameListener = new NameListener();

	/** Told the slot and the track when the cell is clicked. */
	public IndexedListener<Object> listener;

	public TrackCell(Context context, TrackInfo track) {
		super(context, track == null ? "" : track.getName());
		this.track = track;
		nameRow = new TextLabel(context, "", Alignment.LEFT, 1);
	}

	/** Shows the given title in the first row. */
	public final void setTitle(String title) {
		setLabelText(title == null ? "" : title);
	}

	@Override
	protected void layoutContent() {
		FloatRect margin = defaultMargin();
		margin.add(this.layout);
		float left = x + margin.left;
		float top = y + margin.top;
		float innerWidth = width - margin.left - margin.right;
		float innerHeight = height - margin.top - margin.bottom;
		if (!nameRow.isVisible()) {
			label.setBounds(left, top, innerWidth, innerHeight);
			return;
		}
		// The title takes the upper half, the shared name the lower half.
		float half = innerHeight * 0.5f;
		label.setBounds(left, top, innerWidth, half);
		nameRow.setBounds(left, top + half, innerWidth, innerHeight - half);
	}

	@Override
	public void draw(GroupBatch canvas, float parentAlpha) {
		super.draw(canvas, parentAlpha);
		if (visible && nameRow.isVisible())
			nameRow.draw(canvas, parentAlpha);
	}

	@Override
	public void onClick(int slot) {
		super.onClick(slot);
		if (listener != null)
			listener.onItem(this.slot, track);
	}

	@Override
	public void dispose() {
		// The shared name is only listened to, never owned, so only the listener is taken off.
		if (nameSource != null)
			nameSource.removeListener(nameListener);
		nameRow.dispose();
		super.dispose();
	}

	public final class NameListener implements DataListener<String> {

		/** Shows the given name in the second row. */
		public final void update(String name) {
			nameRow.setText(name == null ? "" : name);
		}

		@Override
		public final void dataChanged(String newValue, Object origin) {
			update(newValue);
		}
	}
}
