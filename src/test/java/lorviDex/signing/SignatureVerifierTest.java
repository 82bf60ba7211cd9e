package lorviDex.signing;

import lorviDex.codec.PayloadEncoder;
import lorviDex.model.License;
import org.junit.jupiter.api.Test;

import java.security.KeyPairGenerator;
import java.security.PublicKey;

import static org.junit.jupiter.api.Assertions.*;

/** Licence signature check: a missing signature or one the verifier can't read is refused (refusal only). */
class SignatureVerifierTest {

    @Test
    void unsignedOrMalformedSignaturesAreRefused() throws Exception {
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        // The key only has to be a valid public key; no signature made with its pair is ever
        // checked here.
        gen.initialize(1024);
        PublicKey key = gen.generateKeyPair().getPublic();
        SignatureVerifier verifier = new SignatureVerifier(key, new PayloadEncoder());
        License lic = new License();
        lic.name = "n";
        lic.hwid = "hw";
        // With no signature set, the licence is refused.
        assertFalse(verifier.isValid(lic));
        // Three bytes cannot be read as a signature for this key; this is refused too, not thrown.
        lic.signature = new byte[] { 1, 2, 3 };
        assertFalse(verifier.isValid(lic));
    }
}
