package lorviDex.providers;

import lorviDex.data.DataAdapter;
import lorviDex.rta.RtaState;

/**
 * The analyser of a console that chooses its measured source from options of its own (such as
 * the left or right side of the selected channel), rather than following a console value: an
 * {@link RtaState} whose source selection starts at 0.
 */
public class SourceProvider extends RtaState {

	/** An analyser of the usual 31 bands. */
	public SourceProvider() {
		// The default band count comes from RtaState's BANDS.
		this(BANDS);
	}

	/** An analyser of the given number of bands. */
	public SourceProvider(int bands) {
		// The source selection is a fixed value starting at 0, not bound to any console value.
		super(bands, DataAdapter.ofValue(0));
	}
}
