package lorviDex.device;

import lorviDex.meta.Cell;
import lorviDex.meta.Column;
import lorviDex.meta.Header;
import lorviDex.meta.Row;
import lorviDex.meta.Table;
import lorviDex.util.Pair;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/** Slash paths, index paths and rows of the declared tables, as Device and SessionPacketHandler use them. */
class PropertyTreeTest {

    private static Column col(String name, int count) {
        Column c = new Column();
        c.name = name;
        c.count = count;
        return c;
    }

    /** Root { Mode, Out x2 { Gain, Gate } }. */
    private static PropertyTree tree() {
        Header h = new Header();
        Table root = new Table(h);
        root.name = "Root";
        root.add(col("Mode", 1));
        Table out = new Table(h);
        out.name = "Out";
        out.count = 2;
        out.add(col("Gain", 1));
        out.add(col("Gate", 1));
        root.add(out);
        PropertyTree t = new PropertyTree();
        t.nodes.put("Root", root);
        // The unrelated first pair makes findEntryName search the list for the node name rather
        // than take the first entry.
        t.entries.add(new Pair<>("other", "X"));
        t.entries.add(new Pair<>("prop", "Root"));
        return t;
    }

    @Test
    void pathsParseToIndicesAndFormatBack() {
        PropertyTree t = tree();
        // Indices count children from 0 at each level: Out is child 1 of Root after Mode, and Gate
        // is child 1 of Out. Counts hold the ",n" number, 0 where none is written.
        NodePath np = t.parsePath("Root/Out,1/Gate");
        assertEquals("Root", np.name);
        assertArrayEquals(new int[]{1, 1}, np.indices);
        assertArrayEquals(new int[]{1, 0}, np.counts);
        assertEquals("Root/Out,1/Gate", t.formatPath(np));
        // a repeated table shows its count even when it is 0
        assertEquals("Root/Out,0/Gain", t.formatPath(new NodePath("Root", new int[]{1, 0}, new int[]{0, 0})));
        // An unknown root, an unknown child or an index past the children gives null rather than
        // an exception.
        assertNull(t.parsePath("Nope/Out"));
        assertNull(t.parsePath("Root/Out/Missing"));
        assertNull(t.formatPath(new NodePath("Root", new int[]{5}, new int[]{0})));
        assertEquals("prop", t.findEntryName("Root"));
        // Out is not a node name, so it has no entry.
        assertNull(t.findEntryName("Out"));
    }

    @Test
    void collectReportsEveryCellUnderItsPath() {
        PropertyTree t = tree();
        Table out = (Table) t.nodes.get("Root").children().get(1);
        Row row = new Row();
        row.table = out;
        row.index = 1;
        Cell gain = new Cell(row);
        gain.column = out.columns.get(0);
        gain.value = 3f;
        row.cells.add(gain);
        List<String> seen = new ArrayList<>();
        // Each cell path is the given path, then the table name with the row index, then the
        // column name.
        t.collect(row, new NodePath("Root", new int[]{1}, new int[]{1}), (p, c) -> seen.add(p + "=" + c.value));
        assertEquals(Arrays.asList("Root/Out,1/Gain=3.0"), seen);
        seen.clear();
        // With an empty path even the root name is left out, and paths start at the row's table.
        t.collect(row, new NodePath("Root", new int[0], new int[0]), (p, c) -> seen.add(p));
        assertEquals(Arrays.asList("Out,1/Gain"), seen);
    }

    @Test
    void buildMakesTemplateOrRefusesGaps() {
        PropertyTree t = tree();
        ArrayList<Pair<String, String>> sel = new ArrayList<>();
        sel.add(new Pair<>("Root/Out,1/Gate", "b"));
        sel.add(new Pair<>("Root/Out,1/Gain", "a"));
        // The template is rooted at Out, the deepest table both paths share. Its cells follow
        // column order, Gain first, whatever order the selection lists them in.
        PropertyTree.TreeResult r = t.build(sel);
        assertEquals("Out", r.model.rootTable.name);
        assertEquals(36, r.model.id.length());
        assertArrayEquals(new int[]{1}, r.path.indices);
        assertEquals(2, r.root.cells.size());
        assertEquals("Gain", r.root.cells.get(0).column.name);
        assertEquals("a", r.root.cells.get(0).value);

        // repeated values must count up one by one from 0
        ArrayList<Pair<String, String>> seq = new ArrayList<>();
        // Given in reverse, Gain,0 and Gain,1 still become one column with count 2, with values in
        // index order.
        seq.add(new Pair<>("Root/Out/Gain,1", "b"));
        seq.add(new Pair<>("Root/Out/Gain,0", "a"));
        r = t.build(seq);
        assertEquals(2, r.root.cells.size());
        assertEquals(2, r.root.cells.get(1).column.count);
        assertEquals("b", r.root.cells.get(1).value);
        // With only 0 and 2, index 1 is missing, so build returns null.
        seq.set(0, new Pair<>("Root/Out/Gain,2", "b"));
        assertNull(t.build(seq));
    }
}
