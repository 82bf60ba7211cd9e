/*
 * Pairs a file with its modification time, which is read once at construction and can then be set
 * by callers.
 */
package lorviDex.fileutil;

import java.io.File;

public final class FileSnapshot {
    public final File file;
    public long lastModified;

    public FileSnapshot(File file) {
        this.file = file;
        lastModified = file.lastModified();
    }
}
