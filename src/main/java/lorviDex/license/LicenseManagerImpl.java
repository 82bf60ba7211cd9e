/*
 * Keeps in-memory lists of valid and hardware-mismatched licenses in step with the .lic files in a
 * licenses folder under the data directory. loadLicenses rebuilds both lists from disk and posts a
 * status through StatusHolder. activate verifies one code, files it in a list and writes it to
 * disk, and removeLicenses deletes files and valid entries by uid. Feature checks read only the
 * in-memory lists, so they reflect disk as of the last load plus later calls on this object.
 */
package lorviDex.license;

import lorviDex.codec.LicenseCodec;
import lorviDex.digest.Digestible;
import lorviDex.digest.HashException;
import lorviDex.events.EventBus;
import lorviDex.hostinfo.HostInfoProvider;
import lorviDex.fileutil.FileUtils;
import lorviDex.fileutil.SuffixFileFilter;
import lorviDex.keys.DefaultKeySource;
import lorviDex.licenseinfo.FeatureInfo;
import lorviDex.licenseinfo.LicenseCounts;
import lorviDex.mixer8.Mixer;
import lorviDex.model.License;
import lorviDex.model.VersionTwoLicense;
import lorviDex.verify.HwidMismatchException;
import lorviDex.verify.InvalidSignatureException;
import lorviDex.verify.LicenseVerifier;
import lorviDex.verify.MissingHwidException;

import java.io.File;
import java.io.IOException;
import java.security.PublicKey;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class LicenseManagerImpl extends StatusHolder implements LicenseManager{
    /**
     * Licenses whose signature and hardware id both checked out; getLicenses hands out this same
     * list.
     */
    public final List<License> licenses = new ArrayList<>();
    /**
     * Licenses with a good signature but a missing or different hardware id; they count for
     * hasFeature but not for isFeatureAllowed.
     */
    private final List<License> invalidLicenses = new ArrayList<>();
    private final File licensesDir;
    private final KeySource keySource;
    public final Digestible hardwareInfo;
    private final String appType;

    public LicenseManagerImpl(final String dataDir, final DefaultKeySource keySource, final HostInfoProvider hardwareInfo,
            final String appType, final EventBus reporter){
        super(reporter);
        this.licensesDir = new File(dataDir, "licenses");
        this.keySource = keySource;
        this.hardwareInfo = hardwareInfo;
        this.appType = appType;
    }

    @Override
    public final Digestible getHwInfo(){
        return hardwareInfo;
    }

    @Override
    public final String getAppType(){
        return appType;
    }

    @Override
    public final LicenseCounts getCounts(){
        return new LicenseCounts(hardwareInfo);
    }

    @Override
    public final FeatureInfo getFeatureInfo(){
        return new FeatureInfo(hardwareInfo);
    }

    @Override
    public final boolean isFeatureAllowed(final Mixer feature){
        final String name = FeatureLookup.getNameForCode(feature.getId());
        // Models with no feature name need no license and are always allowed.
        if(name == null)
        {
            return true;
        }
        for(License lic : licenses)
        {
            if(name.equals(lic.feature))
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public final List<License> getInvalidLicenses(){
        return invalidLicenses;
    }

    @Override
    public final void loadLicenses(){
        try
        {
            PublicKey pubKey = keySource.getPublicKey();
            LicenseVerifier verifier = new LicenseVerifier(pubKey, hardwareInfo);
            File[] files = listLicenseFiles();
            // Null means the folder could not be created or listed; the lists keep their old
            // contents and the status becomes code 2.
            if(files == null)
            {
                throw(new CertificateException("Could not access licenses directory"));
            }
            licenses.clear();
            invalidLicenses.clear();
            for(File f : files)
            {
                try
                {
                    // Files failing signature, hash or read checks are logged and skipped. Only a
                    // VersionTwoLicense must match appType; any other kind is kept whatever its
                    // app field.
                    final License lic = verifier.loadVerified(FileUtils.readText(f));
                    //We must make sure the license does not come from a different app
                    if(!(lic instanceof VersionTwoLicense) || appType.equals(lic.app))
                    {
                        licenses.add(lic);
                    }
                }
                catch(InvalidSignatureException | HashException | IOException e)
                {
                    //Log it so we don't completely miss the license
                    e.printStackTrace();
                }
                catch(MissingHwidException | HwidMismatchException me)
                {
                    // Hardware-mismatched licenses are kept regardless of their app field.
                    invalidLicenses.add(me.license);
                }
            }
            // Code 1 marks a finished load even if some files were skipped.
            this.setStatus(new LicenseStatus(1));
        }
        catch(CertificateException | HashException ce)
        {
            // Code 2 carries the key or hash failure.
            this.setStatus(new LicenseStatus(ce));
        }

    }

    @Override
    public final void removeLicense(final String feature){
        for(License l : licenses)
        {
            if(l.feature.equals(feature))
            {
                // Only the first license with this feature is looked up, but removeLicenses then
                // drops every file and valid entry sharing its uid.
                removeLicenses(l.uid);
                return;
            }
        }
    }

    @Override
    public final List<License> removeLicenses(final String uid){
        List<License> removed = new ArrayList<License>();
        File[] files = listLicenseFiles();
        if(files == null)
        {
            return removed;
        }
        for(File f : files)
        {
            try
            {
                // Files are decoded without signature checks, so any file with a matching uid is
                // deleted, even one that never loaded as valid. Unreadable files are skipped and a
                // failed delete is not reported.
                License l = LicenseCodec.deserialize(FileUtils.readText(f));
                if(l.uid.equals(uid))
                {
                    f.delete();
                }
            }
            catch(IOException e)
            {
            }
        }
        // Only valid in-memory entries are returned; a matching entry in invalidLicenses stays, so
        // hasFeature can still report the uid.
        for(Iterator<License> it = licenses.iterator(); it.hasNext();)
        {
            License l = it.next();
            if(l.uid.equals(uid))
            {
                removed.add(l);
                it.remove();
            }
        }
        return removed;
    }

    private File[] listLicenseFiles(){
        // Creates the folder on first use; listFiles also yields null on an I/O error.
        if(!licensesDir.exists() && !licensesDir.mkdir())
        {
            return null;
        }
        return licensesDir.listFiles(new SuffixFileFilter(".lic"));
    }

    /** @throws IOException invalid codes or error reading/writing files */
    @Override
    public final ActivationResult activate(final String code) throws IOException, CertificateException{
        if(!licensesDir.exists() && !licensesDir.mkdir())
        {
            throw(new IOException("Could not create license dir"));
        }
        final PublicKey pubKey = keySource.getPublicKey();
        License lic;
        boolean newlyActivated = true;
        try
        {
            // A bad signature or hash failure aborts with IOException; a hardware-id problem still
            // yields the license, which is then stored as inactive.
            lic = (new LicenseVerifier(pubKey, hardwareInfo)).loadVerified(code);
        }
        catch(InvalidSignatureException e)
        {
            throw(new IOException("License file invalid"));
        }
        catch(HashException e)
        {
            throw(new IOException("Could not get hardware id"));
        }
        catch(MissingHwidException | HwidMismatchException e)
        {
            lic = e.license;
            newlyActivated = false;
        }
        // Unlike loadLicenses, every license kind must carry this app type here.
        if(!appType.equals(lic.app))
        {
            throw(new IOException("License file not for this app type"));
        }
        boolean duplicate = false;
        for(License l : licenses)
        {
            if(l.feature.equals(lic.feature))
            {
                duplicate = true;
                break;
            }
        }
        // Example: a verified code for a feature already in licenses is rejected, while a
        // mismatched code for that feature is still added to invalidLicenses and written.
        if(newlyActivated && duplicate)
        {
            throw(new IOException("Feature already activated"));
        }
        else if(newlyActivated)
        {
            for(License l : invalidLicenses)
            {
                if(l.uid.equals(lic.uid))
                {
                    invalidLicenses.remove(l); // A valid activation replaces the invalid license with the same uid
                    break;
                }
            }
            licenses.add(lic);
        }
        else
        {
            invalidLicenses.add(lic);
        }
        // The name depends only on the feature, so a later activation of that feature overwrites
        // the earlier file; the raw code is stored and verified again by loadLicenses.
        final File target = new File(licensesDir, "license_" + lic.feature + ".lic");
        FileUtils.writeText(target, code);
        return new ActivationResult(lic, newlyActivated);
    }

    @Override
    public final boolean hasFeature(final String uid){
        // A uid counts as present whether its license is valid or only hardware-mismatched.
        for(License l : invalidLicenses)
        {
            if(l.uid.equals(uid))
            {
                return true;
            }
        }
        for(License l : licenses)
        {
            if(l.uid.equals(uid))
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public final List<License> getLicenses(){
        return licenses;
    }

}
