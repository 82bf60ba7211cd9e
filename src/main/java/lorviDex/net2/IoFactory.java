package lorviDex.net2;

public final class IoFactory<T extends IoChannel> {
    /** Whether to create plain TCP channels without rate limiting. */
    public static boolean useTcp = false;

    /**
     * Returns a ThrottledIo with the given limiter unless useTcp is set.
     */
    public static TcpIo create(int port, RateLimiter limiter){
        if(useTcp) return new TcpIo(port);
        return new ThrottledIo(port, limiter);
    }
}
