package lorviDex.sidechain;

/**
 * Where the side-chain parameters of a channel live on the console: a base path, and below it
 * the path of each parameter. A model builder joins them as base + "/" + parameter path.
 */
public interface SideChainInfo {

    /** Path of the side-chain block. */
    String basePath();

    /** Path of the mode (which side-chain view is active). */
    String modePath();

    /** Path of the on switch. */
    String enablePath();

    /** Path of the level of band {@code band}. */
    String levelPath(int band);

    /**
     * Id of the parametric band {@code band}, used as its level path; 0 for band 0 means the
     * side chain has no parametric view.
     */
    int bandId(int band);

    String frequencyPath(int band);

    String gainPath(int band);

    String bandEnablePath(int band);

    /** Path of the second value of a filter band (slope). */
    String secondaryPath(int band);

    /** Path of the type of a filter band. */
    String typePath(int band);
}
