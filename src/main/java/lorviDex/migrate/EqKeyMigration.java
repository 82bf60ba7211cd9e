/*
 * Rewrites old processing key names in a preset tree. The gate, dyn and eq mixer groups lose their
 * raw prefixes, and keys in eq preampFilters and generic move from dot-separated to star-separated
 * indices. Each rewritten group is built as a new object and put back under the same name; absent
 * groups are skipped.
 */
package lorviDex.migrate;

import lorviDex.devson.DevsonObject;
import lorviDex.devson.DevsonValue;
import lorviDex.migration.Migration;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public final class EqKeyMigration implements Migration {

  public EqKeyMigration() {}

  @Override
  public final void migrate(DevsonObject root) {
    DevsonObject gate;
    DevsonObject gateMixer;
    if ((gate = root.getGroup("gate")) != null && (gateMixer = gate.getGroup("mixer")) != null)
      gate.putGroup("mixer", stripRawPrefixes(gateMixer));
    DevsonObject dyn;
    DevsonObject dynMixer;
    if ((dyn = root.getGroup("dyn")) != null && (dynMixer = dyn.getGroup("mixer")) != null)
      dyn.putGroup("mixer", stripRawPrefixes(dynMixer));
    DevsonObject eqGroup;
    if ((eqGroup = root.getGroup("eq")) != null) {
      DevsonObject preamp = new DevsonObject();
      Map.Entry<String,DevsonValue> preampEntry;
      DevsonObject ppOld;
      if ((ppOld = eqGroup.getGroup("preampFilters")) != null) {
        // Drops "filters." and turns every remaining dot into a star, so "filters.1.freq" becomes
        // "1*freq".
        for (Iterator<Entry<String,DevsonValue>> it = ppOld.iterator(); it.hasNext();)
          preamp.putValue((preampEntry = (Map.Entry<String,DevsonValue>)it.next()).getKey()
              .replace("filters.", "").replace(".", "*"), preampEntry.getValue());
        eqGroup.putGroup("preampFilters", preamp);
      }
      DevsonObject genItems;
      Map.Entry<String,DevsonValue> genericEntry;
      if ((genItems = eqGroup.getGroup("generic")) != null) {
        DevsonObject gen = new DevsonObject();
        String key;
        // Only the first index gets stars, because the lazy first group stops at the first
        // dot-number-dot and the last group takes the rest: "a.1.b.2.c" becomes "a*1*b.2.c". Keys
        // that start with "rawEq" after rewriting are dropped.
        for (Iterator<Entry<String,DevsonValue>> it = genItems.iterator(); it.hasNext();)
          if (!(key = (genericEntry = (Map.Entry<String,DevsonValue>)it.next()).getKey().replaceAll("(.+?)\\.(\\d+)\\.(.+)",
              "$1*$2*$3")).startsWith("rawEq"))
            gen.putValue(key, genericEntry.getValue());

        eqGroup.putGroup("generic", gen);
      }
      root.putGroup("eq", eqGroup);
      DevsonObject mixG;
      if ((mixG = eqGroup.getGroup("mixer")) != null)
        eqGroup.putGroup("mixer", stripRawPrefixes(mixG));
    }
  }

  /**
   * String replace removes these markers wherever they occur, not only at the start: "rawEq.q"
   * becomes "q" and "raw.gain" becomes "raw*gain".
   */
  private static DevsonObject stripRawPrefixes(DevsonObject proc) {
    DevsonObject dest = new DevsonObject();
    Map.Entry<String,DevsonValue> entry = null;
    for (Iterator<Entry<String,DevsonValue>> it = proc.iterator(); it.hasNext();)
      dest.putValue(((entry = (Map.Entry<String,DevsonValue>)it.next()).getKey().replace("rawDyn.", "").replace("rawEq.", "")
          .replace("rawGate.", "").replace("raw.", "raw*")), entry.getValue());
    return dest;
  }
}
