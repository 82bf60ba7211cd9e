/*
 * Checks, on a background thread, whether an entered address is usable from a named network
 * interface on this device. The first call to check starts the thread. run resolves the address,
 * finds the interface, flags a subnet mismatch or a shared address, and can optionally ping.
 * Failures reach the Listener through onFailure with a reason; otherwise it gets onResult with a
 * CheckResult. summarize turns that result's flags and ping figures into user-facing text. Without
 * ping, results arrive on the worker thread; with ping, they arrive from the pinger's callback.
 */
package lorviDex.netcheck;

import lorviDex.host.AppContext;
import lorviDex.ping.InterfaceInfo;
import lorviDex.ping.NetUtil;
import lorviDex.ping.Pinger;

import java.io.IOException;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

public final class AddressChecker implements Runnable {

    public interface Listener {

        void onResult(CheckResult result);

        void onFailure(String reason, InetAddress address);
    }

    /** The results of an address check. */
    public static final class CheckResult {

        public final InetAddress address;

        public boolean subnetMismatch = false;
        public boolean sameAddress = false;
        /** The address cannot be used as it is (it is this device's own); the user is asked first. */
        public boolean blocked = false;
        public Pinger.PingResult ping;

        public CheckResult(InetAddress inetAddress){
            address = inetAddress;
        }

        /**
         * Writes one line per problem found and is empty when nothing is flagged and no ping was
         * taken. For example, 30% loss gives the high-loss warning and then the latency line,
         * while 100% gives only the unreachable line.
         */
        public final String summarize(){
            final StringBuilder sb = new StringBuilder();
            if(subnetMismatch)
                sb.append("Mixer IP not in same subnet as local IP.\n");
            if(sameAddress)
                sb.append("Your device IP and the mixer IP is the same.\n" +
                                  "This will result in connection issues!\n");
            if(ping != null){
                final int loss;
                if((loss = ping.lossPercent()) == 100)
                    sb.append("Mixer not reachable (").append(loss).append("% packet loss)\n");
                else{
                    // Above 20% loss a warning comes before the latency line; at exactly 20% only
                    // the latency line is written.
                    if(loss > 20)
                        sb.append("High packet loss: ").append(loss)
                                .append("%. Please check your wifi connection.\n");
                    sb.append("Ping: ").append(ping.average).append("ms latency, ").append(ping.maxDeviation).append("ms jitter");
                }
            }
            return sb.toString();
        }
    }

    private final String interfaceName;
    private final Listener listener;
    public boolean pingEnabled;
    private String target;
    private boolean started;

    public AddressChecker(Listener listener, String name){
        this.listener = listener;
        interfaceName = name;
    }

    public final void check(String addrString){
        // Only the first call starts a check, because started is never reset; later calls are
        // ignored, even with another address.
        if(!started){
            target = addrString;
            started = true;
            new Thread(this).start();
        }
    }

    @Override
    public final void run(){
        final InetAddress address;
        try{
            address = InetAddress.getByName(target);
        }
        catch(UnknownHostException e){
            // A failed lookup is reported with a null address, since none was resolved.
            listener.onFailure(e.getMessage(), null);
            return;
        }

        final InterfaceInfo ifc;
        try{
            ifc = NetUtil.findInterface(interfaceName);
        }
        catch(SocketException e){
            // A SocketException and a missing interface both report the same failure.
            listener.onFailure("Primary NIC not found", address);
            return;
        }
        if(ifc == null){
            listener.onFailure("Primary NIC not found", address);
            return;
        }

        final CheckResult result = new CheckResult(address);
        // A target that is a loopback address is never flagged as a subnet mismatch.
        if(!NetUtil.matchesSubnet(NetUtil.addressToInt(ifc.ipv4), NetUtil.addressToInt(ifc.netmask), NetUtil.addressToInt(address.getAddress()))
                   && !address.isLoopbackAddress()) result.subnetMismatch = true;
        if(NetUtil.addressToInt(ifc.ipv4) == NetUtil.addressToInt(address.getAddress())) result.sameAddress = true;
        // An address equal to the interface's own is flagged as the same address and also marked
        // blocked.
        result.blocked = result.sameAddress;

        // With ping off, the result is delivered at once on this thread.
        if(!pingEnabled){
            listener.onResult(result);
            return;
        }

        final Pinger pinger = AppContext.Executors.getPinger();
        try{
            // The result is completed and delivered inside the pinger's callback, so onResult may
            // run on another thread.
            pinger.ping(pingResult -> {
                result.ping = pingResult;
                listener.onResult(result);
            }, address);
        }
        catch(IOException e){
            // An IOException from starting the ping reports a failure, and no result is delivered.
            listener.onFailure("Could not ping: " + e.getMessage(), address);
        }
    }

}
