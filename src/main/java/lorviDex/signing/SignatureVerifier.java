/*
 * Checks a license signature: the PayloadSource turns the license into bytes, which are verified
 * with SHA256withRSA against the held public key. Any failure, including a missing signature or a
 * crypto exception, gives false instead of an exception.
 */
package lorviDex.signing;

import lorviDex.codec.PayloadEncoder;
import lorviDex.codec.PayloadSource;
import lorviDex.model.License;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;

public final class SignatureVerifier {

	private final KeyHolder keys;
	private final PayloadSource payloadSource;
	
	public SignatureVerifier(PublicKey publicKey, PayloadEncoder encoder) {
		// Verification needs only the public key, so the private key is left null.
		this.keys = new KeyHolder(publicKey, null);
		this.payloadSource = encoder;
	}

	public final boolean isValid(License license) {
		// The payload includes the hwid only when it is set, so it must match what was signed.
		byte[] payload = this.payloadSource.toPayload(license);

		try {
			if (license.signature == null) {
				return false;
			}
			Signature signature = Signature.getInstance("SHA256withRSA");
			signature.initVerify(this.keys.publicKey);
			signature.update(payload);
			return signature.verify(license.signature);
		} catch (NoSuchAlgorithmException | SignatureException | InvalidKeyException e) {
			return false;
		}
	}
}
