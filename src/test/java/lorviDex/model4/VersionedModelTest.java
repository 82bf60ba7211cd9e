package lorviDex.model4;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** Serialized models always carry the current version. */
class VersionedModelTest {

    static final class Model extends VersionedModel {
        @Override
        protected int getCurrentVersion() {
            return 4;
        }
    }

    @Test
    void toDsonStampsCurrentVersion() {
        Model m = new Model();
        // toDson overwrites the stale version on the object itself, not only in its output.
        m.modelVersion = 1;
        assertEquals(4, m.toDson().getInt("modelVersion", -1));
        assertEquals(4, m.modelVersion);
    }
}
