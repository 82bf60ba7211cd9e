package lorviDex.record;

import lorviDex.command.NameRecord;
import lorviDex.param.NamedParam;

/**
 * The named-path record (registry index 13), which the path resolver fills and sends as a
 * {@link NamedParam}. It is also registered at index 21, which the preset manager casts to a
 * {@link NameRecord} to set the preset group, so it is one.
 */
public final class LevelRecord extends NameRecord {

    /**
     * Extends the imported command.NameRecord, not this package's NameRecord, so the preset
     * manager's cast succeeds.
     */
    public LevelRecord(byte type, int id) {
        super(type, id);
    }
}
