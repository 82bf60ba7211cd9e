package lorviDex.aky;

import lorviDex.http2.Request;
import lorviDex.http2.Response;
import lorviDex.akz.Handler;
import lorviDex.akz.MethodHandler;
import lorviDex.reflect.MethodPair;
import lorviDex.observe.Property;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Represents a single route, which maps a specific HTTP method and a URI pattern
 * to a handler.
 *
 * <p>
 * This class is responsible for:
 * <ul>
 *   <li>Parsing the route's path pattern into a regular expression.</li>
 *   <li>Determining if an incoming request matches the route's criteria.</li>
 *   <li>Extracting named path parameters from the URI.</li>
 *   <li>Delegating the request to its handler.</li>
 * </ul>
 */
public final class Route implements Handler {

    /**
     * The original path pattern for the route (e.g., "/users/{[0-9]+: id}").
     */
    public final String path;
    /**
     * The HTTP method for this route (e.g., "GET", "POST").
     */
    public final String method;
    /**
     * The actual handler function that will be executed for this route.
     * It is typically an adapter that calls the controller method.
     */
    public final Handler handler;
    /**
     * The reflection metadata for the controller method handling this route.
     */
    public final MethodPair target;
    /**
     * A sink for WebSocket push events, if this is a reactive route.
     */
    Property<?> sink;
    /**
     * A compiled regular expression pattern used to match incoming request URIs
     * against the route's path. Capture groups correspond to path parameters.
     */
    private Pattern pattern;
    /**
     * An ordered list of names for the path parameters defined in the route's path
     * (e.g., ["id", "categoryId"]). The index of a name corresponds to the
     * order of its regex capture group.
     */
    private final List<String> paramNames = new ArrayList<>();
    /**
     * The capture group number of each entry in {@link #paramNames}, in the same order.
     */
    private final List<Integer> paramGroups = new ArrayList<>();

    /**
     * A regular expression pattern used to parse the inner contents of a path parameter
     * placeholder (e.g., {@code "[0-9]+: id"}) to find the regex and the name.
     */
    private static final Pattern HEADER_PATTERN = Pattern.compile("^(.+?):\\s+(.+)$");

    /**
     * Constructs a new Route.
     *
     * @param method  The HTTP method.
     * @param path    The path pattern.
     * @param handler The handler to execute.
     * @param target  The controller method's reflection metadata.
     */
    public Route(String method, String path, MethodHandler handler, MethodPair target) {
        this.method = method;
        this.path = path;
        this.handler = handler;
        this.target = target;
        // Only paths containing '{' get a regex; others keep pattern null and are matched by exact
        // string comparison.
        if(path.indexOf('{') != -1){
            var parts = path.split("\\{");
            StringBuilder finalP = new StringBuilder();
            int nextGroup = 1;
            for(var part: parts){
                // Splitting a path that starts with '{' yields an empty first element, which
                // carries nothing to match.
                if (part.isEmpty()) continue;
                if(part.indexOf('}') == -1) { // literal text without a placeholder
                    finalP.append(Pattern.quote(part));
                    continue;
                }
                // Limit 2 splits at the first '}' only, so for "[0-9]+: id}/x" the regex part is
                // "[0-9]+: id" and the literal tail is "/x".
                var inner = part.split("}", 2);
                Matcher mParams;
                // The inner text must be "regex:" followed by whitespace and a name; the lazy
                // group stops at the first such colon. Text that does not fit adds no group and no
                // name.
                if((mParams = HEADER_PATTERN.matcher(inner[0])).matches()){
                    // The user regex is inserted unquoted, so any capture groups inside it shift
                    // the numbering; the group number of each name is recorded in paramGroups.
                    finalP.append("(").append(mParams.group(1)).append(")");
                    paramNames.add(mParams.group(2));
                    paramGroups.add(nextGroup);
                    nextGroup += 1 + Pattern.compile(mParams.group(1)).matcher("").groupCount();
                }
                if(inner.length > 1){
                    // Literal text is quoted so characters like '.' or '?' in the path match only
                    // themselves.
                    finalP.append(Pattern.quote(inner[1]));
                }
            }
            this.pattern = Pattern.compile(finalP.toString());
        }
    }

    /**
     * Executes the route's handler with the given request.
     *
     * @param request The incoming request.
     * @return The response from the executed handler.
     */
    @Override
    public final Response handle(Request request) {
        return handler.handle(request);
    }

    /**
     * Checks if an incoming request matches this route's method and path pattern.
     *
     * <p>If it's a parameterized route, this method also extracts the path parameters
     * and adds them to the request's attribute map.</p>
     *
     * @param request The incoming request.
     * @return {@code true} if the request matches this route, {@code false} otherwise.
     */
    public final boolean matches(Request request) {
        // The method comparison is case-sensitive and checked first, so a route never matches a
        // request of another method.
        if (!method.equals(request.getMethod())) {
            return false;
        }
        // static path: exact comparison
        if (pattern == null && path.equals(request.getUri()))
            return true;

        if (pattern == null)
            return false;

        String uri;
        try {
            // Only parameterized routes decode the URI; static routes compare the raw,
            // still-encoded URI.
            uri = URLDecoder.decode(request.getUri(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            return false;
        }

        Matcher match;
        // matches() requires the whole decoded URI to match, not just a prefix.
        if ((match = pattern.matcher(uri)).matches()) {
            // Only parameterized routes reach here
            int gr = paramNames.size();
            // The idx-th name is paired with the group number recorded for it in paramGroups.
            for (int idx = 0; idx < gr; idx++) {
                var param = paramNames.get(idx);
                request.putAttribute(param, match.group(paramGroups.get(idx)));
            }
            return true;
        }
        return false;
    }

}
