/*
 * Recursively copies the contents of one directory into another, mirroring regular files and
 * subdirectories; MacUpdater uses it to copy the app bundle out of a mounted disk image.
 */
package org.dranevik.mixingstation.gdx.desktop.update;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public final class DirectoryCopier {

    /**
     * The destination directory must already exist; existing files are overwritten, and source
     * attributes are kept.
     */
    public static void copyDirectory(File sourceDirectory, File destinationDirectory) throws IOException {
        File[] files = sourceDirectory.listFiles();
        // listFiles returns null when the source is not a readable directory, so that case fails
        // loudly instead of copying nothing.
        if (files == null) {
            throw new IOException("Could not list files in " + sourceDirectory.getAbsolutePath());
        }
        for (File file : files) {
            if (file.isFile()) {
                File destFile = new File(destinationDirectory, file.getName());
                Files.copy(
                    file.toPath(),
                    destFile.toPath(),
                    StandardCopyOption.REPLACE_EXISTING,
                    StandardCopyOption.COPY_ATTRIBUTES
                );
                continue;
            }
            if (!file.isDirectory()) continue;
            File destSubDir = new File(destinationDirectory, file.getName());
            // An existing destination subfolder is reused, so its extra contents stay.
            if (!destSubDir.exists() && !destSubDir.mkdirs()) {
                throw new IOException("Could not create folder: " + destSubDir.getAbsolutePath());
            }
            DirectoryCopier.copyDirectory(file, destSubDir);
        }
    }
}
