package lorviDex.rta;

import lorviDex.modes.ModeNamesBase;

/**
 * Mode names whose follow label is "RTA follow" and whose solo label is "PAFL".
 */
public final class RtaFollowType extends ModeNamesBase {

    @Override
    public final String getFollowLabel() {
        return "RTA follow";
    }

    @Override
    public final String getSoloLabel() {
        return "PAFL";
    }
}
