package lorviDex.descriptor;

/**
 * Where the parameters of a console's parametric EQ block live: a base path, and the key of each
 * parameter under it (the band's parameters by band index). A parameter's address is
 * basePath() + "/" + key.
 */
public interface EqDescriptor {

	String basePath();

	/** Key of the EQ's on switch. */
	String onKey();

	String frequencyKey(int band);

	String gainKey(int band);

	String qKey(int band);

	/** Key of the filter type of a band that has one. */
	String typeKey(int band);
}
