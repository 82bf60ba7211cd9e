/*
 * Holds a public and private key; the public key is package-visible so SignatureVerifier can read
 * it.
 */
package lorviDex.signing;

import java.security.PrivateKey;
import java.security.PublicKey;

public final class KeyHolder {
	public KeyHolder(PublicKey publicKey, PrivateKey privateKey){
		this.publicKey = publicKey;
		this.privateKey = privateKey;
	}
	
	final PublicKey publicKey;

	private final PrivateKey privateKey;
	
}
