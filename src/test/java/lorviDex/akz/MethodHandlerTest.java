package lorviDex.akz;

import lorviDex.aky.QueryParam;
import lorviDex.http2.Request;
import lorviDex.http2.Response;
import lorviDex.reflect.MethodPair;
import org.junit.jupiter.api.Test;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

/** Calling a web API method with path parameters and a decoded body. */
class MethodHandlerTest {

    /**
     * adapt plays the decoder: a stored RuntimeException is thrown as a decoding failure,
     * otherwise the body is cast to the asked type.
     */
    static final class Req implements Request {
        final Map<String, String> attributes = new HashMap<>();
        Object body;
        public String getMethod() { return "POST"; }
        public String getUrl() { return "/"; }
        public String getUri() { return "/"; }
        public Map<String, String> getAttributes() { return attributes; }
        public void putAttribute(String k, String v) { attributes.put(k, v); }
        public Object adapt(Class<?> type) {
            if (body instanceof RuntimeException) throw (RuntimeException) body;
            return type.cast(body);
        }
    }

    static Object[] got;

    static Response set(Request req, @QueryParam(name = "id") int id, @QueryParam(name = "name") String name, Double body) {
        got = new Object[] {req, id, name, body};
        // Lets the test check that an exception from the handler itself keeps its type.
        if (body < 0) throw new IllegalStateException("negative");
        return new Response();
    }

    static MethodHandler handler() throws Exception {
        Method m = MethodHandlerTest.class.getDeclaredMethod("set", Request.class, int.class, String.class, Double.class);
        MethodHandler h = new MethodHandler(new MethodPair(m, m, null));
        h.bindParameters();
        return h;
    }

    @Test
    void pathParametersAndBodyReachTheirPositions() throws Exception {
        MethodHandler h = handler();
        // The last, unannotated parameter's type is taken as the body class.
        assertEquals(Double.class, h.targetClass);
        Req req = new Req();
        req.attributes.put("id", "12");
        req.attributes.put("name", "Vox");
        req.body = 0.5;
        assertNotNull(h.handle(req));
        // The "12" attribute reaches the int parameter as the number 12.
        assertArrayEquals(new Object[] {req, 12, "Vox", 0.5}, got);
    }

    @Test
    void errorsKeepTheirCauseOrType() throws Exception {
        MethodHandler h = handler();
        Req req = new Req();
        req.attributes.put("id", "1");
        req.body = new IllegalArgumentException("bad json");
        RuntimeException e = assertThrows(RuntimeException.class, () -> h.handle(req));
        // A decoding failure is wrapped with this message and the original exception as cause.
        assertEquals("Could not decode payload", e.getMessage());
        assertSame(req.body, e.getCause());

        req.body = -1.0;
        assertThrows(IllegalStateException.class, () -> h.handle(req));
        req.attributes.put("id", "x");
        // A non-numeric id fails with NumberFormatException, not wrapped.
        assertThrows(NumberFormatException.class, () -> h.handle(req));
    }
}
