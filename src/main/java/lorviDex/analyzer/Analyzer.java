package lorviDex.analyzer;

import lorviDex.rta.RtaState;

/**
 * The real-time analyser a console builds for itself in createRta: an RtaState whose source
 * selection and band data the console's own subclass feeds. It hangs under "rta" like any
 * RtaState.
 */
public abstract class Analyzer extends RtaState {
}
