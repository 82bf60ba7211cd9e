package lorviDex.verify;

import lorviDex.codec.LicenseCodec;
import lorviDex.codec.PayloadEncoder;
import lorviDex.digest.Digestible;
import lorviDex.digest.HashException;
import lorviDex.model.License;
import lorviDex.signing.SignatureVerifier;

import java.io.IOException;
import java.security.PublicKey;

/**
 * Checks a given license string against the signing key and the local hardware id and returns the license.
 * Anything beyond that, like enforcing specific license types, is up to the caller.
 */
public final class LicenseVerifier {
	private final SignatureVerifier verifier;
	private final String expectedHwid;
	
	public LicenseVerifier(PublicKey publicKey, Digestible digestible) throws HashException {
		this.verifier = new SignatureVerifier(publicKey, new PayloadEncoder());
		// The local hash is computed once per verifier. A HashException aborts construction.
		this.expectedHwid = digestible.computeHash();
	}
	
	public final License loadVerified(String lic) throws MissingHwidException, HwidMismatchException, InvalidSignatureException, IOException, HashException {
		License license = LicenseCodec.deserialize(lic);
		// Checked first. The hwid is part of the signed payload, so an altered hwid fails here
		// rather than as a mismatch.
		if (!this.verifier.isValid(license)) {
			throw new InvalidSignatureException(license);
		}
		// Reached only with a valid signature, but a signed license without an hwid is still
		// rejected.
		if (license.hwid == null) {
			throw new MissingHwidException(license);
		}
		else if (!license.hwid.equals(this.expectedHwid)) {
			throw new HwidMismatchException(license, this.expectedHwid);
		}
		return license;
	}
}
