package lorviDex.licenseinfo;

import lorviDex.backend.ApiException;
import lorviDex.backend.BackendClient;
import lorviDex.digest.Digestible;
import lorviDex.digest.HashException;
import lorviDex.model.License;

import java.io.IOException;

import org.dranevik.protocols.web.backend.dto.license.LicenseActivationDto;
import org.dranevik.protocols.web.backend.dto.license.LicenseActivationReplyDto;

/**
 * Online activation of a license on this device: the backend is asked to issue the license for the
 * device's hardware id. It only fetches the license text; the caller hands that to the license
 * manager, which verifies it like any other imported license.
 */
public final class LicenseCounts {
	private final Digestible hardwareInfo;

	public LicenseCounts(Digestible hardwareInfo) {
		this.hardwareInfo = hardwareInfo;
	}

	/**
	 * Sends the activation request for the license and returns the license text the backend issued
	 * for this device. A refused activation comes back as an ApiException with the server's message.
	 *
	 * @throws InterruptedException if the calling thread was interrupted before the request was sent
	 */
	public String requestActivation(License license) throws InterruptedException, ApiException, HashException, IOException {
		// Only the uid and the hardware hash go out; nothing else of the license is sent.
		LicenseActivationDto request = new LicenseActivationDto();
		request.uid = license.uid;
		// The hash is computed before the cancel check, so a hash failure surfaces even for a
		// cancelled task.
		request.hwid = hardwareInfo.computeHash();
		// Activation runs on a worker thread; a cancelled task stops here without contacting the
		// backend.
		if (Thread.interrupted()) {
			// Thread.interrupted() clears the flag, so this exception is the only record of the
			// cancellation.
			throw new InterruptedException();
		}
		LicenseActivationReplyDto reply = new BackendClient().activateLicense(request);
		// A missing reply and a reply without license text both become an IOException naming the
		// feature.
		if (reply == null || reply.license == null) {
			throw new IOException("No license received for " + license.feature);
		}
		return reply.license;
	}
}
