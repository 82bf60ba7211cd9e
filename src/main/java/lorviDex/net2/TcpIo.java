package lorviDex.net2;

import lorviDex.util3.ConsumerThread;
import lorviDex.server.ClientSession;
import lombok.SneakyThrows;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;

/** Allows a one-to-one connection to be made over TCP. */
public class TcpIo extends IoChannel implements ConsumerThread.ItemHandler<byte[]> {

    /** The stream to read which drains into the reader loop. */
    private InputStream input;

    /** The socket stream used in write(). */
    private OutputStream output;

    /** Open TCP connection being used. */
    private Socket socket;

    /** Thread running the reader loop. */
    private Thread readerThread;

    private final ConsumerThread<byte[]> sender;

    private ReaderLoop reader;

    /** Whether connected or connecting. */
    private volatile boolean connected = false;

    /** Port of remote. */
    public int port;

    /** Local port the socket binds to before connecting (0: any free port); -1 leaves it unbound. */
    private int localPort = -1;

    private String name = "TcpIo ";

    /** Size of the read buffer. */
    public int bufferSize = 100;

    public TcpIo(int port){
        // Outgoing data goes through a queue consumer thread that calls accept for each item.
        sender = new ConsumerThread<byte[]>(this, "TcpNetSend-" + String.valueOf(this), 1000);
        this.port = port;
        name += this;
    }

    /**
     * Wraps an already connected socket, reporting received data to the given owner.
     */
    public TcpIo(Socket socket, ClientSession owner) throws IOException{
        // Port 0 because the socket is already connected.
        this(0);
        name += "Wrapper";
        setOwner(owner);
        attachSocket(socket);
    }

    /** Sets the local port the next connect binds to; 0 picks any free port. */
    public final void bind(int localPort){
        this.localPort = localPort;
    }

    @Override
    public final void open(){
    }

    @Override
    @SneakyThrows
    public final void connect(InetAddress addr){
        synchronized(this){
            // Set before connecting so that a close during the blocking connect can clear it and
            // be detected.
            connected = true;
        }

        try{
            final Socket soc = new Socket();
            soc.setTcpNoDelay(true);
            if(localPort >= 0) soc.bind(new InetSocketAddress(localPort));
            // Connect waits up to 8 s.
            soc.connect(new InetSocketAddress(addr, port), 8000);
            synchronized(this){
                if(!connected){
                    soc.close();
                    throw new AbortException();
                }
                attachSocket(soc);
            }
        }
        catch(IOException e){
            synchronized(this){
                // connected was cleared by close while connecting, so the failure counts as an
                // abort.
                if(!connected) throw new AbortException();
            }
            throw new NetworkException(e.getMessage());
        }
    }

    @Override
    public final void close(){
        synchronized(this){
            // Repeated closes do nothing after the first.
            if(!connected) return;
            connected = false;
            // Marks the close as deliberate before the socket closes, so the reader's resulting
            // read error doesn't call owner.onClose.
            if(reader != null) reader.eofSeen = true;
            if(socket != null){
                try{
                    socket.close();
                }
                catch(IOException ignored){
                }
            }
            sender.stop();
            if(readerThread != null){
                readerThread.interrupt();
            }
        }
    }


    /** Input. */
    final class ReaderLoop implements Runnable {
        /** Set when closed on purpose, so that the read error is not reported. */
        volatile boolean eofSeen;

        @Override
        public final void run(){
            // Reads go into one reused buffer of bufferSize bytes; the owner must use the data
            // before the call returns.
            final byte[] buffer = new byte[bufferSize];
            while(!socket.isClosed()){
                try{
                    int read;
                    if((read = input.read(buffer)) != -1){
                        owner.onDatagram(buffer, read, null, 0);
                    }
                    else{
                        // End of stream: the owner is told first, then this channel closes.
                        owner.onClose();
                        close();
                        return;
                    }
                }
                catch(IOException e){
                    if(!eofSeen){
                        owner.onClose();
                        close();
                    }
                    return;
                }
            }
        }
    }

    @Override
    public final void send(byte[] out){
        onPacket(out);
    }

    /** Queues the data for sending. */
    @Override
    public final void onPacket(byte[] datagram){
        // Data offered while not connected is dropped, not queued.
        if(!connected){
            return;
        }
        if(datagram == null){
            return;
        }
        sender.offer(datagram);
    }

    public final InetAddress getRemoteAddress(){
        return socket == null ? null : socket.getInetAddress();
    }

    /** The address of this end of the connection; null while not connected. */
    public final InetAddress getLocalAddress(){
        return socket == null ? null : socket.getLocalAddress();
    }

    private void attachSocket(Socket socket) throws IOException{
        synchronized(this){
            connected = true;
            this.socket = socket;
            input = socket.getInputStream();
            output = socket.getOutputStream();
            reader = new ReaderLoop();
            readerThread = new Thread(reader, "TcpNetReceive-" + String.valueOf(this));
            readerThread.start();
            // The reader thread starts before the sender, both under the lock that close also
            // takes.
            sender.start();
        }
    }


    public boolean write(byte[] out){
        try{
            output.write(out);
            output.flush();
        }
        catch(IOException e){
            // Returns false only on a closed socket or socket error; other IO errors still return
            // true.
            if(socket.isClosed() || e instanceof SocketException) return false;
        }
        return true;
    }

    /** Informs of connection error. */
    @Override
    public final void onDrained(){
        synchronized(this){
            if(!connected) return;
        }
        // Runs outside the lock; close then clears connected so later calls stop at the check.
        owner.onClose();
        close();
    }

    /** Called by {@link ConsumerThread} for sending each queued datagram. */
    @Override
    public boolean accept(byte[] datagram){
        return write(datagram);
    }
}
