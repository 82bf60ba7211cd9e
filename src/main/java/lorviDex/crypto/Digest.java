package lorviDex.crypto;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The digest that goes with data sent to a device: SHA-256, the hash the program uses elsewhere
 * (see {@code Digestible}).
 */
public final class Digest {

	private Digest() {
	}

	/** The SHA-256 digest of the bytes. */
	public static byte[] digest(byte[] data) {
		try {
			// Each call gets a new MessageDigest, so calls from several threads share no state.
			return MessageDigest.getInstance("SHA-256").digest(data);
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform provides SHA-256.
			throw new IllegalStateException(e);
		}
	}
}
