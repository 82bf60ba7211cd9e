package lorviDex.mixer6;

import lorviDex.buffer.LittleEndianBuffer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Device parameters parsed from the mixer's XML configuration file.
 *
 * <p>Parameters from the XML tree are flattened into maps keyed by a dot-separated path
 * built from the {@code Name} attributes of the enclosing elements, the parameter's
 * {@code Instance} attribute and its own {@code Name} attribute.
 *
 * <p>A parameter element carries either a {@code text} attribute, stored as a string in
 * {@link #values}, or a numeric {@code value} attribute, stored as a float.
 *
 * <p>{@link #collectParameters} is recursive: elements other than {@code Parameter} are treated
 * as containers and their children are searched with the extended path as prefix.
 */
public final class ConfigStore {

	/** Configuration version string from the root {@code "Version"} attribute. */
	public String version;

	/** Maps a parameter index to its dot-separated path. */
	Map<Integer, String> namesByIndex = new HashMap<>();

	/** Inverse of {@link #namesByIndex}: maps a path to its integer index. */
	public Map<String, Integer> indexByName = new HashMap<>();

	/**
	 * Maps a dot-separated parameter path to its value: the {@code text} attribute as a string
	 * if present, otherwise the {@code value} attribute as a float.
	 */
	public Map<String, Object> values = new HashMap<>();

	ConfigStore() {
	}

	/**
	 * Recursively walks the XML subtree rooted at {@code node} and populates the name/index
	 * and name/value maps.
	 *
	 * <p>Elements without a {@code Name} or {@code name} attribute are skipped. Elements other
	 * than {@code Parameter} are treated as containers: the method recurses with
	 * {@code prefix + name + "."} as the new path prefix. Parameter elements write into
	 * {@link #namesByIndex}, {@link #indexByName}, and {@link #values}.
	 *
	 * @param node   Current XML node to process.
	 * @param prefix Dot-separated path accumulated from ancestor container nodes.
	 */
	final void collectParameters(Node node, String prefix) {
		NodeList children = node.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node cur;
			if ((cur = children.item(i)).getNodeType() != Node.ELEMENT_NODE) continue;

			NamedNodeMap attributes;
			Node nameAttr, textAttr;
			String elementName;
			// The capitalised attribute wins when both spellings are present.
			if ((nameAttr = (attributes = cur.getAttributes()).getNamedItem("Name")) == null) {
				if ((nameAttr = attributes.getNamedItem("name")) == null) continue;
			}

			elementName = nameAttr.getNodeValue();
			if (cur.getNodeName().equals("Parameter")) { // terminal node: record index, name, and value
				// Index, Instance and either text or value are required on a Parameter; a missing
				// one makes getNamedItem return null and the call fails.
				int index = Integer.parseInt(attributes.getNamedItem("Index").getNodeValue());
				String name = attributes.getNamedItem("Instance").getNodeValue();
				// For example, a Parameter with Instance 2 and Name Gain under a container named
				// Input yields the key Input.2.Gain.
				name = prefix + name + "." + elementName;

				// A repeated index or path overwrites the earlier entry, so the two maps can drift
				// out of inverse when duplicates occur.
				namesByIndex.put(index, name);
				indexByName.put(name, index);

				if ((textAttr = attributes.getNamedItem("text")) != null) { // string-valued parameter
					values.put(name, textAttr.getNodeValue());
				}
				else {
					// A value that is not a float throws NumberFormatException, which is not
					// turned into an IOException.
					float value = Float.parseFloat(attributes.getNamedItem("value").getNodeValue());
					values.put(name, value);
				}
			}
			else { // container node: recurse deeper with extended prefix
				// Containers without Name or name are skipped entirely, including all parameters
				// nested inside them.
				collectParameters(cur, prefix + elementName + ".");
			}
		}
	}

	/**
	 * Parses an XML document from the given buffer and returns its DOM tree.
	 *
	 * @param buffer Buffer containing the raw XML file bytes.
	 * @return Parsed {@link org.w3c.dom.Document} ready for tree traversal.
	 * @throws IOException if the parser is not configured or the XML is malformed.
	 */
	static Document parseXml(LittleEndianBuffer buffer) throws IOException {
		Document doc;
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder;

		// keep the parser from loading external entities and DTDs
		disableFeature(factory, "http://xml.org/sax/features/external-general-entities");
		disableFeature(factory, "http://xml.org/sax/features/external-parameter-entities");
		disableFeature(factory, "http://apache.org/xml/features/nonvalidating/load-external-dtd");

		try {
			builder = factory.newDocumentBuilder();
		}
		catch (ParserConfigurationException e) {
			// Only the message is kept, so the cause is lost from the IOException.
			throw new IOException(e.getMessage());
		}

		try (InputStream stream = new ByteArrayInputStream(buffer.toByteArray())) {
			doc = builder.parse(stream);
		}
		catch (SAXException e) {
			throw new IOException(e.getMessage());
		}

		return doc;
	}

	/**
	 * Failures are ignored so parsing still works on parsers that reject a feature, just without
	 * that setting.
	 */
	private static void disableFeature(DocumentBuilderFactory factory, String feature) {
		try {
			factory.setFeature(feature, false);
		}
		catch (ParserConfigurationException e) {
			// not every platform parser supports this feature
		}
	}
}
