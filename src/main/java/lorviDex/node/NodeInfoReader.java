package lorviDex.node;

import lorviDex.descriptor.Descriptor;
import lorviDex.nodeinfo.NodeInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Reads a console's node layout from a classpath resource: one entry per line, written as its
 * dotted path ("ch", "ch.0", ...); blank lines and lines starting with '#' are skipped. Parents
 * missing from the file are created on the way.
 */
public final class NodeInfoReader {

    /**
     * Gives the root of the tree, an unnamed NodeInfo, with each line's parts nested below it. A
     * null name or a missing resource throws IOException, never an empty tree.
     */
    public NodeInfo read(String resource) throws IOException {
        if (resource == null) {
            throw new IOException("no layout resource");
        }
        // getResourceAsStream resolves a name without a leading slash against this class's
        // package, so one is added: "nodes.txt" and "/nodes.txt" find the same resource.
        InputStream in = NodeInfoReader.class.getResourceAsStream(resource.startsWith("/") ? resource : "/" + resource);
        if (in == null) {
            throw new IOException("layout resource not found: " + resource);
        }
        NodeInfo root = new NodeInfo();
        // The try closes the reader and with it the stream, also when reading throws.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                // Trimmed first, so indented comments and lines of spaces are skipped too.
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                Descriptor parent = root;
                // An existing child is reused: after "ch", the line "ch.0" adds only 0 below ch,
                // and a repeated line adds nothing. split drops trailing dots, so "ch." reads as
                // "ch".
                for (String key : line.split("\\.")) {
                    Descriptor child = parent.child(key);
                    if (child == null) {
                        child = new NodeInfo(key);
                        parent.addChild(child);
                    }
                    parent = child;
                }
            }
        }
        return root;
    }
}
