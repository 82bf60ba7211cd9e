/*
 * Loads a native library once per instance, taken from the classpath. The file is loaded where it
 * lies if the resource is a plain file. Otherwise it is copied to a temporary file that is deleted
 * when the JVM exits, and that copy is loaded. load is synchronized and guarded by loadStarted, so
 * concurrent or repeated calls do nothing after the first.
 */
package lorviDex.nativeloader;

import lorviDex.fileutil.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;

public class NativeLibraryLoader {

    // Temp file the library is extracted to
    private File tempFile;

    private boolean loadStarted = false;

    // tells you if the loading was successful or failed
    public boolean loaded = false;

    // Name of the actual resource for the native library, e.g. libchrome.so
    private final String resourceName;

    // Path prefix used to look up the library relative to this class
    private final String resourcePrefix;


    public NativeLibraryLoader (String nativeLibName, String javaRelPath) {
        resourceName = nativeLibName;
        resourcePrefix = javaRelPath;
    }


    /**
     * Loads the native library, only once
     * @throws IOException
     */
    public final synchronized void load () throws IOException {

        if (loadStarted) {
            return;
        }

        // Set before extraction, so if extraction or System.load throws, later calls return at
        // once and loaded stays false.
        loadStarted = true;

        String libPath = extractLibrary(resourceName, resourcePrefix);

        System.load(libPath);
        loaded = true;
    }



    /**
     * Extracts a library from package to temp directory
     */
    private String extractLibrary (final String resourceName, final String basePath) throws IOException {

        final ClassLoader classLoader = NativeLibraryLoader.class.getClassLoader();

        // Looks for the bare name at the class loader's root first, then relative to this class
        // with basePath prepended.
        URL resource = classLoader.getResource(resourceName);
        if (resource == null) {

            final String fileName = basePath + resourceName;
            resource = NativeLibraryLoader.class.getResource(fileName);
            if (resource == null) {
                throw new IOException("Native library " + fileName + " not found in classpath.");
            }
        }


        // A file: URL is loaded in place without copying; a URISyntaxException is printed and
        // falls through to the copy below.
        if ("file".equals(resource.getProtocol())) {
            try {
                return new File(resource.toURI()).getAbsolutePath();
            }
            catch (final URISyntaxException e) {
                e.printStackTrace();
            }
        }

        final File file;
        // Reuses this instance's temp file if one already exists, overwriting its contents.
        if (tempFile != null) {
            file = tempFile;
        }
        else {
            final String prefix = FileUtils.stripExtension(this.resourceName);
            // The suffix runs from the last dot, so resourceName must contain a dot; for
            // "libfoo.so" the prefix is stripped by FileUtils and the suffix is ".so".
            final String suffix = this.resourceName.substring(this.resourceName.lastIndexOf("."));
            file = tempFile = File.createTempFile(prefix, suffix);
            file.deleteOnExit();
        }

        final InputStream reader = resource.openStream();
        if (reader == null) {
            throw new IOException("Unable to find " + resource + " in the classpath");
        }

        try {
            // Copies in 8 KB chunks; the input stream is closed in finally even if writing fails,
            // and the output stream by try-with-resources.
            final byte[] buffer = new byte[8192];

            try (FileOutputStream writer = new FileOutputStream(file)) {

                int bytesRead;
                while ((bytesRead = reader.read(buffer)) != -1) {
                    writer.write(buffer, 0, bytesRead);
                }
            }
        }
        finally {
            reader.close();
        }

        return file.getAbsolutePath();
    }
}
