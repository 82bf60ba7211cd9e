package lorviDex.device;

import lorviDex.meta.Cell;
import lorviDex.meta.Column;
import lorviDex.meta.Header;
import lorviDex.meta.Node2;
import lorviDex.meta.Row;
import lorviDex.meta.Table;
import lorviDex.util.ByteStrings;
import lorviDex.util.Pair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the declared tables by root name and the entry names that map to them, and turns between
 * slash paths, index paths and rows.
 */
public final class PropertyTree {
  /**
   * Keyed by root name.
   */
  final         Map<String, Table>         nodes   = new HashMap<>();
  /**
   * Pairs of entry name and root name; findEntryName returns the first entry whose second equals
   * the root.
   */
  public final  List<Pair<String, String>> entries = new ArrayList<>();

  /**
   * Walks a row and its sub rows and reports every cell with its path to the listener.
   *
   * @param root     The row to walk.
   * @param np       The position of the row in the tree.
   * @param listener A callback with the found properties.
   */
  public final void collect(final Row root, final NodePath np, final ValueListener<Cell> listener) {
    String path = "";

    // With no indices the root row is named from its own table; otherwise the formatted path is
    // its prefix.
    if (np.indices.length > 0) {
      path = formatPath(np);

      if (path == null) {
        return;
      }
      collectChildren(path + "/", root, listener);
    } else {
      collectNode(path, root, listener);
    }
  }

  private void collectNode(final String path, final Row root, final ValueListener<Cell> listener) {
    String nodePath = path + root.table.name;

    //make sure we include indices at the tail of the path
    if (root.table.count > 1 || root.index > 0) {
      nodePath += "," + root.index;
    }

    collectChildren(nodePath + "/", root, listener);
  }

  /**
   * Consumes a row and its rows and cells.
   */
  private void collectChildren(final String path, final Row row, final ValueListener<Cell> listener) {
    for (final Cell c : row.cells) {
      String cellPath = path + c.column.name;

      //make sure we include indices at the tail of the path
      if (c.column.count > 1 || c.index > 0) {
        cellPath += "," + c.index;
      }

      listener.onValueReceived(cellPath, c);
    }
    for (final Row r : row.rows) {
      collectNode(path, r, listener);
    }
  }

  /**
   * Returns the concatenated path.
   */
  public final String formatPath(final NodePath np) {
    final StringBuilder path = new StringBuilder(np.name).append('/');
    Node2 node = nodes.get(np.name);
    if (node == null) {
      return null;
    }

    for (int i = 0; i < np.indices.length; i++) {
      final int index = np.indices[i];
      final int count = np.counts[i];
      final List<Node2> children = node.children();
      if (children == null || index >= children.size()) {
        return null;
      }
      node = children.get(index);
      path.append(node.name);
      // The count is added when the node repeats or is nonzero, matching the rule in collectNode.
      if (node.count > 1 || count > 0) {
        path.append(',').append(count);
      }
      if (i + 1 < np.indices.length) {
        path.append('/');
      }
    }
    return path.toString();
  }

  /**
   * Parses the path and outputs all relevant selectors.
   */
  public final NodePath parsePath(final String path) {
    final String[] split = path.split("/");
    final String rootName = split[0];
    final Node2 root = nodes.get(rootName);
    if (root == null) {
      return null;
    }

    return buildPath(rootName, split, root);
  }

  private static NodePath buildPath(final String rootName, final String[] split, final Node2 tree) {
    //split out the names from the potential counters
    int[] idx = new int[split.length - 1];
    int[] count = new int[split.length - 1];

    for (int i = 1; i < split.length; i++) {
      final String[] leaf = split[i].split(",", 2);
      //default count if absent
      int cnt = 0;

      if (leaf.length > 1) {
        //if it's not a valid integer this shouldn't fail silently
        cnt = Integer.parseInt(leaf[1]);
      }

      split[i] = leaf[0];
      count[i - 1] = cnt;
    }

    //walk the tree and collect indices on the way
    Node2 node = tree;

    //    child is the remainder after the initial node part
    for (int i = 1; i < split.length; i++) {
      final String child = split[i];

      final List<Node2> children = node.children();
      if (children == null) {
        return null;
      }
      boolean found = false;

      for (final Node2 nodeChild : children) {
        if (nodeChild.name.equals(child)) {
          node = nodeChild;
          // Stores the child's own index field, not its position in the list.
          idx[i - 1] = nodeChild.index;
          found = true;
          break;
        }
      }
      if (!found) {
        return null;
      }
    }

    return new NodePath(rootName, idx, count);
  }

  public final String findEntryName(final String root) {
    for (final Pair<String, String> entry : entries) {
      if (entry.second.equals(root)) {
        return entry.first;
      }
    }
    return null;
  }

  /**
   * Turns sorted (path, value) pairs under one common table into a new Header and template row;
   * returns null if the selection is invalid.
   */
  public final TreeResult build(final ArrayList<Pair<String, String>> paths) {
    // Sorts the caller's list in place.
    Collections.sort(paths, (o1, o2) -> o1.first.compareTo(o2.first));
    final List<Pair<NodePath, String>> flat = new ArrayList<>();

    //the common directory of all paths
    String dir = null;
    // With an empty list dir stays null and the next line throws.
    for (final Pair<String, String> pair : paths) {
      if (dir == null) {
        dir = pair.first;
        continue;
      }
      dir = ByteStrings.commonPrefix(dir, pair.first);
    }
    // Removes the partial last segment, e.g. the common prefix "Root/Out/Ga" of "Root/Out/Gain"
    // and "Root/Out/Gate" becomes "Root/Out".
    final int last = dir.lastIndexOf('/');
    dir = dir.substring(0, last);
    final NodePath np = parsePath(dir);
    if (np == null) {
      return null;
    }

    final int cutoff = dir.length();
    // resolve(np, 0) is assumed to descend the indices of np.
    final Node2 root = nodes.get(np.name).resolve(np, 0);
    if (!(root instanceof Table)) {
      return null;
    }

    final Table node = (Table) root;

    //    rebase each path onto the table's own name
    final String prefix = node.header.name;
    for (final Pair<String, String> pair : paths) {
      // Strips the directory and its slash, e.g. "Root/Out/Gain" with the header named "Out"
      // becomes "Out/Gain".
      final String path = prefix + "/" + pair.first.substring(cutoff + 1);
      final String[] segments = path.split("/");
      final NodePath nodePath = buildPath(segments[0], segments, node);

      if (nodePath == null) {
        return null;
      }
      flat.add(new Pair<>(nodePath, pair.second));
    }

    final Header model = new Header();
    final Table table = new Table(model);
    table.name = node.name;
    model.rootTable = table;
    model.name = node.header.name;
    model.description = node.header.description;
    model.id = node.header.id;
    if (model.id == null) {
      // A missing id is replaced by 36 '0' characters.
      model.id = ByteStrings.repeat('0', 36);
    }

    final Row template = new Row();
    template.table = table;

    // Sorts by depth, then indices, then counts, so paths to the same node become neighbours in
    // count order.
    Collections.sort(flat, (o1, o2) -> {
      final NodePath path1 = o1.first;
      final NodePath path2 = o2.first;

      //  indices first ;)
      final int depthDifference = path1.indices.length - path2.indices.length;
      if (depthDifference != 0) {
        return depthDifference;
      }

      for (int k = 0; k < path1.indices.length; k++) {
        final int index1 = path1.indices[k];
        final int index2 = path2.indices[k];

        // Subtraction is safe because indices and counts are small and not negative.
        final int difference = index1 - index2;
        if (difference != 0) {
          return difference;
        }
      }
      for (int k = 0; k < path1.counts.length; k++) {
        final int count1 = path1.counts[k];
        final int count2 = path2.counts[k];

        final int difference = count1 - count2;
        if (difference != 0) {
          return difference;
        }
      }
      return 0;
    });

    int[] idx = null;
    int[] cnt = null;

    //    validate the selection: paths with the same indices must count up in sequence,
    //    a path with new indices must have all counts at zero
    for (final Pair<NodePath, String> entry : flat) {
      final NodePath nodePath = entry.first;

      // Each count array is compared with the previous one, so with equal indices, 0,0 then 0,1
      // then 1,0 passes, but 0,2 after 0,0 fails.
      if (idx != null && Arrays.equals(idx, nodePath.indices)) {
        //        check semantics of the counts array
        final int[] newCnt = nodePath.counts;
        int state = 0;
        for (int i = 0; i < cnt.length; i++) {
          final int last_cnt = cnt[i];

          if (state == 0) {
            if (last_cnt == newCnt[i]) {
              continue;
            }
            //              on the first difference, the count must go up by one
            state = 1;
          }
          if (state == 1) {
            if (last_cnt + 1 != newCnt[i]) {
              return null;
            }
            state = 2;
          } else if (newCnt[i] != 0) {
            //              every count after that must be reset to zero
            return null;
          }
        }
        cnt = nodePath.counts;
        continue;
      }
      idx = nodePath.indices;
      cnt = nodePath.counts;
      for (final int count : nodePath.counts) {
        if (count != 0) {
          return null;
        }
      }
    }

    //    now create the sub tables and columns, slap them into the template row
    for (final Pair<NodePath, String> pair : flat) {
      final NodePath nodePath = pair.first;
      //      the nodes along the path, from the table down
      final List<Node2> pathNodes = new ArrayList<>();
      Node2 lookup = node;
      for (int i = 0; i < nodePath.indices.length; ) {
        // Takes the child by position; this assumes the stored index matches that position.
        final Node2 child = lookup.children().get(nodePath.indices[i++]);
        pathNodes.add(child);
        lookup = child;
      }
      //      last one needs to be a column
      if (!(pathNodes.get(pathNodes.size() - 1) instanceof Column)) {
        return null;
      }

      Table currentTable = table;
      Row currentRow = template;

      for (int i = 0; i < pathNodes.size() - 1; i++) {
        final Node2 pathNode = pathNodes.get(i);
        final String name = pathNode.name;

        //        try to get the table with the name if it exists
        Table found = null;
        for (final Table existing : currentTable.tables) {
          if (existing.name.equals(name)) {
            found = existing;
            break;
          }
        }

        if (found == null) {
          //          this table is not yet created, so create it
          found = new Table(model);
          found.name = name;
          //          add it to the current table
          currentTable.add(found);
        }
        currentTable = found;

        //        find the corresponding row
        boolean rowFound = false;
        for (int j = 0; j < currentRow.rows.size(); j++) {
          if (currentRow.rows.get(j).table.name.equals(pathNode.name)) {
            rowFound = true;

            final int count = nodePath.counts[i];

            // A count that is one past the existing matching rows adds a new row; a lower count
            // steps into an existing row.
            if (count + j == currentRow.rows.size()) {
              //              this is one beyond, create a row
              final Row row = new Row();
              row.table = found;
              //              bump the table's count right now
              currentTable.count = Math.max(currentTable.count, count + 1);
              //              add it to the current row
              currentRow.rows.add(row);
              currentRow = row;
              break;
            }
            //              otherwise step into the existing row
            currentRow = currentRow.rows.get(j + count);
          }
        }
        if (!rowFound) {
          //          create the row in this case and descend
          final Row row = new Row();
          row.table = found;
          currentRow.rows.add(row);
          currentRow = row;
        }
      }

      //      the last one here is the value column for all we're concerned
      Cell cell = null;
      final Column col = (Column) pathNodes.get(pathNodes.size() - 1);
      Column tableColumn = null;
      for (final Column existing : currentTable.columns) {
        if (existing.name.equals(col.name)) {
          tableColumn = existing;
          break;
        }
      }

      if (tableColumn == null) {
        tableColumn = new Column();
        tableColumn.name = col.name;
        tableColumn.type = col.type;
        tableColumn.format = col.format;
        tableColumn.options = col.options;
        currentTable.add(tableColumn);
      }

      boolean cellFound = false;
      //      if a cell of the column is present, the new one must follow it, else add a new one
      for (int i = 0; i < currentRow.cells.size(); ++i) {
        cell = currentRow.cells.get(i);
        if (cell.column.name.equals(tableColumn.name)) {
          cellFound = true;
          final int count = nodePath.counts[nodePath.counts.length - 1];

          //          same as with the rows and tables
          if (count + i == currentRow.cells.size()) {
            //            this is one beyond, create it
            cell = new Cell(currentRow);
            cell.column = tableColumn;
            //          bump the column's count right now
            tableColumn.count = Math.max(cell.column.count, count + 1);
          } else {
            //            an existing cell cannot be selected
            return null;
          }
          break;
        }
      }
      if (!cellFound) {
        cell = new Cell(currentRow);
        cell.column = tableColumn;
      }

      cell.value = pair.second;
      // An appended cell is added to the row even when the column already has one.
      currentRow.cells.add(cell);
    }

    return new TreeResult(model, template, np);
  }

  public static final class TreeResult {

    public final Row       root;
    public final Header    model;
    public final NodePath  path;

    public TreeResult(final Header model, final Row root, final NodePath path) {
      this.model = model;
      this.root = root;
      this.path = path;
    }
  }
}
