package lorviDex.verify;

import lorviDex.codec.LicenseCodec;
import lorviDex.digest.Digestible;
import lorviDex.model.License;
import org.junit.jupiter.api.Test;

import java.security.KeyPairGenerator;
import java.security.PublicKey;

import static org.junit.jupiter.api.Assertions.assertThrows;

/** The licence check refuses a licence that the signing key did not sign, even with the right hardware id. */
class LicenseVerifierTest {

	@Test
	void refusesLicenceNotSignedByTheKey() throws Exception {
		KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
		gen.initialize(2048);
		// A freshly generated key that signed nothing, so no signature can verify against it.
		PublicKey unrelated = gen.generateKeyPair().getPublic();
		// The hash matches license.hwid, which leaves the signature as the only check that can
		// fail.
		LicenseVerifier verifier = new LicenseVerifier(unrelated, new Digestible() {
			@Override public String computeHash() { return "hw"; }
			@Override public String getDigestInput() { return "hw"; }
		});

		License license = new License();
		license.name = "n";
		license.hwid = "hw";
		// 256 bytes is the size of a 2048-bit RSA signature, so the refusal cannot come from a
		// length mismatch.
		license.signature = new byte[256];
		assertThrows(InvalidSignatureException.class, () -> verifier.loadVerified(LicenseCodec.serialize(license)));
	}
}
