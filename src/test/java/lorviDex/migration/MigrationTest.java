package lorviDex.migration;

import lorviDex.devson.DevsonObject;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/** Settings model migration: pending steps by stored version, and the value rewrites. */
class MigrationTest {

    @Test
    void runnerAppliesOnlyNewerStepsInVersionOrderAndStampsTheLatest() {
        List<Integer> ran = new ArrayList<>();
        MigrationRunner r = new MigrationRunner();
        // Steps are added out of order (3, 1, 2); each records its version when it runs.
        for (int v : new int[] {3, 1, 2}) r.addStep(new ModelMigration(v).addMigration(o -> ran.add(v)));
        DevsonObject o = new DevsonObject();
        // A fresh object has no "modelVersion", so every step is pending.
        r.runMigrations(o);
        assertEquals(List.of(1, 2, 3), ran);
        assertTrue(r.migrated);
        assertEquals(3, o.getInt("modelVersion", -1));
        ran.clear();
        o.putInt("modelVersion", 2);
        r.runMigrations(o);
        assertEquals(List.of(3), ran);
        // At version 3 nothing is pending, so this run reports no migration.
        r.runMigrations(o);
        assertFalse(r.migrated);
        DevsonObject saved = new DevsonObject();
        // The latest step's version is written to an object that never went through a migration.
        r.stampVersion(saved);
        assertEquals(3, saved.getInt("modelVersion", -1));
    }

    @Test
    void booleanRemapAndDefaultMigrationsRewriteStoredValues() {
        DevsonObject o = new DevsonObject();
        o.putBoolean("b1", true);
        o.putInt("b2", 2);
        o.putInt("r1", 1);
        o.putInt("r2", 5);
        o.putBoolean("d", true);
        new Migration.BooleanMigration("b1").migrate(o);
        // An int 2 also ends as 1.
        new Migration.BooleanMigration("b2").migrate(o);
        // Only a stored 1 becomes 0: r2's 5 is kept, and the missing r3 ends as 0.
        for (String k : new String[] {"r1", "r2", "r3"}) new Migration.ValueRemap(k, 1, 0).migrate(o);
        new Migration.DefaultBoolMigration("d").migrate(o);
        // A missing key is written as false; an existing true stays.
        new Migration.DefaultBoolMigration("d2").migrate(o);
        assertEquals(1, o.getInt("b1", -1));
        assertEquals(1, o.getInt("b2", -1));
        assertEquals(0, o.getInt("r1", -1));
        assertEquals(5, o.getInt("r2", -1));
        assertEquals(0, o.getInt("r3", -1));
        assertTrue(o.getBoolean("d", false));
        assertFalse(o.getBoolean("d2", true));
    }

    @Test
    void intSettingReadsFloatStringOrIntAndSkipsMissingKeys() {
        DevsonObject o = new DevsonObject();
        o.putFloat("f", 2.7f);
        o.putString("s", "5");
        o.putInt("i", 7);
        List<Integer> got = new ArrayList<>();
        // 2.7f gives 2 (truncated, not rounded); the missing "x" never reaches the consumer.
        for (String k : new String[] {"f", "s", "i", "x"}) new Migration.IntSettingMigration(k, got::add).migrate(o);
        assertEquals(List.of(2, 5, 7), got);
    }
}
