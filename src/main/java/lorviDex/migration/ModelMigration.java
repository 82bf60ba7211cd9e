package lorviDex.migration;

import lorviDex.devson.DevsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Bundles the migrations of one model version, which are applied together and then stamped.
 */
public final class ModelMigration {
  protected final int version;
  private final List<Migration> migrations = new ArrayList<>();

  public ModelMigration(int version) {
    this.version = version;
  }

  public final ModelMigration addMigration(Migration m) {
    migrations.add(m);
    return this;
  }

  /**
   * Returns true only when the stored version is below this step's version. For example, stored 2
   * against step 3 gives true, and stored 3 gives false.
   */
  public final boolean isOlderThan(int version) {
    if (version < this.version)
      return true;
    return false;
  }

  public final void apply(DevsonObject obj) {
    for (Migration m : migrations)
      m.migrate(obj);

    // The stamp is written only after every migration has run in insertion order.
    obj.putInt("modelVersion", version);
  }
}
