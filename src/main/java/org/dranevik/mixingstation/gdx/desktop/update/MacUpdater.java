/*
 * Updates a macOS app bundle in place. It downloads a disk image into the temp folder, mounts it,
 * copies the bundled .app next to the running one, and swaps the two by renaming. It then ejects
 * the image, relaunches the app and exits. It also listens to the download itself, scaling
 * download progress into the caller's overall progress, which later steps raise to 85 and then 95.
 */
package org.dranevik.mixingstation.gdx.desktop.update;

import lorviDex.disk.DiskImage;
import lorviDex.fileutil.FileUtils;
import lorviDex.http.DownloadProgressListener;
import lorviDex.runtime.JarUtils;
import lorviDex.text.StringDecoder;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import org.dranevik.protocols.web.backend.dto.CdnUrlDto;

public final class MacUpdater extends Updater implements DownloadProgressListener {

    /**
     * The caller's listener is stored at the start of each install call, before the download
     * begins, because download callbacks arriving here are forwarded to it.
     */
    private DownloadProgressListener progressListener;

    @Override
    public void install(DownloadProgressListener progressListener, String track) throws IOException {
        this.progressListener = progressListener;

        File tmpDir = new File(System.getProperty("java.io.tmpdir"));
        File dmgFile = prepareTargetFile(tmpDir, "mixing-station-update.dmg");

        URI uri = null;
        try {
            uri = JarUtils.getJarUri();
        } catch (URISyntaxException ignored) {
        }
        if (uri == null) {
            throw new IOException("Could not update - jar not found");
        }

        File app = new File(uri);
        // Walks up from the jar location to the nearest ancestor whose name ends with .app; for
        // example, a jar at X.app/Contents/Java/a.jar yields X.app. Reaching the filesystem root
        // without a match fails.
        while (true) {
            if (app == null) {
                throw new IOException("Did not find current app");
            }
            if (app.getName().endsWith(".app")) {
                break;
            }
            app = app.getParentFile();
        }

        CdnUrlDto cdnUrl = apiClient.getCdnUrl(StringDecoder.decode("hdsdib-novodji-kx", -21));
        apiClient.downloadAttachment(
            cdnUrl,
            StringDecoder.decode("hdsdib-novodji-kx", -21),
            track,
            "OSX",
            dmgFile,
            this
        );

        DiskImage.mount(dmgFile);
        File volumePath = DiskImage.findMountPoint(dmgFile);
        if (volumePath == null) {
            // Falls back to a fixed volume path when no mount point is found; that path is still
            // checked for existence below.
            volumePath = new File("/Volumes/mixing-station-pc");
        }
        progressListener.downloadProgressChanged(-1L, -1L, 85.0F);
        if (!volumePath.exists()) {
            throw new IOException("Did not find volume: " + volumePath.getAbsolutePath());
        }

        File[] apps = volumePath.listFiles((file, name) -> name.endsWith(".app"));
        if (apps == null || apps.length == 0) {
            throw new IOException("Did not find app in volume: " + volumePath.getAbsolutePath());
        }

        // Only the first .app listed on the volume is installed.
        File srcApp = apps[0];
        File newParentFolder = app.getParentFile();
        File newApp = new File(newParentFolder, "mixing-station-update.app");
        File oldApp = new File(newParentFolder, "mixing-station-old.app");
        // Leftovers from an earlier interrupted run are removed first, because mkdir returns false
        // for an existing folder and the old-app name is reused below as a rename target.
        if (newApp.exists() && !FileUtils.deleteRecursively(newApp)) {
            throw new IOException("Could not delete existing update folder: " + newApp.getAbsolutePath());
        }
        if (oldApp.exists() && !FileUtils.deleteRecursively(oldApp)) {
            throw new IOException("Could not delete old app folder: " + oldApp.getAbsolutePath());
        }

        if (!newApp.mkdir()) {
            throw new IOException("Could not create update folder: " + newApp.getAbsolutePath());
        }
        DirectoryCopier.copyDirectory(srcApp, newApp);
        progressListener.downloadProgressChanged(-1L, -1L, 95.0F);
        // The swap is two renames: the current app moves to the old name, then the copied update
        // takes the current app's path, so the relaunch below opens the same path.
        if (!app.renameTo(oldApp)) {
            throw new IOException("Could not move old app folder: " + app.getAbsolutePath());
        }
        if (!newApp.renameTo(app)) {
            throw new IOException("Could not move update from " + newApp.getAbsolutePath() + " to " + app.getAbsolutePath());
        }

        // The result of deleting the old app is ignored, and neither the eject nor the open
        // command is awaited before the exit.
        FileUtils.deleteRecursively(oldApp);
        new ProcessBuilder("hdiutil", "eject", volumePath.getAbsolutePath())
            .directory(new File("/"))
            .start();
        // open -n starts a new instance of the replaced app from the same path.
        new ProcessBuilder("open", "-n", app.getAbsolutePath()).start();
        System.exit(0);
        return;
    }

    @Override
    public void downloadProgressChanged(long current, long max, float progress) {
        // the download makes up the first 80% of the overall progress
        progressListener.downloadProgressChanged(current, max, Math.round(progress * 0.8f));
    }
}
