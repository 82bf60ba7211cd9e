package lorviDex.net2;

import lorviDex.util.Functions;

import java.net.InetAddress;

public final class HandshakeState {

    /** Timeout during handshake. */
    private final int timeoutMillis = 8000;

    /** Handshake progress; 100 when complete. */
    public volatile int status = 0;

    /** Whether aborted due to connection being closed elsewhere during handshake wait. */
    public volatile boolean aborted = false;

    /** Endpoints to connect when the handshake starts. */
    public IoChannel[] ios;

    /** The address that connect() connects to. */
    private InetAddress address;

    /** Which endpoints {@link #start()} connects: 1 only the TCP ones, any other value all. */
    private int mode;

    public HandshakeState(){}

    public final void setMode(int mode){
        this.mode = mode;
    }

    /**
     * Connects the endpoints the mode names to the address set with setAddress, then waits until
     * the handshake completes.
     */
    public final void start() throws AbortException, NetworkException{
        if(mode == 1) startTcp(address);
        else start(address);
        await();
    }

    public final void setAddress(InetAddress address){
        this.address = address;
    }

    /**
     * Connects and opens all endpoints to the address set with setAddress, then waits until the
     * handshake completes.
     */
    public final void connect() throws AbortException, NetworkException{
        start(address);
        await();
    }

    public final void start(InetAddress addr) throws NetworkException{
        startMatching(addr, new Functions.Function2<Boolean, IoChannel>(){
            @Override
            public final Boolean get(IoChannel io){
                return true;
            }
        });
    }

    /** Connects only the TCP endpoints. */
    public final void startTcp(InetAddress addr) throws NetworkException{
        startMatching(addr, new Functions.Function2<Boolean, IoChannel>(){
            @Override
            public final Boolean get(IoChannel io){
                return io instanceof TcpIo;
            }
        });
    }

    private void startMatching(InetAddress addr, Functions.Function2<Boolean, IoChannel> matcher) throws NetworkException{
        // ios must be set first; a null array throws NullPointerException, an empty one
        // NetworkException.
        if(ios.length == 0) throw new NetworkException("No IO defined");
        // Reset so that a new attempt after finish can succeed.
        aborted = false;
        for(IoChannel io : ios){
            if(matcher.get(io)){
                io.connect(addr);
                io.open();
            }
        }
    }

    public final void setStatus(int status){
        this.status = status;

        // Only completion wakes waiters; other values are just stored.
        if(status == 100){
            synchronized(this){
                notifyAll();
            }
        }
    }

    public final void await() throws AbortException, NetworkException{
        try{
            // Clears a stale interrupt flag so an earlier interrupt doesn't end the wait at once.
            Thread.interrupted();
            synchronized(this){
                // Checked under the lock so that a completion arriving before the wait isn't
                // missed.
                if(status == 100) return;
                // Waits at most 8 s; a notify from finish also ends it.
                wait(timeoutMillis);
            }
        }
        catch(InterruptedException e){
        }

        if(aborted) throw new AbortException();
        if(status == 100) return;
        // Closes all endpoints and marks the handshake aborted before reporting the timeout.
        finish();
        throw new NetworkException("Timeout occurred during handshake (" + status + ")");
    }

    public final void finish(){
        // Set before notifying so a woken await reports AbortException instead of a timeout.
        aborted = true;
        synchronized(this){
            notifyAll();
        }
        for(IoChannel io: ios){
            io.close();
        }
    }
}
