/*
 * Sends one int value to a numbered path and may fail with TimeoutException.
 */
package lorviDex.callback;

import java.util.concurrent.TimeoutException;

@FunctionalInterface
public interface PairHandler {

	void sendCommand(int pathId, int value) throws TimeoutException;
}
