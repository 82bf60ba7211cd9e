package lorviDex.filedialog;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class FileDialogTest {

    @Test
    void bothQuoteKindsBecomeHash() {
        // Double and single quotes alike become '#', one character each.
        assertEquals("a#b#c", FileDialog.escapeQuotes("a\"b'c"));
        assertEquals("Delete #Mix 1#?", FileDialog.escapeQuotes("Delete \"Mix 1\"?"));
    }
}
