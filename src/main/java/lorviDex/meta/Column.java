package lorviDex.meta;

import lorviDex.buffer.ByteBuffer2;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * A value column of a table. Its values are read as {@link #TYPE_INT}, {@link #TYPE_FLOAT} or
 * {@link #TYPE_STRING}; format is a display hint (unit), options are the names of an enumerated
 * value.
 */
public final class Column extends Node2 {
  public static final int TYPE_INT    = 0;
  public static final int TYPE_FLOAT  = 1;
  public static final int TYPE_STRING = 2;

  /**
   * Width of a string value in a row, in bytes.
   */
  static final int STRING_LENGTH = 64;

  public int      type;
  public String   format;
  public String[] options;

  /**
   * A column has no children.
   */
  @Override
  public List<Node2> children() {
    // Null marks a leaf, so resolve stops with null at a column.
    return null;
  }

  /**
   * Reads the column declaration that follows its tag: the name, count, type, format and the
   * option names.
   */
  public final void load(final ByteBuffer2 bb) {
    name = bb.readFixedString(Table.NAME_LENGTH, StandardCharsets.US_ASCII);
    count = ByteBuffer2.LittleEndian.readInt(bb);
    type = ByteBuffer2.LittleEndian.readInt(bb);
    format = bb.readFixedString(Table.NAME_LENGTH, StandardCharsets.US_ASCII);
    final int n = ByteBuffer2.LittleEndian.readInt(bb);
    // A negative option count gives an empty array rather than an exception.
    options = new String[Math.max(n, 0)];
    for (int i = 0; i < options.length; i++) {
      options[i] = bb.readFixedString(Table.NAME_LENGTH, StandardCharsets.US_ASCII);
    }
  }

  /**
   * Reads one value of this column's type; an enumerated int value is returned as its option name
   * when it has one.
   */
  final Object readValue(final ByteBuffer2 bb) {
    switch (type) {
      case TYPE_FLOAT:
        // A float is stored as the bits of a little-endian int.
        return Float.intBitsToFloat(ByteBuffer2.LittleEndian.readInt(bb));
      case TYPE_STRING:
        // A string takes a fixed 64 bytes and is read as UTF-8, while names are read as ASCII.
        return bb.readFixedString(STRING_LENGTH, StandardCharsets.UTF_8);
      // Any type other than float or string is read as a 4-byte int.
      default:
        final int v = ByteBuffer2.LittleEndian.readInt(bb);
        // A number outside the option list, or a column with no options, comes back as the number.
        if (options != null && v >= 0 && v < options.length) {
          return options[v];
        }
        return v;
    }
  }
}
