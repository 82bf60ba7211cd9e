/*
 * TCP channel whose writes pass through a shared RateLimiter; IoFactory creates it when plain TCP
 * is off. Each write pauses briefly before TcpIo's socket write. A write that pushes the count
 * past the budget may first wait out a whole window.
 */
package lorviDex.net2;

public final class ThrottledIo extends TcpIo {

    private final RateLimiter limiter;

    /**
     * @param port       Port of remote.
     * @param maxPackets Limits the outgoing data.
     */
    ThrottledIo(int port, RateLimiter maxPackets){
        super(port);
        limiter = maxPackets;
    }

    @Override
    public final boolean write(byte[] out){
        final RateLimiter p = limiter;
        try{
            // Counts bytes: with a budget of 1000 and writes of 400, the third write makes 1200,
            // exceeds the budget and zeroes the count.
            p.count += out.length;
            if(p.count > p.maxPackets){
                final long now = System.nanoTime(), lastWindowMs;
                // Sleeps the full 500 ms only when the current window started less than one window
                // ago.
                if((lastWindowMs = p.windowStart + p.windowNanos) > now)
                    Thread.sleep(p.windowMillis);
                p.windowStart = now;
                p.count = 0;
            }
            Thread.sleep(p.sleepMillis);
        }
        catch(InterruptedException ignored){}
        return super.write(out);
    }

    @Override
    public final boolean accept(byte[] datagram){
        return write(datagram);
    }

}
