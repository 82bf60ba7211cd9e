/*
 * Error type that Digestible.computeHash may throw when no hash can be produced.
 */
package lorviDex.digest;

import lorviDex.common.BaseException;

public final class HashException extends BaseException {
	public HashException(String error) {
		super(error);
	}
}
