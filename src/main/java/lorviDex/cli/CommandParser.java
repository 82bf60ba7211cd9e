/*
 * Parses command-line arguments against registered options, sub-commands and an optional varargs
 * option. parse splits arguments at the separator, stacks the tokens with the first on top, and
 * loops on parseArgument, which offers the top token to commands, then to options in insertion
 * order, then to varargs. An unclaimed token throws CommandParseException, and validate finally
 * requires every noDefault option, and varargs if so marked, to have been seen.
 */
package lorviDex.cli;

import lorviDex.cli.Option.IntOption;
import lorviDex.cli.Option.StringOption;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EmptyStackException;
import java.util.List;
import java.util.Stack;

public class CommandParser {

	public final List<Option> options = new ArrayList<>();
	public final List<CommandOption> commands = new ArrayList<>();
	public Option varargs;
	/**
	 * Zero means no splitting; any other char splits each argument once, so with '=' the token
	 * a=b=c becomes a and b=c.
	 */
	public char separator;

	public final StringOption addValueOption( String name, String description ) {
		final StringOption option = new StringOption();
		option.name = name;
		option.description = description;
		options.add( option );

		return option;
	}

	public final IntOption addNumberOption( String name, String description ) {
		final IntOption option = new IntOption();
		option.name = name;
		option.description = description;
		options.add( option );

		return option;
	}

	public final void parse( String[] args ) throws CommandParseException {

		final List<String> array = new ArrayList<>();

		for( final String a : args ) {
			if( separator == 0 ) {
				array.add( a );
			}
			else {
				array.addAll( Arrays.asList( a.split( String.valueOf( separator ), 2 ) ) ); // limit to two
			}
		}

		// Stack pops from the end, so reversing first puts the first argument on top: [a, b]
		// becomes [b, a], and a pops first.
		Collections.reverse( array );

		final Stack<String> stack = new Stack<>();
		stack.addAll( array );

		while( !stack.isEmpty() ) {
			if( !parseArgument( stack ) ) {
				throw new CommandParseException( "Unknown argument: " + stack.peek() );
			}
		}

		validate();
	}

	final void validate() throws CommandParseException {
		for( final Option o : options ) {
			if( o.noDefault && !o.present ) {
				throw new CommandParseException( "Missing argument: " + o.name );
			}
		}

		if( varargs != null ) {
			if( varargs.noDefault && !varargs.present ) {
				throw new CommandParseException( "Missing variable arguments: " + varargs.description );
			}
		}
	}

	boolean parseArgument( Stack<String> stack ) throws CommandParseException {
		if( stack.size() == 0 ) {
			return false;
		}

		// Once varargs has been seen, each later token is offered only to it and no longer to
		// commands or options.
		if( varargs != null && varargs.present ) {
			return varargs.consume( stack );
		}

		for( final CommandOption command : commands ) {
			if( command.parseArgument( stack ) ) {
				return true;
			}
		}

		for( final Option o : options ) {
			try {
				if( o.consume( stack ) ) {
					return true;
				}
			}
			catch( final EmptyStackException e ) {
				throw new CommandParseException( o.name + " requires more arguments" );
			}
			catch( final Throwable e ) {
				throw new CommandParseException( e );
			}
		}

		if( varargs != null ) {
			return varargs.consume( stack );
		}

		return false;
	}

}
