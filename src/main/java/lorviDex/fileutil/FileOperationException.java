package lorviDex.fileutil;

import java.io.IOException;

/**
 * A FileOperationException is thrown when an IO 
 * operation fails.
 */
public final class FileOperationException extends IOException {
    /**
     * No-argument form leaves the message null.
     */
    public FileOperationException() {}
    public FileOperationException(final String msg) {
        super(msg);
    }
}
