/*
 * Static helpers for listing, copying, moving, deleting, reading and writing local files.
 * copyFiles, moveFiles and deleteRecursively recurse into subfolders, and moveFiles reuses
 * copyFile and then deletes each source. Text is handled as UTF-8, and readText rethrows checked
 * IO errors unchecked through sneakyThrow. atomicWrite fills a temporary file through a
 * FileAction, then swaps it in over the target and keeps a backup until the swap succeeds.
 */
package lorviDex.fileutil;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;

/**
 * FileUtils includes general file utility functions.
 */
public final class FileUtils {

    /**
     * Returns the names of files in dir that end with extension, with the extension kept, and that
     * also pass filter when one is given. A missing or unreadable dir yields an empty array.
     */
    public static String[] listFileNames(File dir, String extension, FileFilter filter) {
        CompositeFileFilter filters = new CompositeFileFilter();

        filters.addFilter(new SuffixFileFilter(extension));

        if (filter != null) {
            filters.addFilter(filter);
        }

        File[] listOfFiles = dir.listFiles(filters);
        if (listOfFiles == null) {
            return new String[0];
        }

        String[] names = new String[listOfFiles.length];

        int extensionLength = extension.length();

        for (int i = 0; i < listOfFiles.length; i++) {
            names[i] = listOfFiles[i].getName();
        }

        return names;
    }

    /**
     * Moves plain files from fromDir into toDir by copying and then deleting them; fileFilter
     * applies only to plain files. With keepSubFolders false, subfolders are skipped and left in
     * place. Otherwise each subfolder is recreated in toDir, moved recursively and then deleted,
     * which throws if the filter left anything inside it.
     */
    public static void moveFiles(File fromDir, File toDir, boolean keepSubFolders,
    FileFilter fileFilter) throws IOException {
        File[] listOfFiles = fromDir.listFiles();
        if (listOfFiles == null) throw new IOException("Could not list files");

        for (File file : listOfFiles) {
            File dest = new File(toDir, file.getName());
            if (file.isDirectory()) {
                if (keepSubFolders) {
                    if (!dest.exists() && !dest.mkdir()) {
                        throw new IOException("Could not create folder " +
                            dest.getAbsolutePath());
                    }

                    moveFiles(file, dest, true, fileFilter);

                    if (!file.delete()) {
                        throw new IOException("Could not delete " +
                            file.getAbsolutePath());
                    }
                }
            } else if (fileFilter == null || fileFilter.accept(file)) {
                // The copy comes before the delete, so a failing copy throws from copyFile and
                // leaves the source in place.
                FileUtils.copyFile(file, dest);

                if (!file.delete()) {
                    throw new IOException("Could not move file\n" +
                        file.getAbsolutePath() + " to " + dest.getAbsolutePath());
                }
            }
        }
    }

    /**
     * Reads one byte at a time until read returns -1 and leaves the stream open.
     */
    public static byte[] readAllBytes(BufferedInputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        int data = in.read();
        while(data != -1){
            buffer.write(data);
            data = in.read();
        }
        return buffer.toByteArray();
    }

    /**
     * Reads the whole file as UTF-8. A missing file or read error is rethrown as the original
     * checked exception, although the method declares none.
     */
    public static String readText(File file) {
        try {
            try(InputStream in = new FileInputStream(file)){
                return readStream(in);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Joins lines with '\n' and adds one after the last line too, so "a\r\nb" becomes "a\nb\n".
     * Closing the reader also closes in.
     */
    public static String readStream(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        String line;
        try(BufferedReader br = new BufferedReader(new InputStreamReader(in,StandardCharsets.UTF_8))){
            while ((line = br.readLine()) != null) {
                sb.append(line);
                sb.append('\n');
            }
        }
        return sb.toString();
    }

    public static byte[] readBytes(File file) throws IOException {
        byte[] array = new byte[(int) file.length()];
        try(java.io.FileInputStream fileInputStream = new java.io.FileInputStream(file)){
            fileInputStream.read(array);
        }
        return array;
    }

    public static void writeText(File file, String text) throws IOException {
        // Creates or truncates the file, then writes text as UTF-8.
        try(OutputStreamWriter out = new OutputStreamWriter(new FileOutputStream(file), "utf-8")){
            out.write(text);
        }
    }
    
    public static void copyFile(File sourceFile, File destFile) throws IOException {

        try(FileChannel source = new FileInputStream(sourceFile).getChannel(); FileChannel destination = new FileOutputStream(destFile).getChannel())
        {
            source.transferTo(0, source.size(), destination);
        }
    }

    /**
     * Copies the tree under fromFolder into toFolder and creates subfolders as needed. An existing
     * destination file is kept unless overwriteExisting is true.
     */
    public static void copyFiles(File fromFolder, File toFolder, boolean overwriteExisting) throws IOException {

        File[] listOfFiles = fromFolder.listFiles();
        if (listOfFiles == null) {
            throw new IOException("Could not list files in " + fromFolder.getAbsolutePath());
        }

        for (File file : listOfFiles) {
            if (file.isFile()) {
                File dest = new File(toFolder, file.getName());

                if (!(dest.exists() && !overwriteExisting)) {
                    copyFile(file, dest);
                }
            } else if (file.isDirectory()) {
                File dest = new File(toFolder, file.getName());

                if (!dest.exists() && !dest.mkdir()) {
                    throw new IOException("Could not create folder: " +
                        dest.getAbsolutePath());
                }
                copyFiles(file, dest, overwriteExisting);
            }
        }
    }

    /**
     * The contents go first because File.delete removes only empty folders. The result reflects
     * only the delete of folder itself.
     */
    public static boolean deleteRecursively(File folder) {
        deleteContents(folder);
        return folder.delete();
    }

    /**
     * Returns false at the first plain file it cannot delete and leaves the later entries alone.
     * Subfolders go through deleteRecursively, and their outcome does not affect the result.
     */
    public static boolean deleteContents(File folder) {
        File[] allContents = folder.listFiles();
        if (allContents != null) {
            for (File file : allContents) {
                if (file.isDirectory()) {
                    deleteRecursively(file);
                } else {
                    if (!file.delete()) {
                        return false;
                    }
                }
            }
        }

        return true;
    }

    /**
     * Cuts at the last dot: "a.tar.gz" gives "a.tar", and "notes" comes back unchanged.
     */
    public static String stripExtension(String filename) {
        int idx = filename.lastIndexOf(".");

        if (idx == -1) {
            return filename;
        }

        return filename.substring(0, idx);
    }

    /**
     * Runs action on name.tmp, moves any existing file to name.bak, renames the temporary file
     * into place and removes the backup. If action throws, the target is untouched. If the final
     * rename fails, the backup is renamed back before throwing.
     */
    public static void atomicWrite(File folder, String name, FileAction action)
    throws IOException {
        File tmpFile = new File(folder, name + ".tmp");
        // A .tmp file left over from an earlier run is reused rather than recreated.
        if (!tmpFile.exists() && !tmpFile.createNewFile()) {
            throw new IOException("Could not create tmp file: " + tmpFile.getName());
        }

        action.exec(tmpFile);

        File dstFile = new File(folder, name);
        File backupFile = new File(folder, name + ".bak");
        // An old backup is removed first because renameTo does not replace an existing file on
        // every platform.
        if (backupFile.exists() && !backupFile.delete()) {
            throw new IOException("Could not delete " + backupFile.getName());
        }
        if (dstFile.exists() && !dstFile.renameTo(backupFile)) {
            throw new IOException("Could not backup existing settings: " +
                dstFile.getName() + ", " + backupFile.getName());
        }

        if (!tmpFile.renameTo(dstFile)) {
            if (backupFile.renameTo(dstFile)) {
                throw new IOException("Atomic save failed: " + tmpFile.getName() +
                    ", " + dstFile.getName());
            } else {
                throw new IOException("Atomic save failed, also could not restore " +
                    "backup!");
            }
        }

        if (backupFile.exists()) {
            backupFile.delete();
        }
    }

    /**
     * Checks only the first byte for '{' or '['. Any IO error, such as a missing file, gives
     * false.
     */
    public static boolean looksLikeJsonFile(File f) {
        byte firstByte[] = new byte[1];
        try (FileInputStream fis = new FileInputStream(f)){
            if (fis.read(firstByte) == 0) {
                return false;
            }
        } catch (IOException e) {
            return false;
        }
        return firstByte[0] == '{' || firstByte[0] == '[';
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
