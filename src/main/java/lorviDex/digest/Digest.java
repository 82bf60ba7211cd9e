package lorviDex.digest;

import java.security.NoSuchAlgorithmException;

/**
 * Hashes text the way the hardware id is hashed, so both kinds of names look alike.
 */
public final class Digest {

	private Digest() {}

	public static String hash( String text ) {
		try {
			// Uses the same SHA-256 encoding as the hardware id, so the two kinds of hash match in
			// form.
			return Digestible.sha256Encoded( text );
		}
		catch( NoSuchAlgorithmException e ) {
			// every Java runtime provides SHA-256
			throw new IllegalStateException( e );
		}
	}

}
