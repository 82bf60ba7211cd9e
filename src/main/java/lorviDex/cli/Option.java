/*
 * Models one command-line option: a named option matches an exact token, while an unnamed one is
 * positional and claims the next token once. consume reports whether it claimed the top of the
 * stack, after which subclasses pop and parse a value. present records that it was seen, which
 * validate checks for options marked noDefault.
 */
package lorviDex.cli;

import java.io.PrintStream;
import java.util.Stack;

public abstract class Option {

	public String description;
	public String name;
	public boolean present;
	public boolean noDefault;

	/**
	 * An unnamed option claims without popping, leaving the token for the subclass to take; a
	 * second call returns false.
	 */
	public boolean consume( Stack<String> stack ) {
		if( name == null ) {
			if( present ) {
				return false;
			}
			else {
				present = true;
				return true;
			}
		}

		// peek throws EmptyStackException on an empty stack, which CommandParser turns into a
		// parse error.
		if( stack.peek().equals( name ) ) {
			stack.pop();
			present = true;
			return true;
		}

		return false;
	}

	public abstract void printUsage( PrintStream stream );

	public static final class FlagOption extends Option {

		public boolean enabled;

		@Override
		public final boolean consume( Stack<String> stack ) {
			if( !super.consume( stack ) ) {
				return false;
			}
			this.enabled = true;
			return true;
		}

		@Override
		public final void printUsage( PrintStream stream ) {
			stream.println( name );
			stream.println( "\t" + description );
		}

	}

	public static final class IntOption extends Option {

		public int value;

		@Override
		public final boolean consume( Stack<String> stack ) {
			if( !super.consume( stack ) ) {
				return false;
			}
			// For the tokens --n 5, the name and then 5 are popped, giving 5; a non-number throws
			// NumberFormatException.
			value = Integer.parseInt( stack.pop() );
			return true;
		}

		@Override
		public final void printUsage( PrintStream stream ) {
			stream.println( name + " [number]" );
			stream.println( "\t" + description );
			if( !noDefault ) {
				stream.println( "\tDefault: " + value );
			}
		}

		/**
		 * Returns value, which holds the default when the option was not given.
		 */
		public final int getValue() {
			if( present ) {
				return value;
			}

			return value;
		}

	}

	public static final class IntArrayOption extends Option {

		public int[] values;

		@Override
		public final boolean consume( Stack<String> stack ) {
			if( !super.consume( stack ) ) {
				return false;
			}

			// The value is comma-separated: 1,2,3 gives [1, 2, 3], while an empty item, as in
			// 1,,2, fails to parse.
			final String[] items = stack.pop().split( "," );

			values = new int[ items.length ];

			for( int i = 0; i < items.length; i++ ) {
				values[ i ] = Integer.parseInt( items[ i ] );
			}

			return true;
		}

		@Override
		public final void printUsage( PrintStream stream ) {
			stream.println( name + " [number]" );
			stream.println( "\t" + description );
		}

	}

	public static final class StringOption extends Option {

		public String value;

		@Override
		public final boolean consume( Stack<String> stack ) {
			if( !super.consume( stack ) ) {
				return false;
			}
			value = stack.pop();
			return true;
		}

		@Override
		public final void printUsage( PrintStream stream ) {
			// Unnamed string options are positional, so usage shows only their description.
			if( name == null ) {
				stream.println( "Fixed argument: " + description );
				return;
			}

			stream.println( name + " [value]" );
			stream.println( "\t" + description );
			// Only a non-null value is shown as the default.
			if( value != null ) {
				stream.println( "\tDefault: " + value );
			}
		}

	}

}
