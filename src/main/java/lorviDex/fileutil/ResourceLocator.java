/*
 * Resolves a classpath resource and falls back to a project source folder when the class runs from
 * a jar that lacks it. findResource asks the class loader first. It calls devResourcesFolder only
 * when that lookup fails and the class's own location uses the jar protocol.
 */
package lorviDex.fileutil;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

public final class ResourceLocator {

    public static URL findResource(String relativePath, Class<?> cls) {
        URL resource = cls.getClassLoader().getResource(relativePath);
        if (resource == null) {
            URL classLocation = cls.getResource("");
            // Any other protocol, or a null class location, returns the null lookup result.
            if (classLocation != null && classLocation.getProtocol().equals("jar")) {
                File devResourcesFolder = devResourcesFolder(classLocation);
                if (devResourcesFolder == null) {
                    return null;
                }
                try {
                    return new File(devResourcesFolder, relativePath).toURI().toURL();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
            }
        }
        return resource;
    }

    // Finds the source resources folder of a development build next to the given class location.
    private static File devResourcesFolder(URL location) {
        File resourcesFolder = null;
        String path = location.getPath();
        // Without '!', the location is treated as a directory path and walked upward to the
        // nearest folder named main, which is returned as it is.
        if (!path.contains("!")) {
            for (File file = new File(location.getFile()).getParentFile(); file != null; file = file.getParentFile()) {
                if (file.getName().equals("main")) {
                    resourcesFolder = file;
                    break;
                }
            }
        } else {
            // Text before '!' is the jar path; stripping "file:" keeps the leading slash on
            // Unix-like paths.
            File jarFile = new File(path.split("!")[0].replace("file:", ""));
            if (jarFile.exists()) {
                File libsFolder = jarFile.getParentFile();
                if (libsFolder != null && libsFolder.getName().equals("libs")) {
                    File buildFolder = libsFolder.getParentFile();
                    if (buildFolder != null && buildFolder.getName().equals("build")) {
                        // For /proj/build/libs/app.jar this yields /proj/src/main/resources, which
                        // is used only if it exists.
                        File resourcesPackage = new File(buildFolder.getParentFile(), "src/main/resources");
                        if (resourcesPackage.exists()) {
                            resourcesFolder = resourcesPackage;
                        }
                    }
                }
            }
        }
        return resourcesFolder;
    }
}
