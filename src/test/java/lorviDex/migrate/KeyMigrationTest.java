package lorviDex.migrate;

import lorviDex.devson.DevsonObject;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** Preset key migrations: legacy insert keys to slot form, eq/gate/dyn keys to star form. */
class KeyMigrationTest {

    /**
     * Each given key gets its 1-based position as value, so an expected 2 means the second key
     * given; the new group is attached to the parent and returned.
     */
    private static DevsonObject group(DevsonObject parent, String key, String... ints) {
        DevsonObject g = new DevsonObject();
        for (int i = 0; i < ints.length; i++) g.putInt(ints[i], i + 1);
        parent.putGroup(key, g);
        return g;
    }

    @Test
    void insertPrefixesMapToSlotZeroOrOne() {
        // "postIns" goes to slot 1 like "insb", and a key already in slot form comes back
        // unchanged.
        assertEquals("insX.0.on", InsertKeyMigration.normalizeInsertKey("ins.on"));
        assertEquals("insX.1.on", InsertKeyMigration.normalizeInsertKey("insb.on"));
        assertEquals("insX.1.gain", InsertKeyMigration.normalizeInsertKey("postIns.gain"));
        assertEquals("insX.0.on", InsertKeyMigration.normalizeInsertKey("insX.0.on"));
    }

    @Test
    void renamedInsertSourcesMoveUnderReturnUnlessReturnIsTheLegacyName() {
        DevsonObject root = new DevsonObject();
        DevsonObject ins = group(root, "insert");
        DevsonObject mixer = group(ins, "mixer", "ins.src", "insb.srcGrp", "insX.1.src");
        // In "generic", "ins.ret" lands on insX.0.rtn.src, while "insb.src" stays a plain source
        // at insX.1.src, unlike the mixer's sources above.
        DevsonObject generic = group(ins, "generic", "ins.ret", "insb.src");
        new InsertKeyMigration().migrate(root);
        assertEquals(1, mixer.getInt("insX.0.rtn.src", -1));
        assertEquals(2, mixer.getInt("insX.1.rtn.srcGrp", -1));
        assertEquals(3, mixer.getInt("insX.1.src", -1));
        assertNull(mixer.getValue("ins.src"));
        assertEquals(1, generic.getInt("insX.0.rtn.src", -1));
        assertEquals(2, generic.getInt("insX.1.src", -1));
        // A root with no "insert" group must pass without throwing.
        new InsertKeyMigration().migrate(new DevsonObject());
    }

    @Test
    void eqKeysTakeStarsAndRawPrefixesAreDropped() {
        DevsonObject root = new DevsonObject();
        DevsonObject eq = group(root, "eq");
        group(eq, "preampFilters", "filters.1.gain");
        group(eq, "generic", "band.2.freq", "rawEq.1.q", "plain");
        group(eq, "mixer", "rawEq.q");
        // "raw.x" has no recognized raw prefix, so it only takes a star ("raw*x").
        group(group(root, "gate"), "mixer", "rawGate.thr", "raw.x");
        group(group(root, "dyn"), "mixer", "rawDyn.thr");
        new EqKeyMigration().migrate(root);
        assertEquals(1, root.getGroup("eq").getGroup("preampFilters").getInt("1*gain", -1));
        DevsonObject gen = root.getGroup("eq").getGroup("generic");
        assertEquals(1, gen.getInt("band*2*freq", -1));
        assertEquals(3, gen.getInt("plain", -1));
        // Two entries left proves "rawEq.1.q" was dropped, not renamed.
        assertEquals(2, gen.size());
        assertEquals(1, root.getGroup("eq").getGroup("mixer").getInt("q", -1));
        DevsonObject gate = root.getGroup("gate").getGroup("mixer");
        assertEquals(1, gate.getInt("thr", -1));
        assertEquals(2, gate.getInt("raw*x", -1));
        assertEquals(1, root.getGroup("dyn").getGroup("mixer").getInt("thr", -1));
    }
}
