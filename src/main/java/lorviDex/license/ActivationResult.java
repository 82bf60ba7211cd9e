package lorviDex.license;

import lorviDex.model.License;

/**
 * Outcome of activate: the parsed license and whether it passed hardware verification.
 */
public final class ActivationResult{
    public final License license;

    /** True if the activation was successful, false if the hardware id was missing or did not match */
    public final boolean newlyActivated;

    public ActivationResult(final License license, final boolean newlyActivated){
        this.license = license;
        this.newlyActivated = newlyActivated;
    }
}
