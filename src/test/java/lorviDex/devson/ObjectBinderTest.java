package lorviDex.devson;

import lorviDex.annotations.FieldOption;
import lorviDex.usersettings.KnobSettings;
import org.dranevik.protocols.web.ws.WsPacket;
import org.dranevik.protocols.web.ws.WsRequestPacket;
import org.dranevik.protocols.web.ws.WsResponsePacket;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Set;

import static org.junit.jupiter.api.Assertions.*;

/** Objects to and from parsed text, as the websocket API and the settings use it. */
class ObjectBinderTest {

    /**
     * Only gain carries FieldOption, so inside a nested object only it is bound back, and skipped
     * returns as 0.
     */
    public static class Inner { @FieldOption public float gain; public int skipped; }
    public static class Body { public int port; public List<Integer> ids; public Inner inner; }
    /**
     * The member is read under its description "ID", not its field name.
     */
    public static class Required { @FieldOption(optional = true, description = "ID") public String id; }

    @Test
    void websocketRequestKeepsDefaultsForAbsentKeys() throws Exception {
        DevsonObject json = new Devson().parse("{\"path\": \"/console/ch\", \"body\": {\"x\": 1}}");
        // method is absent from the text, so it keeps its initial "GET"; the body keeps keys no
        // field names.
        WsRequestPacket req = ObjectBinder.bind(new WsRequestPacket(), json, true);
        assertEquals("GET", req.method);
        assertEquals("/console/ch", req.path);
        assertEquals(1, req.body.getInt("x", 0));
    }

    @Test
    void reflectedObjectBindsBackNarrowingNumbersAndOnlyMarkedNestedFields() {
        Body b = new Body();
        b.port = 8080;
        b.ids = List.of(3, 4);
        b.inner = new Inner();
        b.inner.gain = -6.5f;
        b.inner.skipped = 9;
        // Numbers come back narrowed to the int and float field types, and the list keeps its
        // items.
        Body back = ObjectBinder.bind(new Body(), Reflector.toDevsonObject(b, true), true);
        assertEquals(8080, back.port);
        assertEquals(List.of(3, 4), back.ids);
        assertEquals(-6.5f, back.inner.gain);
        assertEquals(0, back.inner.skipped);
    }

    @Test
    void replyLeavesOutNullMembersAndTheClassGetter() {
        DevsonObject o = Reflector.toDevsonObject(WsResponsePacket.error(new WsPacket(), "bad"), true);
        // Null members and the class getter are left out, so only method and error remain.
        assertEquals(Set.of("method", "error"), o.values.keySet());
        assertEquals("bad", o.getString("error", null));
    }

    @Test
    void markedMemberIsReadUnderItsDescriptionAndMustBePresent() {
        DevsonObject o = new DevsonObject();
        o.putString("ID", "x");
        assertEquals("x", ObjectBinder.bind(new Required(), o, false).id);
        // When the described key is missing, bind throws rather than leaving the field null.
        assertThrows(DevsonException.class, () -> ObjectBinder.bind(new Required(), new DevsonObject(), false));
    }

    @Test
    void storedSettingsUseTheirShortKeys() {
        DevsonObject o = Reflector.toDevsonObject(new KnobSettings(), true);
        // A stored default sits under "knobRatios", never under "knobRatio".
        assertEquals(4, o.getInt("knobRatios", -1));
        assertFalse(o.values.containsKey("knobRatio"));
    }
}
