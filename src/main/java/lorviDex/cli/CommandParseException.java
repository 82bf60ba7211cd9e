/*
 * Error raised for command-line parsing failures, built from nothing, a cause or a message.
 */
package lorviDex.cli;

import lorviDex.common.BaseException;

public final class CommandParseException extends BaseException {

	public CommandParseException() {}

	public CommandParseException( Throwable cause ) {
		super( cause );
	}

	public CommandParseException( String message ) {
		super( message );
	}

}
