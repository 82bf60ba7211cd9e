/*
 * Start/stop contract for a driver, plus a status counter.
 */
package lorviDex.driver;

import lorviDex.ping.ByteCounter;
import lorviDex.errors.DriverException;

public interface DriverSession {

    ByteCounter getStatus();

    void stop();

    void start() throws DriverException;

    /**
     * true calls start, which may throw DriverException; false calls stop.
     */
    default void setRunning(boolean b) throws DriverException {
        if (b) start();
        else stop();
    }

}
