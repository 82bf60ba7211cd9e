/*
 * String-keyed map of DevsonValue entries with typed put and get helpers, iteration over its
 * entries and content equality. Each put helper wraps a scalar or nested object in a new one-item
 * DevsonValue. The typed getters read item 0 and return the caller's default when the key is
 * missing or the item has another type. The map is a HashMap, so iteration, and therefore write
 * order, does not follow insertion.
 */
package lorviDex.devson;

import java.lang.reflect.Array;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Spliterator;
import java.util.function.Consumer;

public class DevsonObject implements Iterable<Map.Entry<String, DevsonValue>> {

  public final Map<String, DevsonValue> values;

  public DevsonObject() {
    values = new HashMap<>();
  }

  public final int size() {
    return values.size();
  }

  public final void putAll(DevsonObject o) {
    // Copies entry references, so both objects then share the same DevsonValue instances.
    values.putAll(o.values);
  }

  /** Makes this map a copy of o: every earlier value is dropped, then o's values are put. */
  public final void copyFrom(DevsonObject o) {
    values.clear();
    values.putAll(o.values);
  }

  public final void putString(String key, String value) {
    values.put(key, new DevsonValue().addString(value));
  }

  public final void putBoolean(String key, boolean b) {
    values.put(key, new DevsonValue().addBoolean(b));
  }

  public final void putInt(String key, int i) {
    values.put(key, new DevsonValue().addInt(i));
  }

  public final void putLong(String key, long l) {
    values.put(key, new DevsonValue().addLong(l));
  }

  public final void putFloat(String key, float f) {
    values.put(key, new DevsonValue().addFloat(f));
  }

  public final void putGroup(String key, DevsonObject subMap) {
    values.put(key, new DevsonValue().addGroup(subMap));
  }

  public final void putValue(String k, DevsonValue v) {
    values.put(k, v);
  }

  public final DevsonValue getValue(String k) {
    return values.get(k);
  }

  public final <T> T getAs(String k, T defVal, Class<T> cls) {
    DevsonValue value = getValue(k);
    if (value == null) return defVal;

    try {
      // Only the first item is read; a ClassCastException from getItemAs, such as a float stored
      // under a key read as Integer, returns defVal.
      return value.getItemAs(0, cls);
    } catch(ClassCastException e) {
      return defVal;
    }
  }

  public final long getLong(String k) {
    return getAs(k, 0L, Long.class);
  }

  public final int getInt(String k, int defVal) {
    return getAs(k, defVal, Integer.class);
  }

  public final float getFloat(String k, float defVal) {
    return getAs(k, defVal, Float.class);
  }

  public final boolean getBoolean(String k, boolean defVal) {
    return getAs(k, defVal, Boolean.class);
  }

  public final String getString(String k, String defVal) {
    return getAs(k, defVal, String.class);
  }

  public final DevsonObject getGroup(String k) {
    DevsonValue value = values.get(k);
    if (value == null) {
      return null;
    } else {
      return value.getGroup(0);
    }
  }

  public final DevsonObject getGroupOrCreate(String key) {
    DevsonObject subMap = getGroup(key);
    if (subMap == null) {
      subMap = new DevsonObject();
    }
    return subMap;
  }

  public final <T> T[] getArray(String k, T[] defVal, Class<T> cls) {

    DevsonValue value = getValue(k);
    if (value == null) {
      return defVal;
    } else {
      // The default applies only to a missing key. With items 1 and 2 stored as longs and
      // Integer.class, the result is an Integer array holding 1 and 2; an item of another type
      // throws ClassCastException here.
      int size = value.size();
      Object arr = Array.newInstance(cls, size);
      for (int i=0; i<size; i++) {
        Object o = value.getItemAs(i, cls);
        Array.set(arr, i, o);
      }
      @SuppressWarnings("unchecked")
      T[] array = (T[]) arr;
      return array;
    }
  }

  public final DevsonObject[] getGroups(String k) {
    DevsonValue value = getValue(k);
    if (value == null) {
      return null;
    } else {
      // Each item is cast to DevsonObject, so a non-group item throws ClassCastException.
      return value.getGroups();
    }
  }

  public final int removeInt(String key, int def) {
    int i = (int) getAs(key, def, Integer.class);
    // The key is removed even when its value could not be read and def was returned.
    values.remove(key);
    return i;
  }

  public final String removeString(String key, String def) {
    String s = (String) getAs(key, def, String.class);
    values.remove(key);
    return s;
  }

  // --------------------
  // Iterator / Stream

  @Override
  public Iterator<Map.Entry<String, DevsonValue>> iterator() {
    return values.entrySet().iterator();
  }

  @Override
  public void forEach(Consumer<? super Map.Entry<String, DevsonValue>> action) {
    values.entrySet().forEach(action);
  }

  @Override
  public Spliterator<Map.Entry<String, DevsonValue>> spliterator() {
    return values.entrySet().spliterator();
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof DevsonObject)) return false;

    DevsonObject m = (DevsonObject) o;
    // The first loop proves that each own key exists in m with an equal value; the second rejects
    // keys that only m has.
    for (Map.Entry<String, DevsonValue> e : values.entrySet()) {
      DevsonValue n = m.getValue(e.getKey());
      if (n == null) return false;
      if (!e.getValue().equals(n)) return false;
    }

    // check additional keys
    // remember if you add a field to this type one day
    for (String k: m.values.keySet()) {
      if (values.get(k) == null) return false;
    }

    return true;
  }
}
