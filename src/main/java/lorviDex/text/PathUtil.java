package lorviDex.text;

/**
 * Helpers for the slash-separated parameter paths of a console.
 */
public final class PathUtil {

    private PathUtil() {
    }

    /**
     * The path in the form requests are stored under: trimmed, with one leading slash, no
     * repeated slashes and no trailing slash; e.g. "ch//01/" gives "/ch/01". Null gives "/".
     */
    public static String normalizePath(String path) {
        StringBuilder out = new StringBuilder("/");
        if (path != null) {
            for (String part : path.trim().split("/")) {
                if (part.isEmpty()) {
                    continue;
                }
                if (out.length() > 1) {
                    out.append('/');
                }
                out.append(part);
            }
        }
        return out.toString();
    }
}
