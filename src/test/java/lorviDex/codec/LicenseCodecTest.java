package lorviDex.codec;

import lorviDex.model.License;
import lorviDex.model.VersionThreeLicense;
import lorviDex.model.VersionTwoLicense;
import org.junit.jupiter.api.Test;

import java.nio.charset.StandardCharsets;

import static org.junit.jupiter.api.Assertions.*;

class LicenseCodecTest {

    /**
     * Sets every shared field so a round trip can check that each one survives. hwid stays unset
     * for the payload test.
     */
    private static License fill(License l) {
        l.reference = "r";
        l.name = "n";
        l.email = "e";
        l.feature = "f";
        l.uid = "u";
        l.app = "a";
        l.validUntil = 1234L;
        l.signature = new byte[]{1, 2, 3};
        return l;
    }

    @Test
    void deserializePicksClassByVersion() throws Exception {
        License three = LicenseCodec.deserialize(LicenseCodec.serialize(fill(new VersionThreeLicense())));
        assertEquals(VersionThreeLicense.class, three.getClass());
        assertEquals("n", three.name);
        assertEquals(1234L, three.validUntil);
        assertArrayEquals(new byte[]{1, 2, 3}, three.signature);
        // Each class comes back as itself, so the serialized form has to carry which license class
        // wrote it.
        assertEquals(VersionTwoLicense.class, LicenseCodec.deserialize(LicenseCodec.serialize(fill(new VersionTwoLicense()))).getClass());
        assertEquals(License.class, LicenseCodec.deserialize(LicenseCodec.serialize(fill(new License()))).getClass());
    }

    @Test
    void payloadAppendsHardwareId() {
        License l = fill(new License());
        PayloadEncoder enc = new PayloadEncoder();
        // The payload joins reference, name, email, feature and uid with '-'. app, validUntil and
        // signature are left out.
        assertEquals("r-n-e-f-u", new String(enc.toPayload(l), StandardCharsets.UTF_8));
        l.hwid = "h";
        // hwid is appended as a sixth part only once it is set.
        assertEquals("r-n-e-f-u-h", new String(enc.toPayload(l), StandardCharsets.UTF_8));
    }
}
