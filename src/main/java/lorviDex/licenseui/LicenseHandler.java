package lorviDex.licenseui;

import java.io.IOException;
import java.security.cert.CertificateException;

/**
 * Something that holds the app's licenses: it answers whether a feature is licensed and takes
 * license files downloaded or picked by the user, which are checked on import.
 */
public interface LicenseHandler {

	/** Whether the feature with the given id is covered by a valid license. */
	boolean isLicensed(String uid);

	/**
	 * Imports and activates a license given as text.
	 *
	 * @throws CertificateException when the license's signature does not check out
	 */
	void importLicense(String license) throws IOException, CertificateException;
}
