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
    for (final Pair<String, String> ai : entries) {
      if (ai.second.equals(root)) {
        return ai.first;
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
      final String[] ss = path.split("/");
      final NodePath path1 = buildPath(ss[0], ss, node);

      if (path1 == null) {
        return null;
      }
      flat.add(new Pair<>(path1, pair.second));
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
      final NodePath o1a = o1.first;
      final NodePath o2a = o2.first;

      //  indices first ;)
      final int length1 = o1a.indices.length - o2a.indices.length;
      if (length1 != 0) {
        return length1;
      }

      for (int k = 0; k < o1a.indices.length; k++) {
        final int o11 = o1a.indices[k];
        final int o21 = o2a.indices[k];

        // Subtraction is safe because indices and counts are small and not negative.
        final int length = o11 - o21;
        if (length != 0) {
          return length;
        }
      }
      for (int k = 0; k < o1a.counts.length; k++) {
        final int o11 = o1a.counts[k];
        final int o21 = o2a.counts[k];

        final int length = o11 - o21;
        if (length != 0) {
          return length;
        }
      }
      return 0;
    });

    int[] idx = null;
    int[] cnt = null;

    //    validate the selection: paths with the same indices must count up in sequence,
    //    a path with new indices must have all counts at zero
    for (final Pair<NodePath, String> pair1 : flat) {
      final NodePath np1 = pair1.first;

      // Each count array is compared with the previous one, so with equal indices, 0,0 then 0,1
      // then 1,0 passes, but 0,2 after 0,0 fails.
      if (idx != null && Arrays.equals(idx, np1.indices)) {
        //        check semantics of the counts array
        final int[] newCnt = np1.counts;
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
        cnt = np1.counts;
        continue;
      }
      idx = np1.indices;
      cnt = np1.counts;
      for (final int count : np1.counts) {
        if (count != 0) {
          return null;
        }
      }
    }

    //    now create the sub tables and columns, slap them into the template row
    for (final Pair<NodePath, String> nodePathStringPair : flat) {
      final Pair<NodePath, String> pair = nodePathStringPair;
      final NodePath np1 = pair.first;
      //      the nodes along the path, from the table down
      final List<Node2> find = new ArrayList<>();
      Node2 lookup = node;
      for (int i = 0; i < np1.indices.length; ) {
        // Takes the child by position; this assumes the stored index matches that position.
        final Node2 get = lookup.children().get(np1.indices[i++]);
        find.add(get);
        lookup = get;
      }
      //      last one needs to be a column
      if (!(find.get(find.size() - 1) instanceof Column)) {
        return null;
      }

      Table r = table;
      Row w = template;

      for (int i = 0; i < find.size() - 1; i++) {
        final Node2 x = find.get(i);
        final String aLabel = x.name;

        //        try to get the table with the name if it exists
        Table found = null;
        for (final Table ec : r.tables) {
          if (ec.name.equals(aLabel)) {
            found = ec;
            break;
          }
        }

        if (found == null) {
          //          this table is not yet created, so create it
          found = new Table(model);
          found.name = aLabel;
          //          add it to the current table
          r.add(found);
        }
        r = found;

        //        find the corresponding row
        boolean found2 = false;
        for (int j = 0; j < w.rows.size(); j++) {
          if (w.rows.get(j).table.name.equals(x.name)) {
            found2 = true;

            final int k = np1.counts[i];

            // A count that is one past the existing matching rows adds a new row; a lower count
            // steps into an existing row.
            if (k + j == w.rows.size()) {
              //              this is one beyond, create a row
              final Row e1 = new Row();
              e1.table = found;
              //              bump the table's count right now
              r.count = Math.max(r.count, k + 1);
              //              add it to the current row
              w.rows.add(e1);
              w = e1;
              break;
            }
            //              otherwise step into the existing row
            w = w.rows.get(j + k);
          }
        }
        if (!found2) {
          //          create the row in this case and descend
          final Row q = new Row();
          q.table = found;
          w.rows.add(q);
          w = q;
        }
      }

      //      the last one here is the value column for all we're concerned
      Cell cell = null;
      final Column col = (Column) find.get(find.size() - 1);
      Column tc = null;
      for (final Column o : r.columns) {
        if (o.name.equals(col.name)) {
          tc = o;
          break;
        }
      }

      if (tc == null) {
        tc = new Column();
        tc.name = col.name;
        tc.type = col.type;
        tc.format = col.format;
        tc.options = col.options;
        r.add(tc);
      }

      boolean found3 = false;
      //      if a cell of the column is present, the new one must follow it, else add a new one
      for (int i = 0; i < w.cells.size(); ++i) {
        cell = w.cells.get(i);
        if (cell.column.name.equals(tc.name)) {
          found3 = true;
          final int k = np1.counts[np1.counts.length - 1];

          //          same as with the rows and tables
          if (k + i == w.cells.size()) {
            //            this is one beyond, create it
            cell = new Cell(w);
            cell.column = tc;
            //          bump the column's count right now
            tc.count = Math.max(cell.column.count, k + 1);
          } else {
            //            an existing cell cannot be selected
            return null;
          }
          break;
        }
      }
      if (!found3) {
        cell = new Cell(w);
        cell.column = tc;
      }

      cell.value = pair.second;
      // An appended cell is added to the row even when the column already has one.
      w.cells.add(cell);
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
