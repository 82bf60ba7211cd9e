package lorviDex.io;

/**
 * A console engine (client) that may record to the console's USB drive, as the routing console
 * asks it when the engine is not ready.
 */
public interface LiveEngine {

	/** Whether the console can record to its USB drive now. */
	boolean canRecord();
}
