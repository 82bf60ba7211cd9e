/*
 * Chains file filters so that a file passes only when every added filter accepts it.
 */
package lorviDex.fileutil;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;

public final class CompositeFileFilter implements FileFilter {
    private final List<FileFilter> filters = new ArrayList<>();

    public void addFilter(FileFilter filter) {
        filters.add(filter);
    }

    @Override
    public boolean accept(File file) {
        // Stops at the first rejection. With no filters added, every file passes.
        for (FileFilter filter : filters) {
            if (!filter.accept(file)) {
                return false;
            }
        }
        return true;
    }
}
