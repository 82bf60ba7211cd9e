package lorviDex.console;

import lorviDex.logging.LogSink;

/**
 * Writes log messages to standard out, errors to standard error.
 */
public final class ConsoleSink implements LogSink {

	@Override
	public void info( final String tag, final String msg ) {
		System.out.println( "I/" + tag + ": " + msg );
	}

	@Override
	public void debug( final String tag, final String msg ) {
		System.out.println( "D/" + tag + ": " + msg );
	}

	@Override
	public void error( final String tag, final String msg ) {
		// Only errors go to standard error; the I/, D/, E/ and S/ prefixes tell the lines apart.
		System.err.println( "E/" + tag + ": " + msg );
	}

	@Override
	public void onStatus( final int code, final int value ) {
		// The code stands in the tag's place, e.g. code 3 with value 7 prints "S/3: 7".
		System.out.println( "S/" + code + ": " + value );
	}

}
