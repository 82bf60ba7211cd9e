package lorviDex.descriptor;

/**
 * Where the parameters of a module's input or output stage live: a base path, and the keys of its
 * on switch and gain under it. A parameter's address is basePath() + "/" + key.
 */
public interface DataRecord {

	/**
	 * Joined to each key with "/": base "ch/1" and key "on" give "ch/1/on".
	 */
	String basePath();

	String onKey();

	String gainKey();

	/** Numeric key of the stage's low cut selector; 0 or less when the stage has none. */
	int lowCutKey();
}
