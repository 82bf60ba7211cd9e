package lorviDex.message2;

import lorviDex.device.NodePath;

public final class PacketFactory {

    /**
     * Builds a request with flags 257: the name, then a single byte 0x80.
     */
    public static BasePacket createStringPacket(String type, String name) {
        TypedPacket ms = newPacket(type);
        ms.properties.flags = 257;
        ms.properties.items.add(new Value.StringValue(name));
        ms.properties.items.add(new Value.BytesValue(new byte[]{(byte) 0x80}));
        return ms;
    }

    /**
     * Builds a request with flags 272. Items 1 and 3 hold the name and the second byte field, the
     * positions the 272 handler reads.
     */
    public static BasePacket createBytesPacket(String type, String name, byte[] sidsid, byte[] alsoIdontKnow) {
        TypedPacket packet = newPacket(type);
        packet.properties.flags = 272;
        packet.properties.items.add(new Value.BytesValue(new byte[]{0}));
        packet.properties.items.add(new Value.StringValue(name));
        packet.properties.items.add(new Value.BytesValue(sidsid));
        packet.properties.items.add(new Value.BytesValue(alsoIdontKnow));
        return packet;
    }

    /**
     * Items 4 to 7 (indices, counts, flags 160, value) sit at the positions the 273 handler reads.
     * Item 3 holds the index count.
     */
    public static TypedPacket createVariablePacket(String type, String rootName, NodePath nodePath, Value.ArrayValue value) {
        TypedPacket packet = newPacket(type);
        packet.properties.flags = 273;
        packet.properties.items.add(new Value.UInt16ArrayValue(new int[] { 0 }));
        packet.properties.items.add(new Value.StringValue(rootName));
        packet.properties.items.add(new Value.StringValue(rootName));
        packet.properties.items.add(new Value.UInt16ArrayValue(new int[]{ nodePath.indices.length })); //number of indices
        packet.properties.items.add(new Value.UInt32ArrayValue(nodePath.indices));
        packet.properties.items.add(new Value.UInt32ArrayValue(nodePath.counts));
        packet.properties.items.add(new Value.UInt32ArrayValue(new int[] { 160 }));
        packet.properties.items.add(value);
        return packet;
    }

    /**
     * Returns an empty property list with flags 0 and kind 1.
     */
    public static TypedPacket newPacket(String type) {
        TypedPacket ms = new TypedPacket();
        ms.type = type;
        ms.properties = new Value.ValueList();
        return ms;
    }
}
