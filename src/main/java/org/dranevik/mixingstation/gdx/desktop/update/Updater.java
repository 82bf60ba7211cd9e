/*
 * Common base for platform updaters, and the entry point of the standalone updater. main sets up
 * the environment and sends logs to both the console and a file in a temp work folder. It then
 * hands the arguments to the ZipUpdater runner, logging and rethrowing any failure. Subclasses
 * implement install and share the backend client and a helper that clears a target file before a
 * download.
 */
package org.dranevik.mixingstation.gdx.desktop.update;

import lorviDex.backend.BackendClient;
import lorviDex.console.ConsoleSink;
import lorviDex.host.AppContext;
import lorviDex.http.DownloadProgressListener;
import lorviDex.logging.FileLogger;
import lorviDex.logging.LogBroadcaster;
import lorviDex.platform.DefaultEnvironment;
import lorviDex.retry.Retrier;

import java.io.File;
import java.io.IOException;

import lombok.SneakyThrows;

public abstract class Updater {

    protected final BackendClient apiClient = new BackendClient();

    @SneakyThrows
    public static void main(String[] args) {
        AppContext.install(new DefaultEnvironment());
        File workDir = new File(System.getProperty("java.io.tmpdir"), "mixing-station-update");
        FileLogger logger = new FileLogger(new File(workDir, "updater.log"));
        LogBroadcaster.setSinks(logger, new ConsoleSink());
        try {
            ZipUpdater.UpdateRunner.runUpdate(args);
        } catch (Throwable e) {
            e.printStackTrace();
            LogBroadcaster.error("Updater", "Update failed: " + e.getMessage());
            throw e;
        } finally {
            logger.close();
        }
    }

    public abstract void install(DownloadProgressListener progressListener, String track) throws IOException;

    /**
     * Deletes any existing file with the given name, retrying the deletion through Retrier, and
     * returns the File without creating it. A deletion that still fails is wrapped in an
     * IOException.
     */
    protected static File prepareTargetFile(File parent, String name) throws IOException {
        File file = new File(parent, name);
        Retrier retry = new Retrier(5, 1000);
        try {
            retry.execute(
                () -> {
                    if (file.exists() && !file.delete()) {
                        throw new IOException("Could not delete: " + file.getAbsolutePath());
                    }
                    return null;
                }
            );
        } catch (Exception e) {
            throw new IOException(e);
        }
        return file;
    }
}
