package lorviDex.meta;

/**
 * One value of a row: the column it belongs to, its repeat index within that column and the value.
 */
public final class Cell {
  public final Row    row;
  public Column       column;
  public int          index;
  public Object       value;

  public Cell(final Row row) {
    this.row = row;
  }

  @Override
  public String toString() {
    // A cell without a column shows "?", as in "?,0=5".
    return (column != null ? column.name : "?") + "," + index + "=" + value;
  }
}
