package lorviDex.panels;

import lorviDex.module.ModuleBase;
import lorviDex.rta.RtaState;

/**
 * The real-time analyser of a module console. Nothing in the program gives how the console reports
 * its spectrum, so it is the plain analyser state: a third-octave spectrum and level array
 * ({@link RtaState#BANDS} bands) that stay at their initial levels, with the source, mode and
 * pre/post settings the RTA views bind to.
 */
public final class ModuleAnalyzer extends RtaState {

    /**
     * The console is not kept; the state is the same for every console.
     */
    public ModuleAnalyzer(ModuleBase console) {
        super();
    }
}
