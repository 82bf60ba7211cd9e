/*
 * Supplies the public key that license signatures are checked against.
 */
package lorviDex.license;

import java.security.PublicKey;
import java.security.cert.CertificateException;

public interface KeySource{

    public PublicKey getPublicKey() throws CertificateException;
}
