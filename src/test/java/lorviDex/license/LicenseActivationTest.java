package lorviDex.license;

import license.LicenseServer;
import lorviDex.backend.ApiException;
import lorviDex.codec.LicenseCodec;
import lorviDex.events.EventBus;
import lorviDex.hostinfo.HostInfoProvider;
import lorviDex.keys.KeyProvider;
import lorviDex.mixer8.AbstractMixer;
import lorviDex.mixer8.Brand;
import lorviDex.model.License;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.nio.file.Files;
import java.security.cert.CertificateException;

import static org.junit.jupiter.api.Assertions.*;

/** The licence job as DesktopListener and the licence screens run it, against the licence server stand-in. */
class LicenseActivationTest {
    @TempDir
    File dataDir;

    @Test
    void activationIsRefusedAndEveryModelStaysUnlicensed() throws Exception {
        License lic = new License();
        lic.uid = "u1";
        lic.feature = FeatureLookup.getNameForCode(0);
        lic.app = AppConstants.getConstant();
        lic.signature = new byte[] { 1, 2, 3 };
        // The licence file sits under licenses/, named after its feature, before the manager
        // loads.
        File file = new File(dataDir, "licenses/license_" + lic.feature + ".lic");
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), LicenseCodec.serialize(lic));

        LicenseServer server = new LicenseServer(0);
        server.start();
        // The backend address is set before the manager is created.
        System.setProperty("backendUrl", "http://localhost:" + server.getPort());
        try {
            LicenseManagerImpl manager = new LicenseManagerImpl(dataDir.getPath(), new KeyProvider(), new HostInfoProvider(),
                    AppConstants.getConstant(), new EventBus());
            manager.loadLicenses();
            // no certificate ships, so the check fails and no licence is taken
            assertEquals(2, manager.getStatus().code);
            assertTrue(manager.getLicenses().isEmpty());

            // online activation (LicenseListScreen.activateLicense): the server refuses
            assertEquals(403, assertThrows(ApiException.class, () -> manager.getCounts().requestActivation(lic)).code);
            // an imported licence text is not taken either
            assertThrows(CertificateException.class, () -> manager.activate(LicenseCodec.serialize(lic)));

            for (Brand brand : AbstractMixer.createBrands().brands) {
                for (AbstractMixer model : brand.models) {
                    // A model is allowed exactly when no feature name exists for its id, so every
                    // licensed model stays locked.
                    assertEquals(FeatureLookup.getNameForCode(model.getId()) == null, manager.isFeatureAllowed(model), model.getName());
                }
            }
            // The refused licence file is left on disk.
            assertTrue(file.exists());
        } finally {
            // Cleared in finally so the property cannot reach other tests, even after a failure.
            System.clearProperty("backendUrl");
            server.stop();
        }
    }
}
