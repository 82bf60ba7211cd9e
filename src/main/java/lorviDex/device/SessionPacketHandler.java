/*
 * Handles incoming session packets by switching on their flags field, and sends every reply back
 * through the same Device. A flags 260 request is echoed back as a reply. A 272 packet announces a
 * named source; it is answered once per name with a bytes reply and a 260 packet. A 276 packet
 * carries a header and table row and may register its table in the shared PropertyTree. Packets
 * with flags 273 and 0x117 turn values into path names and pass them to the ReadCallback listener.
 * String paths in 273 only resolve against tables that an earlier 276 packet with a zero node
 * count has registered.
 */
package lorviDex.device;

import lorviDex.crypto.Digest;
import lorviDex.logging.Log;
import lorviDex.buffer.ByteBuffer2;
import lorviDex.buffer.LittleEndianBuffer;
import lorviDex.event.Consumer2;
import lorviDex.geometry.CartesianProduct;
import lorviDex.message2.BasePacket;
import lorviDex.message2.PacketFactory;
import lorviDex.message2.TypedPacket;
import lorviDex.message2.Value;
import lorviDex.meta.Header;
import lorviDex.meta.Node2;
import lorviDex.meta.Row;
import lorviDex.meta.Table;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class SessionPacketHandler implements Consumer2<BasePacket> {

    /**
     * Adds onNode, which delivers a parsed header row, to the named values inherited from
     * ValueListener.
     */
    public interface ReadCallback extends ValueListener<Object> {
        public void onNode(Header head, Row row, NodePath path);
    }

    public ReadCallback listener;

    /**
     * Every outgoing packet is written to this device as its encoded byte array.
     */
    private final Device connection;
    /**
     * Shared tree: flag 276 packets fill its nodes map, flag 273 string paths are resolved against
     * that map, and its formatPath builds names from index paths.
     */
    private final PropertyTree callbacks;
    private final PacketFactory packetFactory;
    /**
     * Source names already handled by flag 272 packets; entries are only added, never removed, so
     * each name is answered at most once while this handler lives.
     */
    private final List<String> seenNames = new ArrayList<>();

    public SessionPacketHandler(
            Device conn, PacketFactory factory, PropertyTree callbacks, Device listener) {

        this.connection = conn;
        this.packetFactory = factory;
        this.callbacks = callbacks;
        this.listener = listener;
    }

    /**
     * Sends two packets in this order: a string packet with name and text, then a bytes packet
     * carrying the digest of the text's UTF-8 bytes, passed in both digest positions.
     */
    public final void sendPair(String sourceName, String sourceText) {
        {
            BasePacket bytesPacket = packetFactory.createStringPacket(sourceName, sourceText);
            connection.send(bytesPacket.encode().array());

            byte[] digest = Digest.digest(sourceText.getBytes(StandardCharsets.UTF_8));
            bytesPacket = packetFactory.createBytesPacket(sourceName, sourceText, digest, digest);
            connection.send(bytesPacket.encode().array());
        }
    }

    /**
     * Set after the first 0x117 packet whose item 4 is not an int array, so that case is reported
     * only once; it is set even when no log instance exists, which silences later reports as well.
     */
    private boolean warned = false;

    /**
     * Items are read by fixed position with casts, so each branch depends on the item layout it
     * expects; flags other than 260, 272, 276, 273 and 0x117 are ignored.
     */
    @Override
    public final void onAdded(BasePacket packet) {

        if (packet.properties.flags == 260) {

            // Only requests with kind 1 are answered, and the incoming packet object itself is
            // changed and sent back.
            if (packet.properties.kind == 1) {

                // answer the request with the same packet marked as a reply
                packet.properties.kind = (byte)0x10;

                this.connection.send(packet.encode().array());
            }

        } else if (packet.properties.flags == 272) {

            // Item 1 carries the source name and item 3 its bytes.
            String sourceName = ((Value.StringValue)packet.properties.items.get(1)).text;

            if (seenNames.contains(sourceName)) {
                return;
            }
            seenNames.add(sourceName);

            Value.BytesValue bytes = (Value.BytesValue)packet.properties.items.get(3);

            {
                // The reply keeps the incoming packet type, carries the received bytes and a
                // zeroed 16-byte block, and is marked as a reply by kind 16 (0x10).
                BasePacket bytesPacket = this.packetFactory.createBytesPacket(
                        packet.type, sourceName, bytes.bytes, new byte[16]);
                bytesPacket.properties.kind = 16;

                this.connection.send(bytesPacket.encode().array());

                // Sent after the bytes reply: a flags 260 packet listing a single zero UInt16 and
                // the source name.
                TypedPacket mruPacket = PacketFactory.newPacket(bytesPacket.type);
                mruPacket.properties.flags = 260;
                mruPacket.properties.items.add(new Value.UInt16ArrayValue(new int[] { 0 }));
                mruPacket.properties.items.add(new Value.StringValue(sourceName));
                this.connection.send(mruPacket.encode().array());
            }

        } else if (packet.properties.flags == 276) {

            // Items 4 and 5 become the index and count arrays only when the count is positive and
            // item 4 is an int array; otherwise both stay empty and the NodePath gets empty
            // arrays.
            String nodeName = (String)packet.properties.items.get(1).getValue();
            int nodeCount = (int)packet.properties.items.get(3).getValue();
            Value indexRef = packet.properties.items.get(4);
            Value countRef = packet.properties.items.get(5);
            int[] indices = new int[0], counts = new int[0];
            if (nodeCount > 0 && indexRef instanceof Value.IntArrayValue) {
                indices = ((Value.IntArrayValue)indexRef).values;
                counts = ((Value.IntArrayValue)countRef).values;
            }
            if (nodeCount == indices.length) {
                int length = counts.length;
            }
            // Header layout is 8, 24, 12 and 36 ASCII bytes, 80 in all, then start and end as
            // little-endian ints, then a tag; only a COL tag creates a table, which loads from the
            // same buffer.
            Value.BytesValue headerBytes = (Value.BytesValue)packet.properties.items.get(7);

            final Header head = new Header();
            final LittleEndianBuffer bb = new LittleEndianBuffer(headerBytes.bytes);
            {
                head.signature = bb.readFixedString(8, StandardCharsets.US_ASCII);
                head.title = bb.readFixedString(24, StandardCharsets.US_ASCII);
                head.vendor = bb.readFixedString(12, StandardCharsets.US_ASCII);
                head.description = bb.readFixedString(36, StandardCharsets.US_ASCII);

                head.start = ByteBuffer2.LittleEndian.readInt(bb);
                head.end = ByteBuffer2.LittleEndian.readInt(bb);

                if (Node2.readTag(bb).equals("COL")) {
                    head.table = new Table(head);
                    head.table.load(bb);
                }
            }

            // Without a COL table there is no row format, so the packet is dropped without any
            // callback.
            if (head.table == null) {
                return;
            }
            // The row is read from where the table definition ended in the same buffer.
            final Row values = head.table.readRow(bb);

            // Registering a root table under its name is what lets later flag 273 string paths
            // resolve against it.
            if (nodeCount == 0) {
                this.callbacks.nodes.put(head.table.name, head.table);
            }

            this.listener.onNode(head, values, new NodePath(nodeName, indices, counts));

        } else if (packet.properties.flags == 273) {

            // Item 1 is the root name, item 4 a slash-separated path string or an index array,
            // item 5 an int array, item 6 the flags and item 7 the value.
            Value.StringValue sbsName = (Value.StringValue)packet.properties.items.get(1);
            Value capturedName = packet.properties.items.get(4);
            String dottedName;
            Value.IntArrayValue pathCounts = (Value.IntArrayValue)packet.properties.items.get(5);
            int principleFlags = (int)packet.properties.items.get(6).getValue();

            // All three bits of 0xa1 must be set: 0xa3 passes, while 0x81 is dropped because bit
            // 0x20 is missing.
            if ((principleFlags & 0xa1) != 161) {
                return;
            }

            if (capturedName instanceof Value.StringValue) {
                // resolve a slash separated path against the known node tree
                String path = ((Value.StringValue)capturedName).text;
                String root = sbsName.text;
                int[] pathIndices = pathCounts.values;
                StringBuilder eval = new StringBuilder(root);
                // Each segment is matched by name among the current node's children and appended
                // as /name, plus ,index when that child's count is above 1 or the index is
                // nonzero. For root R, path a/b, indices {0,2} and both counts 1, the result is
                // R/a/b,2. pathCounts needs an entry for every segment.
                resolve: {
                    Node2 child = this.callbacks.nodes.get(root);
                    // An unknown root, a node without children or an unmatched segment leaves
                    // dottedName null, and that null is still passed to the listener below.
                    if (child == null) {
                        dottedName = null;
                        break resolve;
                    }
                    String[] segments = path.split("/");
                    for (int i = 0; i < segments.length; i++) {
                        String name = segments[i];
                        int index = pathIndices[i];
                        List<Node2> children = child.children();
                        if (children == null) {
                            dottedName = null;
                            break resolve;
                        }
                        boolean found = false;
                        for (Node2 c : children) {
                            if (!c.name.equals(name)) {
                                continue;
                            }
                            eval.append('/').append(c.name);
                            if (c.count > 1 || index > 0) {
                                eval.append(',').append(index);
                            }
                            child = c;
                            found = true;
                            break;
                        }
                        if (!found) {
                            dottedName = null;
                            break resolve;
                        }
                    }
                    dottedName = eval.toString();
                }

            } else {
                // With an index array in item 4, the root name, those indices and item 5 form a
                // NodePath that the tree formats.
                NodePath nodePath = new NodePath(sbsName.text,
                        ((Value.IntArrayValue) capturedName).values, pathCounts.values);

                dottedName = this.callbacks.formatPath(nodePath);
            }

            // getValue yields the text for a string, the byte array for bytes, or the first
            // element of an int array.
            Value vv = packet.properties.items.get(7);

            this.listener.onValueReceived(dottedName, vv.getValue());

        } else if (packet.properties.flags == 0x117) {

            Value.StringValue sbsName = (Value.StringValue)packet.properties.items.get(1);
            int valueCount = (int)packet.properties.items.get(3).getValue();
            Value indexRef = packet.properties.items.get(4);
            Value rangeFromRef = packet.properties.items.get(5);
            Value rangeToRef = packet.properties.items.get(6);
            Value flagsRef = packet.properties.items.get(7);
            Value valuesRef = packet.properties.items.get(8);

            // Only item 4 is type-checked here; items 5 to 7 are cast directly below.
            if (!(indexRef instanceof Value.IntArrayValue)) {
                Log log;
                if ((log = Log.getInstance()) != null && !warned) {
                    log.report(Thread.currentThread(),
                            new Exception("Invalid packet type, raw: " + packet.properties.toString()), "tra");
                }
                warned = true;
                return;
            }

            int[] indices = ((Value.IntArrayValue)indexRef).values;
            int[] rangeFrom = ((Value.IntArrayValue)rangeFromRef).values;
            int[] rangeTo = ((Value.IntArrayValue)rangeToRef).values;
            int[] valueFlags = ((Value.IntArrayValue)flagsRef).values;

            // Nothing is emitted unless the index, range-start and range-end arrays each have
            // valueCount entries; on any mismatch the packet is dropped silently.
            if (indices.length == valueCount && rangeFrom.length == valueCount && rangeTo.length == valueCount) {
                // One range per dimension, from rangeFrom[i] to rangeTo[i], so the product walks
                // every combination across the dimensions.
                CartesianProduct.Range[] ranges = new CartesianProduct.Range[valueCount];
                for (int i = 0; i < ranges.length; i++) {
                    ranges[i] = new CartesianProduct.Range(rangeFrom[i], rangeTo[i]);
                }
                CartesianProduct product = new CartesianProduct(ranges);

                // called once per combination with its counts and running index
                CartesianProduct.Receiver callback = (combination, index) -> {
                    // The running index selects both the flag and the value, so valueFlags and
                    // item 8 need an entry for every index reached; the 0xa1 rule is the same as
                    // for flags 273.
                    int valueFlag = valueFlags[index];
                    Object value = valuesRef.getValue(index);
                    if ((valueFlag & 0xa1) != 161) {
                        return;
                    }
                    // The fixed indices go with the current combination, which takes the place of
                    // the counts.
                    String path = this.callbacks.formatPath(new NodePath(sbsName.text, indices, combination));
                    this.listener.onValueReceived(path, value);
                };
                // The product is configured through fields, so emitted is reset and the receiver
                // attached before enumeration starts.
                product.emitted = 0;
                product.receiver = callback;
                product.enumerate(0);
                return;
            }
        }

    }

}
