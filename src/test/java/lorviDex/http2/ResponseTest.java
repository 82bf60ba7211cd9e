package lorviDex.http2;

import lorviDex.akx.TextBody;
import org.dranevik.protocols.web.core.dto.ErrorReply;
import org.dranevik.protocols.web.ws.WsRequestPacket;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** Building responses and reading websocket requests as requests. */
class ResponseTest {

    @Test
    void errorIsA400JsonReplyAndBodySetsContentType() {
        Response res = new Response();
        // A new response starts at status 200.
        assertEquals(200, res.status);
        TextBody text = new TextBody("hi");
        res.setBody(text);
        // setBody copies the body's content type into the headers.
        assertEquals(text.getContentType(), res.headers.get("Content-Type"));
        // error replaces status, content type and body with a 400 JSON ErrorReply.
        res.error("no such channel");
        assertEquals(400, res.status);
        assertEquals("application/json", res.headers.get("Content-Type"));
        assertEquals("no such channel", ((ErrorReply) res.body.getPayload()).errorMsg);
    }

    @Test
    void wsRequestUpperCasesMethodAndUsesPacketPath() {
        WsRequestPacket packet = new WsRequestPacket();
        packet.method = "post";
        packet.path = "/console/mixer";
        // A lowercase method from the packet comes out upper-cased, and the URI is the packet path
        // as given.
        WsRequest req = new WsRequest(null, packet);
        assertEquals("POST", req.getMethod());
        assertEquals("/console/mixer", req.getUri());
    }
}
