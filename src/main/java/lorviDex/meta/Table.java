package lorviDex.meta;

import lorviDex.buffer.ByteBuffer2;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * A table of a property model: columns of values and sub tables, each repeated count times.
 * <p>
 * Declaration layout (little-endian), after the table's "COL" tag: the name
 * ({@link #NAME_LENGTH} bytes), the count, the number of children, then each child as a tag
 * ("COL" for a sub table, "VAL" for a column) and its declaration. A row holds, for each column in
 * order, count values, then for each sub table count rows.
 */
public final class Table extends Node2 {
  public static final String TAG_TABLE  = "COL";
  public static final String TAG_COLUMN = "VAL";

  /**
   * Width of a name field, in bytes.
   */
  static final int NAME_LENGTH = 32;

  public final Header       header;
  public final List<Table>  tables  = new ArrayList<>();
  public final List<Column> columns = new ArrayList<>();
  /**
   * All children in declaration order; their index is the position in this list.
   */
  private final List<Node2> children = new ArrayList<>();

  public Table(final Header header) {
    this.header = header;
  }

  @Override
  public List<Node2> children() {
    return children;
  }

  public final void add(final Table table) {
    // The index is taken before adding, so it equals the node's position in children. The tables
    // and columns lists each keep their own order.
    table.index = children.size();
    children.add(table);
    tables.add(table);
  }

  public final void add(final Column column) {
    column.index = children.size();
    children.add(column);
    columns.add(column);
  }

  /**
   * Reads the table declaration that follows its tag, with all sub tables and columns.
   *
   * @throws IllegalArgumentException on an unknown child tag
   */
  public final void load(final ByteBuffer2 bb) {
    name = bb.readFixedString(NAME_LENGTH, StandardCharsets.US_ASCII);
    // The root table names its declaration (the model, e.g. "Property" or "Mixing").
    if (header != null && header.table == this) header.name = name;
    count = ByteBuffer2.LittleEndian.readInt(bb);
    // A zero or negative child count reads no children.
    final int n = ByteBuffer2.LittleEndian.readInt(bb);
    for (int i = 0; i < n; i++) {
      final String tag = readTag(bb);
      if (TAG_TABLE.equals(tag)) {
        final Table t = new Table(header);
        // The sub table loads its whole declaration before the next tag is read, so nesting depth
        // becomes recursion depth.
        t.load(bb);
        add(t);
      } else if (TAG_COLUMN.equals(tag)) {
        final Column c = new Column();
        c.load(bb);
        add(c);
      } else {
        // Children read before the unknown tag stay added to this table.
        throw new IllegalArgumentException("unknown tag '" + tag + "' in table " + name);
      }
    }
  }

  /**
   * Reads the values of one instance of this table.
   */
  public final Row readRow(final ByteBuffer2 bb) {
    final Row row = new Row();
    row.table = this;
    // All columns are read before any sub table, whatever the declaration's interleaving of
    // children. The byte layout must follow the same order.
    for (final Column c : columns) {
      // A count of zero or less reads no values for that column.
      for (int i = 0; i < c.count; i++) {
        final Cell cell = new Cell(row);
        cell.column = c;
        cell.index = i;
        cell.value = c.readValue(bb);
        row.cells.add(cell);
      }
    }
    for (final Table t : tables) {
      for (int i = 0; i < t.count; i++) {
        final Row sub = t.readRow(bb);
        // The repeat index is set after readRow, which leaves it unset.
        sub.index = i;
        row.rows.add(sub);
      }
    }
    return row;
  }
}
