package lorviDex.retry;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs an action up to maxTries times, waiting delayMillis between tries. With exceptionTypes
 * left empty every exception leads to another try; else only exceptions of those types do, and
 * others are thrown at once. The last try's exception is thrown.
 */
public class Retrier {

	/**
	 * Raised by reset: retries that began before it make no further tries.
	 */
	private static volatile int generation;

	public final List<Class<? extends Throwable>> exceptionTypes = new ArrayList<>();
	private final int maxTries;
	private final long delayMillis;

	public Retrier( int maxTries, long delayMillis ) {
		this.maxTries = maxTries;
		this.delayMillis = delayMillis;
	}

	/**
	 * Ends the retries under way: each stops after its current try.
	 */
	public static void reset() {
		generation++;
	}

	public <T> T execute( Callable<T> action ) throws Exception {
		// The generation is read once, so a reset during a try ends this retry when that try
		// fails.
		final int started = generation;
		for( int tries = 1; ; tries++ ) {
			try {
				return action.call();
			}
			catch( Exception e ) {
				// A maxTries of 0 or 1 means a single try; a reset or an unlisted type rethrows
				// the exception just caught.
				if( tries >= maxTries || started != generation || !isRetried( e ) ) {
					throw e;
				}
			}
			// Runs only after a failed try that may be retried; an interrupt here ends the retries
			// with InterruptedException.
			Thread.sleep( delayMillis );
		}
	}

	private boolean isRetried( Exception e ) {
		if( exceptionTypes.isEmpty() ) {
			return true;
		}
		for( final Class<? extends Throwable> type : exceptionTypes ) {
			if( type.isInstance( e ) ) {
				return true;
			}
		}
		return false;
	}

}
