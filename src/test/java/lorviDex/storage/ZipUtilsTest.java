package lorviDex.storage;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipOutputStream;

import static org.junit.jupiter.api.Assertions.*;

/** Zip export and import of preset and telemetry folders. */
class ZipUtilsTest {

    @TempDir
    Path tmp;

    /**
     * Creates parent folders as needed and returns the file written.
     */
    private File write(String rel, String text) throws Exception {
        Path p = tmp.resolve(rel);
        Files.createDirectories(p.getParent());
        return Files.writeString(p, text).toFile();
    }

    @Test
    void folderRoundTripKeepsRelativePathsAndAppliesBothFilters() throws Exception {
        write("src/a.txt", "A");
        write("src/sub/b.txt", "B");
        write("src/c.log", "C");
        File zip = tmp.resolve("out.zip").toFile();
        // The contributor adds extra.json at the root; the path filter keeps only .txt, so c.log
        // is never zipped, and entries stay relative to src.
        ZipUtils.zipToFile(tmp.resolve("src").toFile(), zip,
                z -> z.putNextEntry(new ZipEntry("extra.json")), p -> p.endsWith(".txt"));
        File out = tmp.resolve("out").toFile();
        // The unzip filter gets the target folder and the entry name; false skips that entry, here
        // a.txt.
        ZipUtils.unzip(new FileInputStream(zip), out, (d, n) -> !n.startsWith("a"));
        assertEquals("B", Files.readString(out.toPath().resolve("sub/b.txt")));
        assertTrue(new File(out, "extra.json").isFile());
        assertFalse(new File(out, "c.log").exists());
        assertFalse(new File(out, "a.txt").exists());
    }

    @Test
    void singleFileIsStoredUnderItsNameAndContributorDuplicatesFail() throws Exception {
        File f = write("one/p.json", "P");
        File zip = tmp.resolve("p.zip").toFile();
        // A single file is stored under its bare name, so a contributor adding p.json again makes
        // the zip stream throw on the duplicate entry.
        assertThrows(ZipException.class, () -> ZipUtils.zipToFile(f, zip,
                z -> z.putNextEntry(new ZipEntry("p.json")), null));
        // A null contributor and null filters are accepted.
        ZipUtils.zipToFile(f, zip, null, null);
        File out = tmp.resolve("o").toFile();
        ZipUtils.unzip(new FileInputStream(zip), out, null);
        assertEquals("P", Files.readString(out.toPath().resolve("p.json")));
    }

    @Test
    void entriesEscapingTheTargetFolderAreSkipped() throws Exception {
        File zip = tmp.resolve("bad.zip").toFile();
        try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(zip))) {
            for (String n : new String[] {"../evil.txt", "dir/", "dir/ok.txt"}) {
                z.putNextEntry(new ZipEntry(n));
                // Directory entries get no data.
                if (!n.endsWith("/")) z.write(1);
            }
        }
        // The target is nested so an entry one level up would land in tmp/in, where the test can
        // look for it.
        File out = tmp.resolve("in/x").toFile();
        ZipUtils.unzip(new FileInputStream(zip), out, null);
        // The entry leading out of the target is skipped, and the entries after it are still
        // extracted.
        assertFalse(tmp.resolve("in/evil.txt").toFile().exists());
        assertTrue(new File(out, "dir/ok.txt").isFile());
    }
}
