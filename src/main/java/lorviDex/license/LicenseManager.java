package lorviDex.license;

import lorviDex.digest.Digestible;
import lorviDex.licenseinfo.FeatureInfo;
import lorviDex.licenseinfo.LicenseCounts;
import lorviDex.mixer8.Mixer;
import lorviDex.model.License;

import java.io.IOException;
import java.security.cert.CertificateException;
import java.util.List;

/**
 * Loads, verifies, activates and removes licenses stored as files.
 */
public interface LicenseManager extends StatusProvider{

    public void loadLicenses();

    public Digestible getHwInfo();

    public String getAppType();

    public LicenseCounts getCounts();

    public FeatureInfo getFeatureInfo();

    public boolean isFeatureAllowed(final Mixer feature);

    /**
     * Returns licenses whose signature verified but whose hardware id was missing or did not
     * match.
     */
    public List<License> getInvalidLicenses();

    /** Remove all licenses for the given feature */
    public void removeLicense(final String feature);

    /** @return all the successfully removed licenses */
    public List<License> removeLicenses(final String uid);

    /** @throws IOException invalid codes or error reading/writing files */
    public ActivationResult activate(final String code) throws IOException, CertificateException;

    /**
     * True if a license with this uid is held, valid or invalid.
     */
    public boolean hasFeature(final String uid);

    public List<License> getLicenses();

}
