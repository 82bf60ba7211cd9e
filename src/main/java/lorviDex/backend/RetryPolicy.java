/*
 * A Retrier for backend calls whose exception types also include ApiException and
 * InterruptedException.
 */
package lorviDex.backend;

import lorviDex.retry.Retrier;

public final class RetryPolicy extends Retrier {

    public RetryPolicy() {
        super(10, 1500);
        exceptionTypes.add(ApiException.class);
        exceptionTypes.add(InterruptedException.class);
    }
}
