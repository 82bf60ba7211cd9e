package lorviDex.net2;

import java.net.InetAddress;

/** Endpoint that reports received data to its owner. */
public abstract class IoChannel implements PacketListener {

    public static boolean debug = false;

    /** Receiver of inbound data. */
    protected Transport owner;

    public abstract void open() throws NetworkException;

    public abstract void connect(InetAddress addr);

    public abstract void close();

    public abstract void send(byte[] out);

    /**
     * Must be called before data arrives; the reader loop calls the owner without a null check.
     */
    public final void setOwner(Transport t){
        owner = t;
    }
}
