package lorviDex.data;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class DataAdapterTest {

    /** A named adapter without a hub, as ofSerializable makes it, has no byte form. */
    @Test
    void aSerializableAdapterHasNoByteForm() {
        assertNull(DataAdapter.ofSerializable(3, "count").getBytes());
    }
}
