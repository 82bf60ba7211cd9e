package lorviDex.mixer6;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import lorviDex.buffer.LittleEndianBuffer;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;

class ConfigStoreTest {

    static Document parse(String xml) throws IOException {
        byte[] b = xml.getBytes(StandardCharsets.UTF_8);
        // The buffer is sized exactly to the UTF-8 bytes.
        LittleEndianBuffer buf = new LittleEndianBuffer(b.length);
        buf.writeBytes(b);
        return ConfigStore.parseXml(buf);
    }

    @Test
    void parametersAreKeyedByContainerInstanceAndName() throws IOException {
        // Gain has both "Name" and "name": the key takes "Name" (Input.2.Gain, not x); Label has
        // only "name" and is kept, with its "text" as value.
        Document doc = parse("<Config Version=\"3\"><Box Name=\"Input\">"
                + "<Parameter Name=\"Gain\" name=\"x\" Instance=\"2\" Index=\"7\" value=\"1.5\"/>"
                + "<Parameter name=\"Label\" Instance=\"0\" Index=\"8\" text=\"Kick\"/>"
                + "<Parameter Instance=\"0\" Index=\"10\" value=\"1\"/></Box>"
                + "<Box><Parameter Name=\"Lost\" Instance=\"0\" Index=\"9\" value=\"1\"/></Box></Config>");
        ConfigStore s = new ConfigStore();
        // An empty prefix at the root; keys become container Name, Instance and parameter name.
        s.collectParameters(doc.getElementsByTagName("Config").item(0), "");
        assertEquals(1.5f, s.values.get("Input.2.Gain"));
        assertEquals("Kick", s.values.get("Input.0.Label"));
        assertEquals(7, s.indexByName.get("Input.2.Gain"));
        assertEquals("Input.0.Label", s.namesByIndex.get(8));
        // Index 10 has no name, and "Lost" sits in a Box without a Name, so neither is kept.
        assertEquals(2, s.values.size()); // unnamed parameter and unnamed container skipped
        assertFalse(s.namesByIndex.containsKey(9));
    }

    @Test
    void malformedXmlIsAnIOException() {
        // The Box is never closed.
        assertThrows(IOException.class, () -> parse("<Config><Box></Config>"));
    }
}
