package lorviDex.runtime;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Path;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class JarUtilsTest {

    @Test
    void unsignedMissingOrManifestlessJarsAreRefused(@TempDir Path dir) throws Exception {
        File plain = dir.resolve("plain.jar").toFile();
        // A plain zip with no manifest.
        try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(plain))) {
            z.putNextEntry(new ZipEntry("a/A.class"));
            z.write(new byte[] {1, 2, 3});
        }
        assertFalse(JarUtils.verifySignature(plain, null));

        Manifest m = new Manifest();
        m.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        File unsigned = dir.resolve("unsigned.jar").toFile();
        // A manifest, but no signature entries.
        try (JarOutputStream j = new JarOutputStream(new FileOutputStream(unsigned), m)) {
            j.putNextEntry(new JarEntry("a/A.class"));
            j.write(new byte[] {1, 2, 3});
        }
        assertFalse(JarUtils.verifySignature(unsigned, null));

        // A missing file gives false rather than an exception.
        assertFalse(JarUtils.verifySignature(dir.resolve("missing.jar").toFile(), null));
    }
}
