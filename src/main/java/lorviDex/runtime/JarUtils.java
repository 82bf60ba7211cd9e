package lorviDex.runtime;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

/**
 * Utilities for managing jar runtime information (resources, security etc)
 */
public class JarUtils {

    /**
     * Gets the URI to the current jar
     *
     * @return Jar deployment (or null, for non-jar deployments)
     */
    public static URI getJarUri() throws URISyntaxException {

        final URL url = JarUtils.class.getProtectionDomain().getCodeSource().getLocation();

        // Only a code source ending in ".jar" counts; a classes folder gives null.
        if (url != null && url.toString().endsWith(".jar")) {
            return url.toURI();
        }
        // Not on JAR file
        return null;
    }

    /**
     * @param key Public key to identify
     *
     * @return Result of validation
     */
    public static boolean verifyJar(PublicKey key) {

        // Get runtime jar
        URI jarUri;
        try {
            jarUri = JarUtils.getJarUri();
        } catch (URISyntaxException e) {
            // A location that cannot be turned into a URI is accepted as valid.
            return true;
        }

        // Unsigned deployment (so not in a jar)
        if (jarUri == null) {
            // Runs from a folder or IDE skip the check and always pass.
            return true;
        }

        return verifySignature(new File(jarUri), key);
    }

    /**
     * Fetches information from
     * <pre>META-INF/MANIFEST.MF</pre>
     *
     * @param objectWithResourceManifest Class whose jar manifest is read
     * @param manifestValueKeys          Key/values like: "Implementation-Version"
     */
    public static String[] getManifestValues(Class<?> objectWithResourceManifest, String... manifestValueKeys) throws IOException, ClassNotFoundException {

        // Prepare result
        String[] values = new String[manifestValueKeys.length];

        // Root
        ClassLoader classLoader = JarUtils.class.getClassLoader();
        Class<?> clazz = classLoader.loadClass(objectWithResourceManifest.getName());

        // Inside a jar this looks like "jar:file:/app.jar!/pkg/X.class"; the part up to "!" names
        // the jar.
        String resourceLocation = clazz.getResource(clazz.getSimpleName() + ".class").toString();

        String mergeLoc = resourceLocation.substring(0, resourceLocation.lastIndexOf("!") + 1);

        // No "!" gives an empty prefix, so outside a jar every value stays null.
        if (mergeLoc.length() > 0) {
            String url = mergeLoc + "/META-INF/MANIFEST.MF";

            try (InputStream input = new URL(url).openStream()) {
                Attributes mainAttributes = new Manifest(input).getMainAttributes();

                // Get values
                for (int i = 0; i < values.length; i++) {
                    // A missing key leaves that slot null.
                    values[i] = mainAttributes.getValue(manifestValueKeys[i]);
                }
            }
        }

        return values;
    }

    /**
     * Checks that all entries of the jar can be read and that all entries outside META-INF are signed with the trusted key.
     *
     * @param jarFile        Jar to check
     * @param trustedKey     Key signing the file
     *
     * @return Result of check
     */
    public static boolean verifySignature(File jarFile, PublicKey trustedKey) {
        try (JarFile jar = new JarFile(jarFile)) {

            Manifest man = jar.getManifest();

            // Manifest not available, so JAR is not signed
            if (man == null) {
                // A jar without a manifest fails verification.
                return false;
            }

            // Check if entries is missing from the jar
            Set<String> shouldHaveBeenSignedEntries = new HashSet<>();

            for (Map.Entry<String, Attributes> entry : man.getEntries().entrySet()) {
                for (Object name : entry.getValue().keySet()) {
                    if (name instanceof Attributes.Name && name.toString().contains("-Digest")) {
                        // Every manifest section carrying a digest names an entry that has to turn
                        // up signed in the jar below.
                        shouldHaveBeenSignedEntries.add(entry.getKey());
                    }
                }
            }

            // Go through each entry in the jar
            Set<String> encounteredTrustedEntries = new HashSet<>();

            Enumeration<JarEntry> e = jar.entries();
            while (e.hasMoreElements()) {
                JarEntry entry = e.nextElement();

                // Ignore directories
                if (entry.isDirectory()) {
                    continue;
                }

                // Check if signed correctly
                if (checkEntry(jar, entry)) {

                    // Check certificates
                    Certificate[] certs = entry.getCertificates();

                    // Unsigned entry
                    if (certs == null || certs.length == 0) {
                        // Signature files inside META-INF cannot sign themselves, so only there is
                        // a missing certificate allowed.
                        if (!entry.getName().startsWith("META-INF/")) {
                            // Unsigned entries are only tolerated inside META-INF
                            return false;
                        }
                    } else {
                        // Signed entry
                        encounteredTrustedEntries.add(entry.getName());

                        boolean available = false;
                        for (Certificate c : certs) {
                            // Any signer of the entry may match; other certificates alongside the
                            // trusted key are allowed.
                            if (c.getPublicKey().equals(trustedKey)) {
                                available = true;
                                break;
                            }
                        }

                        if (!available) {
                            // Key does not fit trusted key
                            return false;
                        }
                    }

                } else {
                    // Entry could not be verified
                    return false;
                }

            }

            // Check if all entries were included and signed
            Set<String> difference = new HashSet<>(shouldHaveBeenSignedEntries);
            difference.removeAll(encounteredTrustedEntries);

            // A digest listed in the manifest with no signed entry in the jar means the entry was
            // removed, so the check fails.
            if (!difference.isEmpty()) {
                return false;
            }

        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    private static boolean checkEntry(JarFile jar, JarEntry entry) throws IOException {
        try {
            // The stream is not closed here; only closing the JarFile releases it.
            InputStream is = jar.getInputStream(entry);

            byte[] buffer = new byte[8192];

            // Reading the whole entry triggers the signature verification
            while (is.read(buffer, 0, buffer.length) != -1) {
            }

            return true;

        } catch (SecurityException e) {
            // A digest mismatch raises SecurityException while reading, which is reported as a
            // failed entry.
            return false;
        }
    }
}
