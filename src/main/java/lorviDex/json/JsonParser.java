package lorviDex.json;

import lorviDex.tree.ArrayNode;
import lorviDex.tree.ObjectNode;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Reads a JSON file into a tree for Devson.convertNode: each object becomes an ObjectNode, and
 * each member that is not an object becomes an ArrayNode holding its objects and the source text
 * of its scalars (a single value is an array of one, the items of nested arrays join the outer
 * one, and null stays null).
 */
public final class JsonParser {
	private final String text;
	private int pos;

	private JsonParser(String text) {
		this.text = text;
	}

	/** The top-level object of the file. */
	public static ObjectNode parse(File file) throws IOException {
		// The whole file is read into memory as UTF-8.
		JsonParser parser = new JsonParser(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
		parser.skipSpace();
		ObjectNode root = parser.readObject();
		parser.skipSpace();
		// Only whitespace may follow the root object. Anything else fails with its offset.
		if (parser.pos < parser.text.length()) {
			throw parser.error("Unexpected content after the top-level object");
		}
		return root;
	}

	private ObjectNode readObject() throws IOException {
		// The top level must be an object. A file starting with an array fails here.
		expect('{');
		ObjectNode node = new ObjectNode();
		skipSpace();
		if (peek() == '}') {
			pos++;
			return node;
		}
		while (true) {
			skipSpace();
			String key = readString();
			skipSpace();
			expect(':');
			skipSpace();
			// Only a directly nested object stays an object member. Any other value, even an array
			// of objects, becomes an ArrayNode.
			if (peek() == '{') {
				node.children.put(key, readObject());
			} else {
				ArrayNode values = new ArrayNode();
				readValue(values);
				node.children.put(key, values);
			}
			skipSpace();
			char c = next();
			if (c == '}') {
				return node;
			}
			if (c != ',') {
				throw error("Expected ',' or '}'");
			}
		}
	}

	/** Adds the value at the current position to the array node. */
	private void readValue(ArrayNode into) throws IOException {
		char c = peek();
		if (c == '{') {
			into.elements.add(readObject());
		} else if (c == '[') {
			// Nested arrays flatten into one node: [1,[2,3]] gives "1", "2", "3". An empty array
			// adds nothing, so [] and [[]] both give an empty node.
			pos++;
			skipSpace();
			if (peek() == ']') {
				pos++;
				return;
			}
			while (true) {
				skipSpace();
				readValue(into);
				skipSpace();
				char d = next();
				if (d == ']') {
					return;
				}
				if (d != ',') {
					throw error("Expected ',' or ']'");
				}
			}
		} else if (c == '"') {
			// Strings and literals share one list: "1" and 1 both become "1".
			into.strings.add(readString());
		} else {
			String literal = readLiteral();
			// A null literal is added as a null element, not the text "null".
			into.strings.add("null".equals(literal) ? null : literal);
		}
	}

	/** A number, true, false or null, as written. */
	private String readLiteral() throws IOException {
		int start = pos;
		while (pos < text.length()) {
			char c = text.charAt(pos);
			if (c == ',' || c == '}' || c == ']' || Character.isWhitespace(c)) {
				break;
			}
			pos++;
		}
		String literal = text.substring(start, pos);
		if (literal.isEmpty()) {
			throw error("Expected a value");
		}
		// Anything but true, false or null must parse as a Java double. The text is kept as
		// written, so 1.50 stays "1.50".
		if (!literal.equals("true") && !literal.equals("false") && !literal.equals("null")) {
			try {
				Double.parseDouble(literal);
			} catch (NumberFormatException e) {
				throw error("Invalid value '" + literal + "'");
			}
		}
		return literal;
	}

	private String readString() throws IOException {
		expect('"');
		StringBuilder out = new StringBuilder();
		while (true) {
			char c = next();
			if (c == '"') {
				return out.toString();
			}
			if (c != '\\') {
				out.append(c);
				continue;
			}
			char e = next();
			switch (e) {
			case '"':
			case '\\':
			case '/':
				out.append(e);
				break;
			case 'b':
				out.append('\b');
				break;
			case 'f':
				out.append('\f');
				break;
			case 'n':
				out.append('\n');
				break;
			case 'r':
				out.append('\r');
				break;
			case 't':
				out.append('\t');
				break;
			case 'u':
				// Takes exactly four hex digits as one char; a character outside the basic plane
				// arrives as two escapes.
				if (pos + 4 > text.length()) {
					throw error("Incomplete unicode escape");
				}
				try {
					out.append((char) Integer.parseInt(text.substring(pos, pos + 4), 16));
				} catch (NumberFormatException ex) {
					throw error("Invalid unicode escape");
				}
				pos += 4;
				break;
			default:
				throw error("Invalid escape '\\" + e + "'");
			}
		}
	}

	private void skipSpace() {
		while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
			pos++;
		}
	}

	private char peek() throws IOException {
		// Every read goes through peek, so an unterminated string, object or array ends in
		// "Unexpected end of file" instead of an index error.
		if (pos >= text.length()) {
			throw error("Unexpected end of file");
		}
		return text.charAt(pos);
	}

	private char next() throws IOException {
		char c = peek();
		pos++;
		return c;
	}

	private void expect(char c) throws IOException {
		if (next() != c) {
			// Steps back so the offset in the message points at the wrong character, not past it.
			pos--;
			throw error("Expected '" + c + "'");
		}
	}

	private IOException error(String message) {
		return new IOException(message + " at offset " + pos);
	}
}
