package lorviDex.descriptor;

/**
 * Where the parameters of a console's low/high cut filter block live: a base path, and the key of
 * each parameter under it. A parameter's address is basePath() + "/" + key.
 */
public interface FilterDescriptor {

	String basePath();

	/** Key of the filter block's on switch. */
	String onKey();

	/** Key of the low cut frequency. */
	String lowCutKey();

	/** Key of the high cut frequency. */
	String highCutKey();

	/** Key of the mode parameter that switches between the hi/lo sections (0) and the notch (1). */
	String getSourceId();

	/** Key of the filter type of the low section. */
	String getFilterTypeId();

	/** Key of the filter type of the high section. */
	String getSecondFilterId();

	/** Key of the notch frequency. */
	String getNotchFreqId();
}
