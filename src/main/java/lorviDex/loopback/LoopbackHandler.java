package lorviDex.loopback;

import lorviDex.rta.RtaState;

/**
 * The real-time analyser of a console that has no analyser settings of its own: a third-octave
 * spectrum and graphic EQ levels, and a source selection kept in the app.
 */
public final class LoopbackHandler extends RtaState {

	public LoopbackHandler() {
		// Adds no state or behaviour of its own; everything comes from RtaState.
		super();
	}
}
