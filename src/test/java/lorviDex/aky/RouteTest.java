package lorviDex.aky;

import lorviDex.akz.Handlers;
import lorviDex.http2.Request;
import lorviDex.http2.Response;
import lorviDex.web.HttpException;
import org.junit.jupiter.api.Test;

import java.util.HashMap;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

/** How a web API route matches a request and takes its path parameters. */
class RouteTest {

    /**
     * Minimal Request whose url and uri are the same string; attributes collect the path
     * parameters a route puts.
     */
    static final class Req implements Request {
        final String method, uri;
        final Map<String, String> attributes = new HashMap<>();
        Req(String method, String uri) { this.method = method; this.uri = uri; }
        public String getMethod() { return method; }
        public String getUrl() { return uri; }
        public String getUri() { return uri; }
        public Map<String, String> getAttributes() { return attributes; }
        public void putAttribute(String k, String v) { attributes.put(k, v); }
        public Object adapt(Class<?> type) { return null; }
    }

    @Test
    void parameterRouteDecodesUriAndNamesEachGroup() {
        // Each {regex: name} part becomes a named group; the dot between them is literal and must
        // match a dot.
        Route route = new Route("GET", "/ch/{[0-9]+: idx}.v/{.+: name}", null, null);
        Req req = new Req("GET", "/ch/12.v/Lead%20Vox");
        assertTrue(route.matches(req));
        // %20 is decoded before matching, so the name group holds a space.
        assertEquals(Map.of("idx", "12", "name", "Lead Vox"), req.attributes);
        // literal text matches only itself, the whole URI must match, the method must agree
        assertFalse(route.matches(new Req("GET", "/ch/12xv/a")));
        assertFalse(route.matches(new Req("GET", "/x/ch/12.v/a")));
        assertFalse(route.matches(new Req("POST", "/ch/12.v/a")));
    }

    @Test
    void staticRouteComparesTheRawUri() {
        Route route = new Route("GET", "/app/info", null, null);
        assertTrue(route.matches(new Req("GET", "/app/info")));
        assertFalse(route.matches(new Req("GET", "/app/info/x")));
        // A route without parameters compares the URI as sent, so an escaped letter does not match
        // its plain form.
        assertFalse(route.matches(new Req("GET", "/app/%69nfo")));
    }

    static Response taken(Request req) { throw new HttpException("x") { public int getStatusCode() { return 409; } }; }
    static Response wrapped(Request req) { throw new RuntimeException(new HttpException("bad")); }
    static Response broken(Request req) { throw new IllegalStateException("boom"); }

    @Test
    void routerAnswersHandlerErrorsWithTheirStatus() {
        Router router = new Router(null);
        String[] paths = {"/taken", "/wrapped", "/broken"};
        Handlers.Handler0[] handlers = {RouteTest::taken, RouteTest::wrapped, RouteTest::broken};
        for (int i = 0; i < paths.length; i++) {
            RouteBuilder b = router.get();
            b.path = paths[i];
            b.build(handlers[i]);
        }
        // An HttpException keeps its own status code.
        assertEquals(409, router.dispatch(new Req("GET", "/taken")).status);
        // A RuntimeException whose cause is an HttpException answers 400.
        assertEquals(400, router.dispatch(new Req("GET", "/wrapped")).status);
        // Any other exception answers 500.
        assertEquals(500, router.dispatch(new Req("GET", "/broken")).status);
    }

    static int pushes;
    static Response pushed(Request req) { pushes++; return req.newResponse(); }

    @Test
    void reactiveRoutePushesEachNonNullNewValue() {
        Router router = new lorviDex.web.WebServer().router;
        lorviDex.adapter.DataAdapter2<String> state = new lorviDex.adapter.DataAdapter2<>("a");
        RouteBuilder b = router.get();
        b.path = "/state";
        // Setting sink makes the route push to clients when the adapter's value changes.
        b.sink = state;
        b.build((Handlers.Handler0) RouteTest::pushed);
        // Reset after build, so only pushes from the value changes below are counted.
        pushes = 0;
        // the listener gets (new value, origin): a null origin still pushes, a null value does not
        state.setValue("b", null);
        assertEquals(1, pushes);
        state.setValue(null, this);
        assertEquals(1, pushes);
    }
}
