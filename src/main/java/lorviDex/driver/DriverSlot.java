package lorviDex.driver;

import lorviDex.errors.DriverException;

public class DriverSlot<DRIVER extends DriverSession> {

    public String label = null;
    public String description = null;
    /**
     * Compared against the stored port serial to decide whether this slot may be attached.
     */
    public String statusMessage = "";
    protected DRIVER driver;
    public String errorMessage;

    public boolean matchesStatus(String port) {
        return statusMessage.equals(port);
    }

    public final void setDriver(DRIVER driver) {
        this.driver = driver;
    }

    public final DRIVER getDriver() {
        return driver;
    }

    public final boolean hasDriver() {
        return driver != null;
    }

    public boolean isBusy() {
        return false;
    }

    /**
     * Whether messages can go out through this slot now: only with a driver attached. Slots that
     * need no driver (placeholders) override this.
     */
    public boolean isReady() {
        return driver != null;
    }

    public final synchronized void runDriver(boolean run) {
        if (driver == null) return;
        try {
            // A failed start or stop drops the driver and keeps its message; a success clears any
            // earlier error.
            driver.setRunning(run);
            errorMessage = null;
        } catch (DriverException e) {
            driver = null;
            errorMessage = e.getMessage();
        }
    }

    public final void release() {
        if (driver == null) return;
        try {
            driver.stop();
        } catch (Exception e) {
            // only a DriverException is reported here; anything else propagates
            if (!(e instanceof DriverException)) throw e;
            e.printStackTrace();
        }
        // The driver is dropped even after a reported DriverException.
        driver = null;
    }

}
