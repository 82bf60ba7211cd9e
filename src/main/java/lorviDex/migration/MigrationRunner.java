/*
 * Collects versioned steps and, on a DevsonObject, runs those whose version is above its stored
 * "modelVersion", in ascending order. stampVersion can then mark the object with the highest
 * version added.
 */
package lorviDex.migration;

import lorviDex.devson.DevsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MigrationRunner {
  private final List<ModelMigration> steps = new ArrayList<>();
  public boolean migrated;
  private int maxVersion = 0;

  public final void addStep(ModelMigration migration) {
    steps.add(migration);
    // maxVersion stays 0 when no step is added.
    maxVersion = Math.max(migration.version, maxVersion);
  }

  public final void runMigrations(DevsonObject obj) {
    migrated = false;
    // Sorting lets steps apply oldest first, whatever order addStep received them in.
    Collections.sort(steps, (a, b) -> Integer.compare(a.version, b.version));
    int version = obj.getInt("modelVersion", 0);
    // The version is read once, before the loop. With a stored 2 and steps 1 to 5, only steps 3, 4
    // and 5 run.
    for (ModelMigration migration : steps)
      if (migration.isOlderThan(version)) {
        migrated = true;
        migration.apply(obj);
      }
  }

  public final void stampVersion(DevsonObject obj) {
    // Mark as the latest (current) version
    obj.putInt("modelVersion", maxVersion);
  }
}
