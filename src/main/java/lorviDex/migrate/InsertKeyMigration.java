/*
 * Renames insert keys in the insert group's mixer and generic maps from the legacy ins., insb. and
 * postIns. prefixes to the insX.0 and insX.1 form. It then renames the routing suffixes of those
 * renamed keys to rtn.src and rtn.srcGrp. Keys already in the new form are left alone.
 */
package lorviDex.migrate;

import lorviDex.devson.DevsonObject;
import lorviDex.devson.DevsonValue;
import lorviDex.migration.Migration;
import lorviDex.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class InsertKeyMigration implements Migration {
  @Override
  public final void migrate(DevsonObject root) {
    DevsonObject inserts;
    if ((inserts = root.getGroup("insert")) == null)
      return;
    migrateMixer(inserts.getGroup("mixer"));
    migrateMixer(inserts.getGroup("generic"));
  }

  private static void migrateMixer(DevsonObject group) {
    if (group == null)
      return;
    HashMap<String,DevsonValue> updates = new HashMap<>();
    for (var it = group.values.entrySet().iterator(); it.hasNext();) {
      Map.Entry<String,DevsonValue> e;
      String newKey;
      // Changed keys are removed through the iterator, which avoids a
      // ConcurrentModificationException, and are held in updates. The putAll at the end replaces
      // any existing entry with the same new key.
      if (!(newKey = normalizeInsertKey((e = it.next()).getKey())).equals(e.getKey())) {
        it.remove();
        updates.put(newKey, e.getValue());
      }
    }
    // One scheme applies to the whole group. If the renamed keys include "insX.0.ret", the .ret
    // and .retGrp keys become return sources; otherwise .src and .srcGrp do. For example,
    // "ins.ret" becomes "insX.0.ret" and then "insX.0.rtn.src".
    if (updates.get("insX.0.ret") == null)
      renameSourceKeys(updates);
    else
      renameReturnKeys(updates);
    group.values.putAll(updates);
  }

  private static void renameSourceKeys(HashMap<String,DevsonValue> updates) {
    renameKeySuffix(updates, ".src", ".rtn.src");
    renameKeySuffix(updates, ".srcGrp", ".rtn.srcGrp");
  }

  private static void renameReturnKeys(HashMap<String,DevsonValue> updates) {
    renameKeySuffix(updates, ".ret", ".rtn.src");
    renameKeySuffix(updates, ".retGrp", ".rtn.srcGrp");
  }

  private static void renameKeySuffix(HashMap<String,DevsonValue> updates, String oldSuffix, String newSuffix) {
    // Renames are collected first and applied after the key scan, since changing the map while
    // iterating its key set would fail.
    List<Pair<String,String>> renames = new ArrayList<>();
    String k;
    for (var it = updates.keySet().iterator(); it.hasNext();)
      if ((k = it.next()).endsWith(oldSuffix)) {
        String prefix = k.substring(0, k.length() - oldSuffix.length());
        renames.add(new Pair<>(k, prefix + newSuffix));
      }
    for (var it = renames.iterator(); it.hasNext();) {
      Pair<String,String> r;
      DevsonValue v = updates.remove((r = it.next()).first);
      updates.put(r.second, v);
    }
  }

  /**
   * Maps the legacy insert key prefixes ({@code ins.}, {@code insb.}, {@code postIns.}) to the
   * {@code insX.0.} / {@code insX.1.} form. Any other key is returned unchanged.
   */
  public static String normalizeInsertKey(String key) {
    if (key.startsWith("ins."))
      return new StringBuilder("insX.0.").append(key.substring(4)).toString();
    if (key.startsWith("insb."))
      return new StringBuilder("insX.1.").append(key.substring(5)).toString();
    if (key.startsWith("postIns."))
      return new StringBuilder("insX.1.").append(key.substring(8)).toString();
    return key;
  }
}
