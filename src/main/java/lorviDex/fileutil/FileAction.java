/*
 * A callback on one file; FileUtils.atomicWrite runs it on its temporary file.
 */
package lorviDex.fileutil;

import java.io.File;
import java.io.IOException;

@FunctionalInterface
public interface FileAction {
    void exec(File file) throws IOException;
}
