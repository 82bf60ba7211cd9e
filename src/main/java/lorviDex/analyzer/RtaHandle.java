package lorviDex.analyzer;

/**
 * The analyser a firmware target builds for its console (see SqModel.createRtaHandle): the
 * console returns it from createRta, so it hangs under "rta" like any RtaState. Each firmware
 * release picks its own kind, e.g. a fixed 31-band level source for older releases and a
 * PAFL-routed source with a source selector for later ones.
 */
public abstract class RtaHandle extends Analyzer {
}
