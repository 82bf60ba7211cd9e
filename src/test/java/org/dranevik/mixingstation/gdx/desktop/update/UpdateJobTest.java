package org.dranevik.mixingstation.gdx.desktop.update;

import lorviDex.backend.BackendClient;
import lorviDex.events.EventBus;
import lorviDex.host.AppContext;
import lorviDex.timing2.BlinkTimer;
import lorviDex.hostinfo.HostInfoProvider;
import lorviDex.keys.KeyProvider;
import lorviDex.license.AppConstants;
import lorviDex.license.LicenseManagerImpl;
import lorviDex.platform.Environment;
import lorviDex.storage.ZipUtils;
import lorviDex.text.StringDecoder;
import org.dranevik.protocols.web.backend.dto.CdnUrlDto;
import org.dranevik.protocols.web.backend.dto.update.AppVersionDto;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import update.UpdateServer;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/** The update job against the update server stand-in: the check, ZipUpdater's download, and the install Updater.main runs. */
class UpdateJobTest {
    @TempDir
    File dir;

    @Test
    void checkFindsTheReleaseAndTheZipIsInstalled() throws Exception {
        File release = new File(dir, "release");
        new File(release, "lib").mkdirs();
        Files.writeString(new File(release, "lib/part.txt").toPath(), "new part");
        // The release folder, track, version and code passed here are what the assertions below
        // expect back from the check.
        UpdateServer server = new UpdateServer(0, release, "beta", "2.0", 200L);
        server.start();
        // The URL is built from getPort, not the 0 passed above. The finally block clears the
        // property so that later tests do not reach this server.
        System.setProperty("backendUrl", "http://localhost:" + server.getPort());
        // Both globals are saved here so that the finally block can put them back after they are
        // nulled for runUpdate.
        Environment host = AppContext.host;
        BlinkTimer scheduler = AppContext.scheduler;
        try {
            List<AppVersionDto> found = new ArrayList<>();
            LicenseManagerImpl licenses = new LicenseManagerImpl(dir.getPath(), new KeyProvider(), new HostInfoProvider(),
                    AppConstants.getConstant(), new EventBus());
            // asked for alpha, the check falls back to beta, where the release is
            new UpdateChecker(new BackendClient(), new UpdateListener() {
                @Override public void onVersionFound(AppVersionDto v) { found.add(v); }
                // The licence folder is the empty temp dir, so an invalid-licence report fails the
                // test rather than passing silently.
                @Override public void onInvalidLicenses(ArrayList l) { fail("no licence is held"); }
            }, licenses, AppConstants.getConstant(), "alpha").run();
            assertEquals(1, found.size());
            assertEquals("2.0", found.get(0).version);
            assertEquals(200L, found.get(0).versionCode);

            // ZipUpdater.install's download, then the copy that it starts Updater.main for
            BackendClient client = new BackendClient();
            String slug = StringDecoder.decode("hdsdib-novodji-kx", -21);
            CdnUrlDto cdn = client.getCdnUrl(slug);
            File zip = new File(dir, "update.zip");
            // The track comes from the version the check found, so this step depends on the check
            // reporting exactly one version. The same slug is used for the CDN lookup and the
            // download.
            client.downloadApp(cdn, slug, found.get(0).track.name, zip, (total, downloaded, progress) -> {});
            File unpacked = new File(dir, "unpacked");
            unpacked.mkdirs();
            ZipUtils.unzip(new FileInputStream(zip), unpacked, null);
            File installed = new File(dir, "installed");
            installed.mkdirs();
            // runUpdate ends the host's timer and scheduler: none here
            AppContext.host = null;
            AppContext.scheduler = null;
            // The arguments are the unpacked source folder, then the target folder. The assertion
            // expects lib/part.txt to be copied over at the same relative path.
            ZipUpdater.UpdateRunner.runUpdate(new String[] { unpacked.getPath(), installed.getPath() });
            assertEquals("new part", Files.readString(new File(installed, "lib/part.txt").toPath()));
        } finally {
            AppContext.host = host;
            AppContext.scheduler = scheduler;
            System.clearProperty("backendUrl");
            // The server is stopped last, after the global state has been put back.
            server.stop();
        }
    }
}
