package lorviDex.licenseinfo;

import lorviDex.devson.Devson;
import lorviDex.devson.Reflector;
import lorviDex.digest.Digestible;
import lorviDex.digest.HashException;
import lorviDex.model.License;

import org.dranevik.protocols.web.backend.dto.license.LicenseActivationDto;

/**
 * Offline activation of a license: builds the request text the user uploads on the web page from
 * another machine. The request names the license and this device's hardware id; the license file
 * the page issues is imported later and verified like any other.
 */
public final class FeatureInfo {
	private final Digestible hardwareInfo;

	public FeatureInfo(Digestible hardwareInfo) {
		this.hardwareInfo = hardwareInfo;
	}

	/**
	 * The activation request for the license on this device, as JSON text.
	 */
	public String createRequest(License license) throws HashException {
		// The same request the online path sends: the license's uid and this device's hash.
		LicenseActivationDto request = new LicenseActivationDto();
		request.uid = license.uid;
		// A failing hash throws HashException before any text is built.
		request.hwid = hardwareInfo.computeHash();
		return new Devson().serialize(Reflector.toDevsonObject(request, false));
	}
}
