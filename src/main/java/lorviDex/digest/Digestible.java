/*
 * Contract for objects that hash some digest input, plus a helper that SHA-256 hashes UTF-8 text
 * and Base64-encodes the digest.
 */
package lorviDex.digest;

import lorviDex.encoding.Base64Codec;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public interface Digestible {
	public String computeHash() throws HashException;
	
	public String getDigestInput();
	
	public static String sha256Encoded(String text) throws NoSuchAlgorithmException {
		MessageDigest digest = MessageDigest.getInstance("SHA-256");
		byte[] hash;
		try {
			hash = digest.digest(text.getBytes("utf-8"));
		} catch (UnsupportedEncodingException e) {
			// An encoding failure is rethrown as NoSuchAlgorithmException so callers handle one
			// checked type.
			throw new NoSuchAlgorithmException("Invalid encoding");
		}
		return Base64Codec.encodeToString(hash, 11);
	}
}
