package lorviDex.errors;

/**
 * Checked base of the errors the app reports to the user, such as network, firmware and settings
 * failures; the message is meant to be shown.
 */
public class AppException extends Exception {

    public AppException() {
    }

    public AppException(String message) {
        super(message);
    }

    public AppException(Throwable cause) {
        super(cause);
    }

    public AppException(String message, Throwable cause) {
        super(message, cause);
    }
}
