package lorviDex.label2;

import lorviDex.app.Context;
import lorviDex.binding7.Track;

/**
 * The label of one row of a routing table: it shows the name of the row's track (e.g. "Kick L")
 * and follows it while the name changes.
 */
public final class RouteRow extends TextLabel {

	private Track track;

	public RouteRow(Context context) {
		super(context, "");
	}

	/** Shows the track's display name; a track without one hides the label. */
	public final void setTrack(Track track) {
		this.track = track;
		// A null track is handled like a track without a name. The track is stored first, so
		// getTrack matches what is shown.
		bindText(track == null ? null : track.getDisplayName());
	}

	public final Track getTrack() {
		return track;
	}
}
