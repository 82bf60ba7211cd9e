/*
 * Ordered list of items of one kind (longs, floats, booleans, strings, nested DevsonObjects or
 * nested values), with a flags byte recording that kind. Each add method checks the new kind
 * against flags and throws DevsonRuntimeException on a clash, so a value normally holds a single
 * kind. The high bit marks an extended value and is kept through every type change.
 */
package lorviDex.devson;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class DevsonValue {

  public static final byte TYPE_NUMBER = 2;
  public static final byte TYPE_BOOLEAN = 4;
  public static final byte TYPE_STRING = 8;
  public static final byte TYPE_GROUP = 16;
  protected static final byte TYPE_NULL = 32;
  public static final byte TYPE_VALUE = 64;

  public static final byte TYPE_EXTENSION_FLAG = -128;

  /**
   * Starts as FLAG_TRIMMED (1), which lets the first add set any kind without a check.
   */
  public byte flags = 1;
  public List<Object> items = new ArrayList<>(1);

  public DevsonValue() {}

  public final <T> T getItemAs(int idx, Class<T> cls) {
    // An index past the end returns null rather than throwing.
    if (idx < items.size()) {
      if (cls == Integer.class) {
        // integers are stored as longs
        Long l = (Long) items.get(idx);
        return cls.cast((int) (long) l);
      } else {
        return cls.cast(items.get(idx));
      }
    } else {
      return null;
    }
  }

  public final DevsonValue getValue(int i) {
    return getItemAs(i, DevsonValue.class);
  }

  public final DevsonObject getGroup(int i) {
    return getItemAs(i, DevsonObject.class);
  }

  public final DevsonObject[] getGroups() {
    int size = size();

    DevsonObject[] arr = new DevsonObject[size];
    for (int i = 0; i < size; i++) {
      arr[i] = getGroup(i);
    }
    return arr;
  }

  // meta

  public final boolean isComplex() {
    // True for two or more items, or when setExtended has set the high bit.
    return items.size() > 1 || (flags & TYPE_EXTENSION_FLAG) != 0;
  }

  public final boolean hasFlag(int mask) {
    return (flags & mask) != 0;
  }

  public final void setExtended() {
    flags |= TYPE_EXTENSION_FLAG;
  }

  // adder

  public final DevsonValue addFloat(float f) {
    setType(TYPE_NUMBER);
    items.add(f);
    return this;
  }

  public final DevsonValue addLong(long l) {
    setType(TYPE_NULL);
    items.add(l);
    return this;
  }

  public final DevsonValue addInt(int i) {
    setType(TYPE_NULL);
    items.add((long) i);
    return this;
  }

  public final DevsonValue addBoolean(boolean b) {
    setType(TYPE_BOOLEAN);
    items.add(b);
    return this;
  }

  public final DevsonValue addString(String str) {
    setType(TYPE_STRING);
    items.add(str);
    return this;
  }

  public final DevsonValue addValue(DevsonValue value) {
    setType(TYPE_VALUE);
    items.add(value);
    return this;
  }

  public final DevsonValue addGroup(DevsonObject value) {
    setType(TYPE_GROUP);
    items.add(value);
    return this;
  }

  // getter

  public final int size() {
    return items.size();
  }

  // internal type (differetiate between complex and trimmed types)
  private void setType(byte type) {
    if (!hasFlag(DevsonCodec.FLAG_TRIMMED)) {
      if ((flags & type) == 0) {
        throw new DevsonRuntimeException();
      }
    }
    // Keeps only the extension bit and stores the new kind, which also clears FLAG_TRIMMED. From
    // flags 1, addInt gives 32; a later addFloat checks 32 & 2, which is 0, and throws.
    flags = (byte) ((flags & TYPE_EXTENSION_FLAG) | (type & ~TYPE_EXTENSION_FLAG));
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof DevsonValue)) {
      return false;
    }
    DevsonValue d = (DevsonValue) o;
    List<Object> b = d.items;
    if (items.size() != b.size()) return false;
    // Flags are compared too, so the same items of the same kind are unequal when only one value
    // is extended.
    if (d.flags != flags) return false;
    for (int i = 0; i < items.size(); i++) {
      if (!Objects.equals(items.get(i), b.get(i))) {
        return false;
      }
    }
    return true;
  }
}
