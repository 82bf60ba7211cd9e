package lorviDex.meterviews;

import lorviDex.rta.RtaState;

/**
 * The analyser of the patch editor's console: the plain analyser state (its meter levels are
 * filled by the console's meter protocol). No source choices of it are declared.
 */
public final class DefaultMeterView extends RtaState {

	public DefaultMeterView() {
		super();
	}
}
