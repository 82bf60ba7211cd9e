/*
 * Applies an update to a desktop install that runs from a jar. install downloads an update archive
 * into a fresh temp folder, checks its signature against the bundled public key, unzips it and
 * picks the jar to run. It then starts a child JVM from the new jar, through pkexec when the
 * install location is not writable, and that child copies the unpacked update folder over the
 * install folder. UpdateRunner is the copy side and takes the source and destination folders as
 * two positional arguments. Only after the child exits with 0 does install relaunch the
 * application and end the current JVM.
 */
package org.dranevik.mixingstation.gdx.desktop.update;

import lorviDex.cli.CommandParseException;
import lorviDex.cli.CommandParser;
import lorviDex.cli.Option.StringOption;
import lorviDex.keys.KeyProvider;
import lorviDex.fileutil.FileUtils;
import lorviDex.host.AppContext;
import lorviDex.http.DownloadProgressListener;
import lorviDex.logging.LogBroadcaster;
import lorviDex.runtime.JarUtils;
import lorviDex.runtime.JavaLauncher;
import lorviDex.storage.ZipUtils;
import lorviDex.text.StringDecoder;
import lorviDex.retry.Retrier;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lombok.SneakyThrows;

import org.dranevik.protocols.web.backend.dto.CdnUrlDto;

public final class ZipUpdater extends Updater {

    @Override
    public void install(DownloadProgressListener progressListener, String track) throws IOException {
        // A URISyntaxException leaves uri null, so both ways of failing to locate the jar end in
        // the same IOException below.
        URI uri = null;
        try {
            uri = JarUtils.getJarUri();
        } catch (URISyntaxException ignored) {
        }
        if (uri == null) {
            throw new IOException("Could not update - jar not found");
        }

        File javaBinary = JavaLauncher.getJavaBinary();
        if (javaBinary == null) {
            throw new IOException("Could not find java binary");
        }

        File jarFile = new File(uri);
        // The folder holding the running jar is both the copy destination and the folder of the
        // relaunched jar.
        File oldFolder = jarFile.getParentFile();
        File tmpDir = new File(System.getProperty("java.io.tmpdir"));
        File updateFolder = new File(tmpDir, "mixing-station-update");
        // A folder left over from an earlier run is removed first, so mkdir can succeed and no
        // stale files are copied into the install.
        if (updateFolder.exists() && !FileUtils.deleteRecursively(updateFolder)) {
            throw new IOException("Could not delete existing update folder: " + updateFolder.getAbsolutePath());
        }
        if (!updateFolder.mkdir()) {
            throw new IOException("Could not create update folder: " + updateFolder.getAbsolutePath());
        }
        File updateFile = new File(updateFolder, "update.zip");
        // The same decoded identifier is used both to look up the CDN location and to request the
        // download for the given track.
        CdnUrlDto cdnUrl = apiClient.getCdnUrl(StringDecoder.decode("hdsdib-novodji-kx", -21));
        apiClient.downloadApp(
            cdnUrl,
            StringDecoder.decode("hdsdib-novodji-kx", -21),
            track,
            updateFile,
            progressListener
        );

        // The signature is checked before unzipping, so an archive that fails the check is never
        // extracted; the certificate error reaches the caller as an IOException.
        try {
            JarUtils.verifySignature(updateFile, new KeyProvider().getPublicKey());
        } catch (CertificateException e) {
            throw new IOException("Update is invalid");
        }

        ZipUtils.unzip(new FileInputStream(updateFile), updateFolder, null);
        // The archive is removed so it is not copied into the install along with the extracted
        // files.
        updateFile.delete();

        File updateJarFile = new File(updateFolder, jarFile.getName());
        File newJar;
        File newFolder;
        String[] startCmd;
        // When the update has no jar named like the running one, the first listed .jar is used and
        // the relaunch path moves to that name in the install folder. For example, running app.jar
        // with an update holding app-2.jar relaunches oldFolder/app-2.jar. listFiles gives no
        // fixed order, so with several jars the pick is arbitrary.
        if (!updateJarFile.exists()) {
            File[] files = updateFolder.listFiles((file, name) -> name.endsWith(".jar"));
            if (files == null || files.length == 0) {
                throw new IOException("Did not find jar in update: " + updateFolder.getAbsolutePath());
            }
            newJar = files[0];
            jarFile = new File(jarFile.getParentFile(), newJar.getName());
            newFolder = oldFolder;
            startCmd = new String[] { javaBinary.getAbsolutePath(), "-jar", jarFile.getAbsolutePath() };
        } else {
            newJar = updateJarFile;
            newFolder = oldFolder;
            startCmd =
                new String[] {
                    javaBinary.getAbsolutePath(),
                    "-jar",
                    jarFile.getAbsolutePath(),
                };
        }

        String main =
            "org.dranevik.mixingstation.gdx.desktop.update.Updater";
        // Writability is tested on the target jar when it already exists, otherwise on the install
        // folder, as when the update brings a jar under a new name.
        File destination = jarFile.exists() ? jarFile : newFolder;
        List<String> commandList = new ArrayList<>();
        List<String> args = new ArrayList<>();
        args.add(updateFolder.getAbsolutePath());
        args.add(newFolder.getAbsolutePath());
        // copying into a non-writable install needs elevated rights
        if (!destination.canWrite()) {
            commandList.add("pkexec");
        }
        // The copier runs from the freshly unpacked jar rather than the running one, with the temp
        // update folder as source and the install folder as destination.
        commandList.addAll(Arrays.asList(javaBinary.getAbsolutePath(), "-cp", newJar.getAbsolutePath(), main));
        commandList.addAll(args);

        Process copyUpdate = new ProcessBuilder(commandList)
            .redirectOutput(ProcessBuilder.Redirect.INHERIT)
            .redirectError(ProcessBuilder.Redirect.INHERIT)
            .directory(newJar.getParentFile())
            .start();
        try {
            // Waiting here keeps the relaunch from starting before the files are in place; a
            // non-zero exit aborts without restarting.
            int exitCode = copyUpdate.waitFor();
            if (exitCode != 0) {
                throw new IOException("Updater returned: " + exitCode);
            }
        } catch (InterruptedException e) {
            throw new IOException(e);
        }

        // The relaunched app has its output discarded, since this process exits right after
        // starting it.
        new ProcessBuilder(startCmd)
            .redirectOutput(ProcessBuilder.Redirect.DISCARD)
            .redirectError(ProcessBuilder.Redirect.DISCARD)
            .start();
        System.exit(0);
    }

    static final class UpdateRunner {

        /**
         * SneakyThrows lets Thread.sleep and any exception from the retried copy pass out without
         * a throws clause.
         */
        @SneakyThrows
        public static void runUpdate(String[] args) {
            LogBroadcaster.info("Updater", "Started with: ");
            for (String arg : args) {
                LogBroadcaster.info("Updater", "\t" + arg);
            }
            CommandParser parser = new CommandParser();
            // Both options are positional: the first argument is the folder to copy from, the
            // second the folder to copy into.
            StringOption sourceOption = parser.addValueOption(null, "Source folder");
            sourceOption.noDefault = true;
            StringOption destOption = parser.addValueOption(null, "Destination folder");
            destOption.noDefault = true;
            try {
                parser.parse(args);
            } catch (CommandParseException e) {
                LogBroadcaster.error("Updater", e.getMessage());
                e.printStackTrace();
                // A parse failure ends the JVM with status 1, which install turns into an
                // IOException naming that exit code.
                System.exit(1);
            }

            File oldFolder = new File(sourceOption.value);

            // A missing folder only logs and returns, so nothing is copied.
            if (!oldFolder.isDirectory()) {
                LogBroadcaster.error("Updater", "Source does not exist: " + oldFolder.getAbsolutePath());
                return;
            }

            File newFolder = new File(destOption.value);
            if (!newFolder.isDirectory()) {
                LogBroadcaster.error("Updater", "Source does not exist: " + newFolder.getAbsolutePath());
                return;
            }

            LogBroadcaster.info("Updater", "Source " + oldFolder.getAbsolutePath());
            LogBroadcaster.info("Updater", "Dest " + newFolder.getAbsolutePath());
            Retrier retry = new Retrier(10, 1000);
            // The copy runs through Retrier so a failing attempt can be repeated; the lambda
            // returns null because the copy has no result.
            retry.execute(
                () -> {
                    FileUtils.copyFiles(oldFolder, newFolder, true);
                    return null;
                }
            );

            LogBroadcaster.info("Updater", "Update completed - closing application after 2 sec");

            Thread.sleep(2000L);

            LogBroadcaster.info("Updater", "Closing updater");

            // The scheduler timer and the host are each stopped only when set in this process.
            if (AppContext.scheduler != null) {
                AppContext.scheduler.timer.stop();
            }

            if (AppContext.host != null) {
                AppContext.host.shutdown();
            }
        }
    }
}
