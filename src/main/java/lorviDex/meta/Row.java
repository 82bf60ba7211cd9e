package lorviDex.meta;

import java.util.ArrayList;
import java.util.List;

/**
 * The values of one instance of a table: its cells and one row per instance of each sub table.
 */
public final class Row {
  public Table            table;
  /**
   * Repeat index of this row within its table.
   */
  public int              index;
  public final List<Cell> cells = new ArrayList<>();
  /**
   * The sub rows follow table order, with each table's count rows in sequence, as readRow adds
   * them.
   */
  public final List<Row>  rows  = new ArrayList<>();

}
