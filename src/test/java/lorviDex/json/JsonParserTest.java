package lorviDex.json;

import lorviDex.devson.Devson;
import lorviDex.devson.DevsonObject;
import lorviDex.tree.ObjectNode;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.jupiter.api.Assertions.*;

/** A JSON project file read and turned into Devson, as AppStorage.loadProject does. */
class JsonParserTest {

	@TempDir
	File dir;

	private File write(String json) throws IOException {
		File file = new File(dir, "p.json");
		Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
		return file;
	}

	@Test
	void convertsObjectsAndValues() throws IOException {
		// Covers escaped quotes, an array, a float, a boolean, null, a nested object and an array
		// of objects.
		ObjectNode root = JsonParser.parse(write(
				"{\"name\": \"a \\\"b\\\"\", \"ids\": [1, 2, 3], \"gain\": 1.5, \"on\": true, \"none\": null,"
						+ " \"sub\": {\"x\": 4}, \"rows\": [{\"k\": \"v\"}, {\"k\": \"w\"}]}"));
		DevsonObject obj = Devson.convertNode(root);

		assertEquals("a \"b\"", obj.getString("name", null));
		assertEquals(3, obj.getValue("ids").size());
		assertEquals(2, obj.getValue("ids").getItemAs(1, Integer.class));
		assertEquals(1.5f, obj.getFloat("gain", 0f));
		assertTrue(obj.getBoolean("on", false));
		// A JSON null becomes a value with no items rather than a missing key.
		assertEquals(0, obj.getValue("none").size());
		assertEquals(4, obj.getGroup("sub").getInt("x", 0));
		assertEquals("w", obj.getGroups("rows")[1].getString("k", null));

		// The result is written and read back by Devson.
		Devson devson = new Devson();
		DevsonObject back = devson.parse(devson.serialize(obj));
		assertEquals(obj.getValue("name"), back.getValue("name"));
		assertEquals(obj.getValue("ids").items, back.getValue("ids").items);
		assertEquals(obj.getGroup("sub"), back.getGroup("sub"));
		assertEquals("w", back.getGroups("rows")[1].getString("k", null));
	}

	@Test
	void refusesBrokenJson() throws IOException {
		// An unclosed array, text after the root and a misspelt literal all throw IOException.
		assertThrows(IOException.class, () -> JsonParser.parse(write("{\"a\": [1, 2}")));
		assertThrows(IOException.class, () -> JsonParser.parse(write("{\"a\": 1} x")));
		assertThrows(IOException.class, () -> JsonParser.parse(write("{\"a\": tru}")));
	}
}
