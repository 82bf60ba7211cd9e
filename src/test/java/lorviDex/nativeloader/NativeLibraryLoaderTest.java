package lorviDex.nativeloader;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import org.junit.jupiter.api.Test;

class NativeLibraryLoaderTest {

    @Test
    void missingLibraryFailsOnceAndIsNotRetried() {
        NativeLibraryLoader loader = new NativeLibraryLoader("libabsent-xyz.so", "/natives/");
        IOException e = assertThrows(IOException.class, loader::load);
        // The message names the resource path, which is the prefix joined to the file name.
        assertTrue(e.getMessage().contains("/natives/libabsent-xyz.so"), e.getMessage());
        assertFalse(loader.loaded);
        // Once a load has failed, later calls neither throw nor try again, and loaded stays false.
        assertDoesNotThrow(loader::load);
        assertFalse(loader.loaded);
    }
}
