package lorviDex.errors;

import java.io.IOException;

/**
 * A stored item could not be saved or renamed because an item of that name already exists.
 */
public class ItemExistsException extends IOException {

    /**
     * An IOException, so save and rename callers handle it with other storage failures.
     */
    public ItemExistsException(String message) {
        super(message);
    }
}
