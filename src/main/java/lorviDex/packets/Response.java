package lorviDex.packets;

import lorviDex.buffer.ArrayByteBuffer;
import lorviDex.buffer.LittleEndianBuffer;

/**
 * The console's reply to a {@link Request} ("FD"), which may come in parts (frame2.FrameReader
 * joins them). Body (plainest form; nothing in the tree gives it): the id of the request
 * (32 bits, little-endian), then the fields of a frame.Response part.
 */
public class Response extends lorviDex.frame.Response {
    public static final String TYPE = "FD";

    /** Id of the request answered. */
    public int requestId;
    /** The reply's data; the parts still to come are filled in as they are added. */
    public ArrayByteBuffer data = new ArrayByteBuffer(0);
    /** Bytes of the reply's data. */
    public long length;

    public Response(PacketHeader header) {
        super(header);
        header.type = TYPE;
    }

    @Override
    protected void readBody(LittleEndianBuffer in) {
        // The request id precedes the part's fields, so it must be read before the base class
        // reads them.
        requestId = (int) in.readUnsignedInt();
        super.readBody(in);
        // The data is rebuilt from the content on each read, replacing the buffer that was here.
        data = new ArrayByteBuffer(content);
        length = totalLength;
    }
}
