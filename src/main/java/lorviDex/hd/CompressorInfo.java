package lorviDex.hd;

/**
 * Address names of a channel's compressor: the path prefix and the name of each parameter below
 * it. Callers join prefix and name with "/".
 */
public abstract class CompressorInfo {

	/** The sidechain filter of the compressor, or null when it has none. */
	public AuxInfo aux;

	/** Path prefix of the compressor, without a trailing slash. */
	public abstract String getPrefix();

	/** Name of the model (type) selector. */
	public abstract String getName();

	/** Name of the on switch. */
	public abstract String getEnabled();

	/**
	 * Attack and release are, like the others, names below the prefix without a leading slash.
	 */
	public abstract String getAttack();

	public abstract String getRelease();

	/** Name of the gain (make-up level). */
	public abstract String getGain();

	/**
	 * Threshold and ratio are names only; the caller joins them to getPrefix() with "/".
	 */
	public abstract String getThreshold();

	public abstract String getRatio();

	/** Name of the automatic make-up switch. */
	public abstract String getMakeup();

	/** Name of the sidechain on switch. */
	public abstract String isSideChainEnabled();

	/** Name of the dry (unprocessed) mix level. */
	public abstract String getLevel();

	/** Name of the wet (processed) mix level. */
	public abstract String getPath();
}
