/*
 * Sends requests to the backend and turns each reply into a typed object: get and post resolve a
 * path against baseUrl, call the shared HttpClient, and hand the HttpResponse to parseResponse.
 * parseResponse throws ApiException when the reply has an error field and otherwise binds its data
 * group onto a new instance of the requested class. Checked failures leave through sneakyThrow
 * undeclared, so callers may get an IOException from methods that declare none.
 */
package lorviDex.backend;

import lorviDex.devson.Devson;
import lorviDex.devson.DevsonException;
import lorviDex.devson.DevsonObject;
import lorviDex.devson.ObjectBinder;
import lorviDex.devson.Reflector;
import lorviDex.http.HttpClient;
import lorviDex.http.HttpResponse;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.net.MalformedURLException;

public class ApiClient {
    protected final HttpClient http = new HttpClient();
    /**
     * Root for every endpoint and page URL; paths are appended by plain concatenation, so
     * "/openPage/help" gives baseUrl + "/openPage/help", and a trailing slash here would double
     * the slash.
     */
    protected final String baseUrl;
    private final Devson parser = new Devson();
    private final Devson serializer = new Devson();

    /**
     * The system property backendUrl, when set, overrides the default and is read only here.
     */
    public ApiClient() {
        String backendUrl = System.getProperty("backendUrl");
        if (backendUrl == null) {
            backendUrl = "https://api.acme.example/backend/api/client";
        }
        this.baseUrl = backendUrl;
    }

    public final String helpUrl() {
        return this.baseUrl + "/openPage/help";
    }

    public final String manualUrl() {
        return this.baseUrl + "/openPage/manual";
    }

    public final String shopUrl(String sid) {
        return this.baseUrl + "/openPage/shop/" + sid;
    }

    /** The page where the licences of the given app type are bought. */
    public final String purchaseUrl(String appType) {
        return this.baseUrl + "/openPage/purchase/" + appType;
    }

    /** The page that explains how a licence is activated from a file. */
    public final String activationGuideUrl() {
        return this.baseUrl + "/openPage/activation";
    }

    public final String licensesUrl() {
        return this.baseUrl + "/openPage/licenses";
    }

    public final String profileUrl() {
        return this.baseUrl + "/openPage/profile";
    }

    public final <T> T get(String url, Class<T> replyType) throws MalformedURLException {
        HttpResponse rep = this.http.get(this.resolveUrl(url));
        return this.parseResponse(rep, replyType);
    }

    public final <T> T post(String url, Object request, Class<T> replyType) throws IOException, ApiException, InterruptedException {
        String reqStr = this.serialize(request);
        HttpResponse rep = this.http.postJson(this.resolveUrl(url), reqStr);
        return this.parseResponse(rep, replyType);
    }

    /**
     * Anything starting with "http" (so https too) is taken as absolute; "/verifySession" becomes
     * baseUrl + "/verifySession".
     */
    private String resolveUrl(String urlOrPath) {
        if (!urlOrPath.startsWith("http")) {
            return this.baseUrl + urlOrPath;
        }
        return urlOrPath;
    }

    /**
     * Builds a Devson tree from the request by reflection and writes it as text; a DevsonException
     * becomes an IOException.
     */
    private String serialize(Object request) throws IOException {
        try {
            DevsonObject dObj = Reflector.toDevsonObject(request, false);
            return this.serializer.serialize(dObj);
        }
        catch (Exception x) {
            if (x instanceof DevsonException) throw new IOException(x);
            throw x;
        }
    }

    /**
     * Works on any reply code: the body is parsed first, so an unparsable body fails even with a
     * null replyType. A 403 reply whose error field is "denied" throws ApiException("denied",
     * 403).
     */
    final <T> T parseResponse(HttpResponse rep, Class<T> replyType) {
        try {
            HttpResponse rep2 = rep;
            DevsonObject repObj = this.parser.parse(rep2.body);
            String error = (String) repObj.getAs("error", (String) null, String.class);
            if (error != null) {
                throw new ApiException(error, rep2.code);
            }
            DevsonObject data = repObj.getGroup("data");
            // A null replyType means the caller only wants the error check, as BackendClient's
            // download, crash and telemetry methods do.
            if (replyType == null) {
                return null;
            }
            T response = ApiClient.createInstance(replyType);
            try {
                ObjectBinder.bind(response, data, false);
            }
            catch (Exception x) {
                if (x instanceof DevsonException) throw new IOException(x);
                throw x;
            }
            return response;
        }
        catch (Throwable t) {
            // The RuntimeException return type lets this be written as a throw, so the compiler
            // sees the branch end.
            throw sneakyThrow(t);
        }
    }

    /**
     * Uses the first public constructor without parameters; a type lacking one, or whose
     * constructor throws, fails with RuntimeException.
     */
    private static <T> T createInstance(Class<T> type) {
        for (Constructor<?> c : type.getConstructors()) {
            if (c.getParameterTypes().length != 0) continue;
            try {
                return (T)c.newInstance(new Object[0]);
            }
            catch (Exception x) {
                throw new RuntimeException(x);
            }
        }
        throw new RuntimeException("Could not create instance of " + String.valueOf(type));
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
