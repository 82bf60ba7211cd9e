package lorviDex.message2;

/**
 * Packet of type "EEVT". The type is exactly four characters, so encode adds no padding.
 */
public final class EventPacket extends TypedPacket {

    public EventPacket() {
        this.type = "EEVT";
    }

    /**
     * Builds a request (kind 1) with flags 769 (0x301). The items are two zero uint32 arrays, then
     * the type and name strings. The type parameter goes into an item, not the packet type.
     */
    public static EventPacket createEventPacket(String type, String name) {
        EventPacket packet = new EventPacket();
        packet.properties = new Value.ValueList();
        packet.properties.flags = 769;
        packet.properties.kind = 1;
        packet.properties.items.add(new Value.UInt32ArrayValue(new int[]{0}));
        packet.properties.items.add(new Value.UInt32ArrayValue(new int[] { 0 }));
        packet.properties.items.add(new Value.StringValue(type));
        packet.properties.items.add(new Value.StringValue(name));
        return packet;
    }

}
