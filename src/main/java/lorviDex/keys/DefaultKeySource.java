package lorviDex.keys;

import lorviDex.license.KeySource;

import java.io.IOException;
import java.io.InputStream;
import java.security.PublicKey;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

/**
 * Reads the public key from an X.509 certificate on the classpath. Without the certificate there
 * is no key, and every check that needs one fails.
 */
public class DefaultKeySource implements KeySource {

	private final String resource;

	public DefaultKeySource( String resource ) {
		this.resource = resource;
	}

	@Override
	public PublicKey getPublicKey() throws CertificateException {
		try( InputStream in = DefaultKeySource.class.getResourceAsStream( resource ) ) {
			// getResourceAsStream gives null for a missing resource, so this check turns it into
			// the same exception type as every other failure.
			if( in == null ) {
				throw new CertificateException( "No certificate at " + resource );
			}
			return CertificateFactory.getInstance( "X.509" ).generateCertificate( in ).getPublicKey();
		}
		catch( IOException e ) {
			// Read errors are wrapped, so callers handle only CertificateException.
			throw new CertificateException( e );
		}
	}

}
