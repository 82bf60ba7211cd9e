package lorviDex.record;

import lorviDex.param.NamedParam;

/**
 * The named-path record (registry index 13), which the path resolver fills and sends as a
 * {@link NamedParam}.
 */
public final class LevelRecordV2 extends NamedParam {

    /**
     * Group and id pass unchanged to NamedParam.
     */
    public LevelRecordV2(byte type, int id) {
        super(type, id);
    }
}
