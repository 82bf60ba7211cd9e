package lorviDex.message2;

import lorviDex.buffer.ArrayByteBuffer;

import java.util.List;

/**
 * The discovery profile of a console model: what a client sends to ask for consoles of a model
 * (the service type, manufacturer, model id and model name, and the client's own address and
 * hardware address), and what a console answers with (the same, its name and its address). The
 * packet type is "PROF" and its properties hold, in this order, the service type, manufacturer,
 * model id, model name, console name, address and hardware address; nothing gives the layout
 * otherwise (plainest form, the fields in the order the callers give them). Bit 0 of
 * the property flags marks a console that takes no more clients.
 */
public final class ProfileRecord extends TypedPacket {
    /** The packet type of a profile. */
    public static final String TYPE = "PROF";

    public String serviceType = "";
    public String manufacturer = "";
    /** The model id, e.g. "DM3". */
    public String id = "";
    /** The model's full name, shown where a console has no name of its own. */
    public String fallbackName = "";
    /** The console's own name; empty in a query. */
    public String name = "";
    public byte[] address = new byte[4];
    public byte[] hardwareAddress = new byte[6];
    public int flags;

    /** A profile read from a packet; {@link #parse} fills it. */
    public ProfileRecord() {
        this.type = TYPE;
    }

    /** A query for consoles of the model, sent from the given address. */
    public ProfileRecord(String serviceType, String manufacturer, String id, String modelName, byte[] address, byte[] hardwareAddress) {
        this();
        this.serviceType = serviceType;
        this.manufacturer = manufacturer;
        this.id = id;
        this.fallbackName = modelName;
        this.address = address;
        this.hardwareAddress = hardwareAddress;
        properties = new Value.ValueList();
        properties.items.add(new Value.StringValue(serviceType));
        properties.items.add(new Value.StringValue(manufacturer));
        properties.items.add(new Value.StringValue(id));
        properties.items.add(new Value.StringValue(modelName));
        properties.items.add(new Value.StringValue(name));
        properties.items.add(new Value.BytesValue(address));
        properties.items.add(new Value.BytesValue(hardwareAddress));
    }

    @Override
    public void parse(ArrayByteBuffer in) {
        super.parse(in);
        if (properties == null) {
            return;
        }
        flags = properties.flags;
        List<Value> items = properties.items;
        serviceType = textAt(items, 0, serviceType);
        manufacturer = textAt(items, 1, manufacturer);
        id = textAt(items, 2, id);
        fallbackName = textAt(items, 3, fallbackName);
        name = textAt(items, 4, name);
        address = bytesAt(items, 5, address);
        hardwareAddress = bytesAt(items, 6, hardwareAddress);
    }

    private static String textAt(List<Value> items, int index, String otherwise) {
        return index < items.size() && items.get(index) instanceof Value.StringValue
                ? ((Value.StringValue) items.get(index)).text : otherwise;
    }

    private static byte[] bytesAt(List<Value> items, int index, byte[] otherwise) {
        return index < items.size() && items.get(index) instanceof Value.BytesValue
                ? ((Value.BytesValue) items.get(index)).bytes : otherwise;
    }
}
