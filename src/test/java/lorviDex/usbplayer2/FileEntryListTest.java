package lorviDex.usbplayer2;

import lorviDex.files.FileEntry;
import lorviDex.observable.ObservableList;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** Edited copies merged back into the player's file list by index. */
class FileEntryListTest {

    @Test
    void mergesByIndexAndLeavesOutOfRangeEntries() {
        ObservableList<FileEntry> files = new ObservableList<>();
        files.add(new FileEntry(0, "a.wav"));
        FileEntry second = new FileEntry(1, "b.wav");
        files.add(second);
        FileEntryList list = new FileEntryList(files);

        // The edit is matched to the list entry by its index 1, not by its name.
        FileEntry edit = new FileEntry(1, "c.wav");
        edit.selected = true;
        // The entry that was replaced comes back, and the list now holds the edited values.
        assertSame(second, list.updateEntry(edit));
        assertEquals("c.wav", files.get(1).name);
        assertTrue(files.get(1).selected);
        assertEquals("a.wav", files.get(0).name);

        FileEntry outside = new FileEntry(2, "d.wav");
        // An index past the end or below zero returns the argument itself and leaves the list
        // unchanged.
        assertSame(outside, list.updateFile(outside));
        FileEntry negative = new FileEntry(-1, "e.wav");
        assertSame(negative, list.updateFile(negative));
        assertEquals(2, files.size());
        // A null entry is not tolerated.
        assertThrows(NullPointerException.class, () -> list.updateFile(null));
    }
}
