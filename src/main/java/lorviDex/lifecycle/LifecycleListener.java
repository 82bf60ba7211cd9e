package lorviDex.lifecycle;

/**
 * Told when the object it watches is set back to its start state and when it is let go.
 */
public interface LifecycleListener {

	/** The watched object was set back to its start state. */
	void reset();

	/** The watched object was released; no more calls follow. */
	void release();
}
