/*
 * Decides during the TLS handshake whether the server's leaf certificate names the host of the URL
 * given at construction. The subject CN is tried first, then the dNSName subject alternative
 * names, each through hostMatches, which accepts an exact case-insensitive match or a "*."
 * wildcard. HttpClient.execute installs it because its connections go to a bare IP, so the
 * hostName argument is then that IP.
 */
package lorviDex.http;

import java.net.URL;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.security.auth.x500.X500Principal;

public final class CertificateHostVerifier
implements HostnameVerifier {
    private final URL reqUrl;

    public CertificateHostVerifier(URL reqUrl) {
        this.reqUrl = reqUrl;
    }

    @Override
    public final boolean verify(String hostName, SSLSession session) {
        // The hostName argument is not used; the request URL's host is what must match.
        String host = this.reqUrl.getHost();
        try {
            // Index 0 of the peer chain is the server's own certificate.
            X509Certificate mainCertificate = (X509Certificate)session.getPeerCertificates()[0];
            X500Principal principal = mainCertificate.getSubjectX500Principal();
            // Splitting the whole DN on "," gives pieces like "CN=host", "O=org"; the CN matches
            // wherever it appears in the name.
            String[] parts = principal.getName().split(",");
            boolean cnMatch = false;
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].startsWith("CN=") && hostMatches(host, parts[i].substring(3))) {
                    cnMatch = true;
                    break;
                }
            }
            if (cnMatch) {
                return true;
            }
            // This is null when the certificate has no alternative-name extension, which gives
            // false.
            Collection<List<?>> altNames = mainCertificate.getSubjectAlternativeNames();
            if (altNames != null) {
                HashSet<String> hostnames = null;
                for (List<?> dnsEntry : altNames) {
                    String entry;
                    // type 2 is a dNSName entry
                    if (((Integer)dnsEntry.get(0)).intValue() == 2 && (entry = (String)dnsEntry.get(1)) != null
                            && !entry.isEmpty()) {
                        if (hostnames == null) {
                            hostnames = new HashSet<>(altNames.size());
                        }
                        hostnames.add(entry);
                    }
                }
                if (hostnames == null) {
                    return false;
                }
                for (String cn : hostnames) {
                    // Wildcard entries such as "*.example.org" match a single leading label.
                    if (hostMatches(host, cn)) {
                        return true;
                    }
                }
                return false;
            }
            return false;
        }
        catch (SSLPeerUnverifiedException x) {
            // A peer that presented no verified certificate is rejected.
            return false;
        }
        catch (CertificateParsingException x) {
            // A malformed alternative-name extension is thrown as RuntimeException rather than
            // answered with false.
            throw new RuntimeException(x);
        }
    }

    private static boolean hostMatches(String host, String pattern) {
        if (host.equalsIgnoreCase(pattern)) {
            return true;
        }
        int dot = host.indexOf('.');
        return pattern.startsWith("*.") && dot > 0 && host.substring(dot).equalsIgnoreCase(pattern.substring(1));
    }
}
