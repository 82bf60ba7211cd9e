package lorviDex.rta;

import lorviDex.analyzer.RtaHandle;

/**
 * An analyser whose measured source the console sets; all of it lives in {@link RtaHandle}, which
 * the consoles' analysers extend.
 */
public abstract class RtaSource extends RtaHandle {
}
