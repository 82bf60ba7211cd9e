/*
 * Tagged logging at info and debug levels, plus logging with a Throwable.
 */
package lorviDex.app2;

public interface Logger2 {

	void info( String tag, String message );

	void logException( String tag, String message, Throwable exception );

	void debug( String tag, String message );

}
