package lorviDex.middleware;

import lorviDex.akx.TextBody;
import lorviDex.http2.HttpRequest;
import lorviDex.http2.Response;
import org.junit.jupiter.api.Test;

import javax.servlet.http.HttpServletResponse;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

/** Filters wrap the handler in registration order; the CORS filter adds its headers. */
class FilterChainTest {

    /**
     * Each filter appends its digit after the inner chain returns, so the status spells the order
     * filters finish in.
     */
    static Filter digit(int d) {
        return (req, chain) -> {
            Response res = chain.proceed(req);
            res.status = res.status * 10 + d;
            return res;
        };
    }

    @Test
    void filtersRunOutermostFirstAroundTheHandler() {
        FilterRegistry registry = new FilterRegistry();
        // The first registered filter is outermost.
        registry.filters.add(digit(1));
        registry.filters.add(digit(2));
        // handle(null) works because neither the filters nor the handler read the request.
        Response res = registry.chain(req -> {
            Response r = new Response();
            r.status = 5;
            return r;
        }).handle(null);
        // the handler answers first, then the inner filter (2), then the outer one (1)
        assertEquals(521, res.status);
    }

    @Test
    void corsFilterAllowsAnyOriginOnTheHandlersResponse() {
        FilterRegistry registry = new FilterRegistry();
        registry.filters.add(new CorsFilter());
        Response res = registry.chain(req -> new Response().setBody(new TextBody("ok"))).handle(null);
        Map<String, String> headers = new HashMap<>();
        // Only setHeader calls are recorded. Other calls return null, so writeResponse must not
        // call a method with a primitive return.
        HttpServletResponse servlet = (HttpServletResponse) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{HttpServletResponse.class}, (p, m, a) -> {
                    if (m.getName().equals("setHeader")) headers.put((String) a[0], (String) a[1]);
                    return null;
                });
        HttpRequest.writeResponse(res, servlet);
        assertEquals("*", headers.get("Access-Control-Allow-Origin"));
        assertEquals("true", headers.get("Access-Control-Allow-Credentials"));
        assertEquals("86400", headers.get("Access-Control-Max-Age"));
        // "2" is the byte length of "ok".
        assertEquals("2", headers.get("Content-Length"));
    }
}
