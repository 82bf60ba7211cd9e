package lorviDex.errors;

import java.io.IOException;

/**
 * A configuration file could not be read or holds no valid configuration.
 */
public class ConfigException extends IOException {

    /**
     * An IOException, so code that handles read failures also catches a bad configuration.
     */
    public ConfigException(String message) {
        super(message);
    }

    /**
     * Keeps the failure that made the file unreadable as the cause.
     */
    public ConfigException(String message, Throwable cause) {
        super(message, cause);
    }
}
