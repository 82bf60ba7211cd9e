/*
 * Describes what FileRepository persists per item: a name, timestamp, category and backing file.
 */
package lorviDex.storage2;

import java.io.File;

public interface StoredItem {
    String getName();

    void setName(String name);

    long getLastModified();

    void setLastModified(long lastModified);

    File getFile();

    default boolean isLocked() {
        return false;
    }

    String getCategory();
}
