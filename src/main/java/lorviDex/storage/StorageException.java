/*
 * Reports storage failures as an IOException, so existing IOException handlers also catch them.
 */
package lorviDex.storage;

import java.io.IOException;

/**
 * IO storage related errors
 */
public final class StorageException extends IOException {

    public StorageException(String message) {
        super(message);
    }
}
