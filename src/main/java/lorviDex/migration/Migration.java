/*
 * Defines single-key rewrite steps that run on a DevsonObject settings tree. Each class here takes
 * its key through BaseMigration and reads or changes only that key in migrate. ModelMigration
 * groups these steps under a version number, and MigrationRunner runs the groups.
 */
package lorviDex.migration;

import lorviDex.devson.DevsonObject;
import lorviDex.devson.DevsonValue;

public interface Migration {
  public void migrate(DevsonObject root);

  public abstract class BaseMigration implements Migration {
    protected final String key;

    public BaseMigration(String key) {
      this.key = key;
    }
  }

  public final class BooleanMigration extends BaseMigration {
    public BooleanMigration(String key) {
      super(key);
    }

    @Override
    public final void migrate(DevsonObject root) {
      // def is true only for a positive stored int and is the fallback for getBoolean. The result
      // is written back as int 1 or 0, so later reads of this key see an int.
      boolean def = root.getInt(key, 0) > 0;
      boolean n = root.getBoolean(key, def);
      root.putInt(key, n ? 1 : 0);
    }
  }

  public final class ValueRemap extends BaseMigration {
    private final int oldValue, newValue;

    public ValueRemap(String key, int oldValue, int newValue) {
      super(key);
      this.oldValue = oldValue;
      this.newValue = newValue;
    }

    @Override
    public final void migrate(DevsonObject root) {
      // Because oldValue is also the default, a missing key is remapped too. For example, with
      // ("knobClick", 1, 0), a missing key or a stored 1 becomes 0, and a stored 2 stays.
      int o = root.getInt(key, oldValue);

      if (o == oldValue)
        root.putInt(key, newValue);
    }
  }

  public final class IntSettingMigration extends BaseMigration {
    private final Setter<Integer> setter;

    public IntSettingMigration(String key, Setter<Integer> setter) {
      super(key);
      this.setter = setter;
    }

    @Override
    public final void migrate(DevsonObject root) {
      DevsonValue  value = root.getValue(key);
      // An absent key leaves the setter uncalled, so its target keeps its value.
      if (value == null)
        return;

      // Flag 2 marks a float item, flag 8 a string item, otherwise an integer
      int newValue = (value.flags & 2) != 0 ?
          (int) ((float) value.items.get(0)) :
          ((value.flags & 8) != 0 ?
              Integer.parseInt((String) value.items.get(0)) : value.getItemAs(0, Integer.class));
      // The float cast truncates toward zero, so 2.7 gives 2. A non-numeric string makes parseInt
      // throw NumberFormatException.
      setter.set(newValue);
    }
  }

  /** Adds the property with a default value if it doesn't exist */
  public final class DefaultBoolMigration extends BaseMigration {
    private final boolean defaultValue;

    public DefaultBoolMigration(String key) {
      super(key);
      // This constructor always uses false, so a missing key is written as false.
      this.defaultValue = false;
    }

    @Override
    public final void migrate(DevsonObject root) {
      // An existing value of any type is left unchanged.
      DevsonValue value = root.getValue(key);
      if (value == null)
        root.putBoolean(key, defaultValue);
    }
  }

  interface Setter<T> {
    void set(T value);
  }
}
