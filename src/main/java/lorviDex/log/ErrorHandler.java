package lorviDex.log;

import lorviDex.backend.ApiException;

/**
 * Delivers a stored error report (its text) to where reports are collected.
 */
public interface ErrorHandler {
    /**
     * May block and can be interrupted; a failed delivery is thrown as ApiException.
     */
    void sendReport(String report) throws ApiException, InterruptedException;
}
