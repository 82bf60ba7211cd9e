package lorviDex.launcher;

/**
 * Told when App.rescale has rebuilt the screens for the new scale.
 */
public interface RescaleListener {

	/**
	 * Called after the screens are rebuilt, so the new scale already applies.
	 */
	void rescaled();

}
