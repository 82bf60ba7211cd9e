package lorviDex.math;

import static org.junit.jupiter.api.Assertions.*;

import com.badlogic.gdx.math.Vector3;
import org.junit.jupiter.api.Test;

class RayTest {

    @Test
    void directionIsNormalizedAndEqualityUsesBothVectors() {
        Ray r = new Ray(new Vector3(1, 2, 3), new Vector3(0, 0, 5));
        assertEquals(new Vector3(1, 2, 3), r.start);
        // end holds the normalized direction: (0, 0, 5) becomes (0, 0, 1).
        assertEquals(new Vector3(0, 0, 1), r.end);
        Ray same = new Ray(new Vector3(1, 2, 3), new Vector3(0, 0, 2));
        // (0, 0, 5) and (0, 0, 2) normalize alike, so the rays are equal and hash alike.
        assertEquals(r, same);
        assertEquals(r.hashCode(), same.hashCode());
        assertNotEquals(r, new Ray(new Vector3(1, 2, 4), new Vector3(0, 0, 2)));
        assertNotEquals(r, new Ray(new Vector3(1, 2, 3), new Vector3(0, 1, 0)));
        // Comparing with null gives false, not an exception.
        assertNotEquals(r, null);
    }
}
