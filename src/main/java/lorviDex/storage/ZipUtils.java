package lorviDex.storage;

import lorviDex.util.Pair;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public final class ZipUtils {

    /**
     * Filter used to decide if an zip entry should be added.
     * Used for example to filter only specific file extensions.
     */
    @FunctionalInterface
    public interface EntryFilter {

        /**
         * @param path Relative path to file
         */
        boolean accept(String path);
    }

    /**
     * Allows to add zip entries
     */
    @FunctionalInterface
    public interface ZipContributor {

        /**
         * @param zip Zip data stream
         */
        void addFiles(ZipOutputStream zip) throws IOException;
    }

    /**
     * The stream is closed when zipFiles closes the zip stream that wraps it.
     */
    public static void zipToFile(File source, File outputZipFile, ZipContributor contributingProject, EntryFilter filter) throws IOException {

        FileOutputStream fos = new FileOutputStream(outputZipFile);

        zipFiles(source, fos, contributingProject, filter);
    }

    public static void zipFiles(File source, FileOutputStream destination, ZipContributor contributingProject, EntryFilter filter) throws IOException {

        try (ZipOutputStream zos = new ZipOutputStream(destination)) {

            // Collect all files first
            List<Pair<File, String>> files = new ArrayList<>();

            if (source != null) {

                // For single files, include instead the file name directly (e.g. "fileName.ext")
                if (source.isFile()) {
                    files.add(new Pair<>(source, source.getName()));
                } else {
                    // The trailing separator makes the relative entry names start without a
                    // leading separator.
                    collectFiles(source.getAbsolutePath() + File.separator, source, files);
                }
            }

            // Stream all files
            for (Pair<File, String> file : files) {

                // Matching filter?
                if (filter == null || filter.accept(file.second)) {

                    // Entry names always use '/' so archives created on Windows open on other
                    // platforms.
                    ZipEntry ze = new ZipEntry(file.second.replace('\\', '/'));

                    // Try adding entry
                    try {
                        // A duplicate entry name raises ZipException; that file is skipped and the
                        // first one kept.
                        zos.putNextEntry(ze);

                    } catch (ZipException e) {
                        // Entry already exists
                        continue;
                    }

                    // Stream content
                    FileInputStream in = new FileInputStream(file.first);
                    byte[] buffer = new byte[1024];
                    int len;
                    while ((len = in.read(buffer)) > 0) {
                        zos.write(buffer, 0, len);
                    }

                    in.close();
                }
            }

            // More files?
            if (contributingProject != null) {
                // Runs after the collected files, so contributed entries with names already used
                // throw ZipException here.
                contributingProject.addFiles(zos);
            }
        }
    }

    /**
     * Extracts files from given zip input
     *
     * @param input            Zip file data
     * @param outputDir        Output folder for files
     * @param entryFilter      Optional filter to select entries, null to disable
     */
    public static void unzip(FileInputStream input, File outputDir, FilenameFilter entryFilter) throws IOException {

        // Canonical form resolves links and "..", so the prefix test below compares resolved
        // paths.
        String outputDirPath = outputDir.getCanonicalPath();

        try (ZipInputStream zis = new ZipInputStream(input)) {

            // List files
            ZipEntry zipEntry = zis.getNextEntry();

            while (zipEntry != null) {

                // Prepare path
                String relativePathInZip = zipEntry.getName().replace('\\', '/');

                // Entry ignored?
                if (entryFilter != null && !entryFilter.accept(null, relativePathInZip)) {
                    zipEntry = zis.getNextEntry();
                    continue;
                }

                // Prepare entry access
                File newFile = new File(outputDirPath, relativePathInZip);

                // Outside destination dir?
                if (!newFile.getCanonicalPath().startsWith(outputDirPath + File.separator)) {
                    // Malicious zip input
                    zipEntry = zis.getNextEntry();
                    // Entries that would resolve outside outputDir, such as "../x", are skipped
                    // without an error.
                    continue;
                }

                // Folder not existing?
                File parent = newFile.getParentFile();
                // The parent is created even for folder entries, so a folder whose parent comes
                // later in the archive still works.
                if (!parent.exists()) {
                    if (!parent.mkdirs()) {
                        throw new IOException("Could not create dir structure: " + parent.getAbsolutePath());
                    }
                }

                // File or folder?
                if (relativePathInZip.endsWith("/")) {

                    // Zip entry folder
                    if (!newFile.isDirectory() && !newFile.mkdirs()) {
                        throw new IOException("Could not create dir: " + newFile.getAbsolutePath());
                    }

                } else {

                    // Unpack zip entry into file
                    try (FileOutputStream fos = new FileOutputStream(newFile)) {
                        int len;
                        byte[] buffer = new byte[1024];
                        // Reads only the current entry; read returns -1 at the end of each entry.
                        while ((len = zis.read(buffer)) > 0) {
                            fos.write(buffer, 0, len);
                        }
                    }
                }

                zipEntry = zis.getNextEntry();
            }
        }
    }

    private static void collectFiles(String rootPath, File file, List<Pair<File, String>> files) {

        // Add file?
        if (file.isFile()) {

            // Add file
            files.add(relativeEntry(rootPath, file));

        } else if (file.isDirectory()) {

            // Scan folder

            String[] subFiles = file.list();

            // list() returns null when the folder cannot be read; that folder is then left out
            // silently.
            if (subFiles == null) {
                return;
            }

            // Collect files of folder
            for (String filename : subFiles) {
                collectFiles(rootPath, new File(file, filename), files);
            }
        }
    }

    /**
     * Pairs the file with its path relative to the given root path
     */
    private static Pair<File, String> relativeEntry(String rootPath, File relativeFile) {
        // Assumes the file path starts with rootPath, which holds because collectFiles builds
        // every path from the root folder.
        String relative = relativeFile.getAbsolutePath().substring(rootPath.length());
        Pair<File, String> f = new Pair<>(relativeFile, relative);
        return f;
    }
}
