/*
 * Carries a backend error message together with the HTTP status of the reply that held it.
 */
package lorviDex.backend;

import lorviDex.errors.AppException;

public class ApiException
extends AppException {
    public final int code;

    public ApiException(String message, int code) {
        super(message);
        this.code = code;
    }
}
