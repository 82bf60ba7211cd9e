package lorviDex.modes;

import lorviDex.mode.ModeNames;

/**
 * Mode names with the usual labels; a console model that names a mode differently overrides its
 * label.
 */
public abstract class ModeNamesBase implements ModeNames {

    @Override
    public String getFollowLabel() {
        // The usual label; a model naming its follow mode differently overrides this.
        return "Follow";
    }

    @Override
    public String getSoloLabel() {
        return "Solo";
    }
}
