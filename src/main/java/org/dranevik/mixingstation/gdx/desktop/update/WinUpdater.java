/*
 * Updates a Windows install by downloading an installer into the temp folder and writing a batch
 * script. The script waits for the app to exit, runs the installer passively into the current
 * install folder, and restarts the app. If the install folder is not writable, the script is
 * launched elevated through ShellExecuteA with the runas verb; otherwise it runs as a plain cmd
 * process. In both successful cases this process exits right away, letting the script's wait loop
 * end.
 */
package org.dranevik.mixingstation.gdx.desktop.update;

import lorviDex.fileutil.FileUtils;
import lorviDex.http.DownloadProgressListener;
import lorviDex.runtime.JarUtils;
import lorviDex.text.StringDecoder;
import lorviDex.util.ByteStrings;

import com.sun.jna.Native;
import com.sun.jna.platform.win32.Kernel32;
import com.sun.jna.platform.win32.ShellAPI;
import com.sun.jna.platform.win32.WinDef;
import com.sun.jna.win32.StdCallLibrary;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.dranevik.protocols.web.backend.dto.CdnUrlDto;

public final class WinUpdater extends Updater {

    /**
     * JNA binding to the ANSI ShellExecuteA function in shell32, used only to start cmd.exe with
     * the runas verb.
     */
    public interface Shell32 extends ShellAPI, StdCallLibrary {
        Shell32 INSTANCE = Native.load("shell32", Shell32.class);

        long ShellExecuteA(
            WinDef.HWND hwnd,
            String lpOperation,
            String lpFile,
            String lpParameters,
            String lpDirectory,
            int nShowCmd
        );
    }

    @Override
    public void install(DownloadProgressListener progressListener, String track) throws IOException {
        File tmpDir = new File(System.getProperty("java.io.tmpdir"));
        File installerFile = prepareTargetFile(tmpDir, "mixing-station-installer.exe");
        File batchFile = prepareTargetFile(tmpDir, "mixing-station-update.bat");
        File logFile = prepareTargetFile(tmpDir, "mixing-station-update-log.txt");

        URI uri = null;
        try {
            uri = JarUtils.getJarUri();
        } catch (URISyntaxException ignored) {
        }
        if (uri == null) {
            throw new IOException("Could not update - jar not found");
        }

        // The install folder is taken as two levels above the jar; for example, a jar at
        // Install/app/a.jar gives Install.
        File parentDir = new File(uri).getParentFile().getParentFile();
        File oldFolder = parentDir;
        File startExeDir = parentDir;
        // Looks for a launcher named mixing-station*.exe in that folder; the first match is the
        // one the script restarts.
        File[] startExes = parentDir.listFiles(
            (file, name) -> {
                if (name.endsWith(".exe") && name.startsWith("mixing-station")) {
                    return true;
                }
                return false;
            }
        );
        if (startExes == null || startExes.length == 0) {
            throw new IOException("Did not find executable in: " + startExeDir.getAbsolutePath());
        }
        File startExe = startExes[0];

        CdnUrlDto cdnUrl = apiClient.getCdnUrl(StringDecoder.decode("hdsdib-novodji-kx", -21));
        apiClient.downloadAttachment(
            cdnUrl,
            StringDecoder.decode("hdsdib-novodji-kx", -21),
            track,
            "Windows",
            installerFile,
            progressListener
        );

        // The path sits in doubled quotes because the whole INSTALLDIR argument is wrapped in
        // quotes again in the installer line below.
        String installDir = "INSTALLDIR=\"\"" + oldFolder.getAbsolutePath() + "\"\"";
        // Elevation is requested only when the current process cannot write to the install folder.
        boolean adminRights = !Files.isWritable(oldFolder.toPath());

        List<String> lines = new ArrayList<>();
        lines.add("@echo off");
        lines.add("echo Waiting for mixing station to close...");
        lines.add("timeout /nobreak /T 5");
        // After an initial 5 second wait, the script polls tasklist every 5 seconds until no
        // listed process contains mixing-station.
        lines.add(":CLOSELOOP");
        lines.add("tasklist | findstr \"mixing-station\"");
        lines.add("if %ERRORLEVEL% EQU 0 (");
        lines.add("    timeout /nobreak /T 5");
        lines.add("    goto :CLOSELOOP");
        lines.add(")");
        lines.add("echo \"Running updater...\"");
        lines.add(
            "\"" +
                installerFile.getAbsolutePath() +
                "\" -passive -l \"" +
                logFile.getAbsolutePath() +
                "\" \"" +
                installDir +
                "\""
        );
        // A non-zero installer exit code opens the installer log in Notepad, but the script still
        // goes on to delete the installer and restart the app.
        lines.add("if %ERRORLEVEL% NEQ 0 (");
        lines.add("  echo Update failed - restarting mixing station");
        lines.add("  start \"\" notepad \"" + logFile.getAbsolutePath() + "\"");
        lines.add(")");
        lines.add("del \"" + installerFile.getAbsolutePath() + "\" ");
        lines.add("echo Restarting app...");
        lines.add("@REM Windows 11 22H2 has a bug, preventing runas to work correctly, so let's use the fallback");
        lines.add("@REM in case this fails");
        lines.add("runas /trustlevel:0x20000 \"" + startExe.getAbsolutePath() + "\"");
        lines.add("echo %ERRORLEVEL%");
        // On success, runas has already started the app, so the script exits; otherwise the final
        // start line launches the executable directly.
        lines.add("if %ERRORLEVEL% EQU 0 (");
        lines.add("  echo Changing trustlevel succeeded");
        lines.add("  exit");
        lines.add(")");
        lines.add("start \"\" \"" + startExe.getAbsolutePath() + "\"\r\n");
        // Lines are joined with Windows CRLF line endings, and the last line carries its own
        // trailing CRLF.
        String batchFileContent = ByteStrings.join("\r\n", lines);

        FileUtils.writeText(batchFile, batchFileContent);

        // ShellExecuteA returns a value greater than 32 on success, so any lower value counts as a
        // failure and GetLastError is reported.
        if (adminRights) {
            // restart as admin
            if (
                Shell32.INSTANCE.ShellExecuteA(
                    null,
                    "runas",
                    "cmd.exe",
                    "/c \"" + batchFile.getAbsolutePath() + "\"",
                    null,
                    1
                ) >
                32
            ) {
                System.exit(0);
            } else {
                throw new IOException("Running updater failed: " + Kernel32.INSTANCE.GetLastError());
            }
        } else {
            // Without elevation, the script runs as a child cmd process whose output goes to this
            // console, and the app exits without waiting for it.
            new ProcessBuilder("cmd.exe", "/c", batchFile.getAbsolutePath())
                .directory(tmpDir)
                .redirectOutput(ProcessBuilder.Redirect.INHERIT)
                .redirectError(ProcessBuilder.Redirect.INHERIT)
                .start();
            System.exit(0);
        }
    }
}
