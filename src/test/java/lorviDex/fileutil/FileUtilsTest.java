package lorviDex.fileutil;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.util.Arrays;

import static org.junit.jupiter.api.Assertions.*;

/** File helpers: atomic save, copy/move rules, listing by suffix, JSON sniffing, extensions. */
class FileUtilsTest {
    @TempDir File dir;

    private void write(File parent, String name, String text) throws Exception {
        FileUtils.writeText(new File(parent, name), text);
    }

    @Test
    void atomicWriteReplacesFileAndLeavesNoTmpOrBackup() throws Exception {
        write(dir, "s", "old");
        // A stale backup is planted first to show atomicWrite removes it as well.
        write(dir, "s.bak", "stale");
        FileUtils.atomicWrite(dir, "s", f -> FileUtils.writeText(f, "new"));
        // writeText ends the text with a newline, so "new" reads back as "new\n".
        assertEquals("new\n", FileUtils.readText(new File(dir, "s")));
        // Only the target is left, with no temporary or backup file beside it.
        assertEquals(Arrays.asList("s"), Arrays.asList(dir.list()));
    }

    @Test
    void copyKeepsExistingUnlessOverwriteAndMoveSkipsSubfolders() throws Exception {
        File a = new File(dir, "a"), b = new File(dir, "b"), sub = new File(a, "sub");
        assertTrue(sub.mkdirs() && b.mkdir());
        write(a, "x", "A");
        write(sub, "y", "Y");
        write(b, "x", "B");
        // Without overwrite the existing b/x keeps "B", but sub/y is still copied, so copying
        // descends into subfolders.
        FileUtils.copyFiles(a, b, false);
        assertEquals("B\n", FileUtils.readText(new File(b, "x")));
        assertEquals("Y\n", FileUtils.readText(new File(b, "sub/y")));
        FileUtils.copyFiles(a, b, true);
        assertEquals("A\n", FileUtils.readText(new File(b, "x")));

        File c = new File(dir, "c");
        assertTrue(c.mkdir());
        // Moving takes plain files only: sub stays behind in a, and c receives x alone.
        FileUtils.moveFiles(a, c, false, null);
        assertEquals(Arrays.asList("sub"), Arrays.asList(a.list()));
        assertEquals(Arrays.asList("x"), Arrays.asList(c.list()));
    }

    @Test
    void listsBySuffixAndFilterSniffsJsonAndStripsLastDot() throws Exception {
        write(dir, "a.json", "{}");
        write(dir, "b.json", " [1]");
        write(dir, "c.txt", "[");
        write(dir, "e.json", "");
        // Suffix and filter both apply: c.txt lacks the suffix, and the filter drops e.json.
        String[] n = FileUtils.listFileNames(dir, ".json", f -> !f.getName().startsWith("e"));
        Arrays.sort(n);
        assertArrayEquals(new String[] {"a.json", "b.json"}, n);
        // A folder that does not exist gives an empty array, not null.
        assertEquals(0, FileUtils.listFileNames(new File(dir, "none"), ".json", null).length);
        assertTrue(FileUtils.looksLikeJsonFile(new File(dir, "a.json")));
        // A leading space is enough to fail the JSON sniff, and an empty file fails too.
        assertFalse(FileUtils.looksLikeJsonFile(new File(dir, "b.json")));
        assertFalse(FileUtils.looksLikeJsonFile(new File(dir, "e.json")));
        // Only the last extension is removed, and a name without a dot comes back unchanged.
        assertEquals("a.tar", FileUtils.stripExtension("a.tar.gz"));
        assertEquals("readme", FileUtils.stripExtension("readme"));
    }
}
