package lorviDex.loader;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import javax.servlet.ReadListener;
import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;
import lorviDex.devson.Devson;
import lorviDex.http2.HttpRequest;
import lorviDex.http2.WsRequest;
import org.dranevik.protocols.web.ws.WsRequestPacket;
import org.junit.jupiter.api.Test;

class LoaderTest {

    public static class Target { public int port; public String name = "none"; }
    public static class NoDefault { public NoDefault(int x) {} }

    /**
     * Builds a POST whose servlet is a dynamic proxy that answers only getMethod, getRequestURI
     * and getInputStream. Any other servlet call returns null, and one with a primitive return
     * would throw NullPointerException. Binding must therefore read the body only through the
     * stream.
     */
    static HttpRequest post(String body) {
        ByteArrayInputStream in = new ByteArrayInputStream(body.getBytes(StandardCharsets.UTF_8));
        ServletInputStream stream = new ServletInputStream() {
            @Override public int read() { return in.read(); }
            // Reports finished once every byte of the body has been read.
            @Override public boolean isFinished() { return in.available() == 0; }
            @Override public boolean isReady() { return true; }
            @Override public void setReadListener(ReadListener l) {}
        };
        return new HttpRequest((HttpServletRequest) Proxy.newProxyInstance(LoaderTest.class.getClassLoader(),
                new Class<?>[] {HttpServletRequest.class}, (p, m, a) -> switch (m.getName()) {
                    case "getMethod" -> "POST";
                    case "getRequestURI" -> "/api/x";
                    case "getInputStream" -> stream;
                    default -> null;
                }));
    }

    /** An HTTP body is parsed and bound onto a new instance; absent keys keep their defaults. */
    @Test
    void httpBodyIsBoundToANewInstance() {
        // Only port is in the body, so name keeps its field initialiser "none" rather than being
        // cleared to null.
        Target t = (Target) post("{\"port\": 8080}").adapt(Target.class);
        assertEquals(8080, t.port);
        assertEquals("none", t.name);
        // NoDefault has only a one-argument constructor, so no instance can be made and adapt
        // throws even for an empty body.
        assertThrows(RuntimeException.class, () -> post("{}").adapt(NoDefault.class));
    }

    /** A websocket request binds its already parsed body. */
    @Test
    void websocketBodyIsBoundDirectly() throws Exception {
        WsRequestPacket packet = new WsRequestPacket();
        // The packet carries an already parsed body, so adapt binds it without reading a stream;
        // the first constructor argument is never needed here.
        packet.body = new Devson().parse("{\"name\": \"ch1\", \"port\": 3}");
        Target t = (Target) new WsRequest(null, packet).adapt(Target.class);
        assertEquals("ch1", t.name);
        assertEquals(3, t.port);
        // The same packet is reused; the failure comes from NoDefault's constructor, not from the
        // body.
        assertThrows(RuntimeException.class, () -> new WsRequest(null, packet).adapt(NoDefault.class));
    }
}
