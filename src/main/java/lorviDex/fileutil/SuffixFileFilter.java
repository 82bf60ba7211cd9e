/*
 * Accepts files whose name ends with a fixed suffix, compared case-sensitively, so ".json" rejects
 * "A.JSON".
 */
package lorviDex.fileutil;

import java.io.File;
import java.io.FileFilter;

public final class SuffixFileFilter implements FileFilter {
    private final String suffix;

    public SuffixFileFilter(String suffix) {
        this.suffix = suffix;
    }

    @Override
    public boolean accept(File pathname) {
        return pathname.getName().endsWith(suffix);
    }
}
