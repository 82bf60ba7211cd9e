package lorviDex.dynamics9;

import lorviDex.binding5.PropertyChain;
import lorviDex.linking.LinkedPair;
import lorviDex.observe.Property;
import lorviDex.send2.SendParam;

/**
 * One send of a channel strip as the fader section builds it: besides the send's own level, on,
 * pan and tap it keeps the level that is shown, the control a level change goes through and, for
 * a stereo strip on a mono bus, the link between the levels of both sides.
 */
public final class SendControl extends SendParam {
	/** Keeps the levels of both sides in step; null unless the strip is stereo on a mono bus. */
	public PropertyChain<Float> stereoLevels;
	/** The level the send shows. */
	public Property<Float> displayLevel;
	/** The pair of side levels; null when the send level is used directly. */
	public LinkedPair levelLink;
	/** The property a level change goes through. */
	public Property<Float> levelControl;

	/**
	 * Only the index is set; the four fields stay null until the fader section fills them.
	 */
	public SendControl(int index) {
		super(index);
	}

	/** Links or unlinks the side levels; a send without a pair has nothing to link. */
	public void setLinked(boolean linked) {
		// levelLink is null unless the send uses a side pair, so the call is skipped rather than
		// failing; stereoLevels is not touched.
		if (levelLink != null)
			levelLink.setLinked(linked);
	}
}
