package lorviDex.common;

/**
 * Checked base of the project's own exceptions: a message, a cause, or neither.
 */
public class BaseException extends Exception {

	/**
	 * No message and no cause, so getMessage gives null.
	 */
	public BaseException() {}

	public BaseException( String message ) {
		super( message );
	}

	public BaseException( Throwable cause ) {
		super( cause );
	}

}
