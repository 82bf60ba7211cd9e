package lorviDex.mixer7;

import java.util.ArrayList;
import java.util.List;

/**
 * A palette whose PEQ preset names come from {@link #getPresetNames()}.
 */
public abstract class PaletteBase extends TrackFactory {

	/** The PEQ preset names; none unless a subclass lists some. */
	public List<String> getPresetNames() {
		return new ArrayList<>();
	}

	/**
	 * Sends the palette's preset names through getPresetNames, so subclasses override that
	 * instead.
	 */
	@Override
	public List<String> getPeqStyles() {
		return getPresetNames();
	}
}
