package lorviDex.rta;

import lorviDex.follow.FollowMode;

/**
 * Follow mode identified by the code "PAFL"; the display name is what users see.
 */
public final class RtaFollowType extends FollowMode {

    @Override
    public final String getDisplayName() {
        return "RTA follow";
    }

    @Override
    public final String getCode() {
        return "PAFL";
    }
}
