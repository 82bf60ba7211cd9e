/*
 * A sub-command that starts at its flag token and returns false if the flag does not match; once
 * the flag is consumed, every remaining token must match this command's own options or commands,
 * and its required options are then validated.
 */
package lorviDex.cli;

import java.util.Stack;

public final class CommandOption extends CommandParser {

	public final Option.FlagOption flag;

	public CommandOption( Option.FlagOption flag ) {
		this.flag = flag;
	}

	@Override
	final boolean parseArgument( Stack<String> stack ) throws CommandParseException {
		if( !flag.consume( stack ) ) {
			return false;
		}

		while( !stack.isEmpty() ) {
			if( !super.parseArgument( stack ) ) {
				throw new CommandParseException( "Unknown argument: " + stack.peek() );
			}
		}

		validate();

		return true;
	}

}
