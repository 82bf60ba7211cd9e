/*
 * Runs the system ping as a child process and reads its standard output line by line until it
 * ends. Summary lines fill the sent and received counts; per-reply lines supply times. Statistics
 * are then computed, the process is awaited, and the result goes to the listener. Subclasses
 * change only the command through buildCommand.
 */
package lorviDex.ping;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UnixPinger implements Pinger {

    @Override
    public final void ping(PingListener listener, InetAddress ip) throws IOException {

        final Process process = new ProcessBuilder(buildCommand(ip)).start();
        final InputStream stdoutStream = process.getInputStream();
        final BufferedReader reader = new BufferedReader(new InputStreamReader(stdoutStream));
        String line;

        final ArrayList<Integer> pingTimes = new ArrayList<>();

        // Matches reply times such as "time=12.7 ms"; the cast truncates this to 12.
        final Pattern TIME_PING = Pattern.compile("time=(\\d+(?:\\.\\d+)?) ms");
        // From "10 packets transmitted, 9 received" this takes 10 as sent and 9 as received.
        final Pattern PACKET_SENT_RECEIVED = Pattern.compile("(\\d+).+?transmitted.+?(\\d+).+received");

        PingResult result = new PingResult();

        while ((line = reader.readLine()) != null) {

            final Matcher packetMatch = PACKET_SENT_RECEIVED.matcher(line);
            // The summary check runs first, so a line is never read as both a summary and a reply
            // time.
            if (packetMatch.find()) {
                result.sent = Math.round(Float.parseFloat(packetMatch.group(1)));

                result.received = Math.round(Float.parseFloat(packetMatch.group(2)));
            }
            else {
                final Matcher timeMatch = TIME_PING.matcher(line);
                if (timeMatch.find()) {
                    pingTimes.add((int) Float.parseFloat(timeMatch.group(1)));
                }
            }
        }

        // Runs once stdout is exhausted, so only replies already printed are counted.
        result.computeStats(pingTimes);

        try {
            // An interrupt while waiting is rethrown as an IOException carrying only the message,
            // and the listener is not called.
            process.waitFor();
        }
        catch (InterruptedException e) {
            throw new IOException(e.getMessage());
        }

        listener.onPingComplete(result);
    }


    /**
     * Prefers /bin/ping, then /sbin/ping, and otherwise leaves the bare name for the PATH to
     * resolve; -w 10 bounds the run and -i 0.5 sets the interval between requests.
     */
    protected String[] buildCommand (InetAddress ip) {

        final String pingTarget = "/bin/ping";
        final String pingTarget2 = "/sbin/ping";

        String bin = "ping";
        for (String target : new String[] { pingTarget, pingTarget2 }) {
            if (new File(target).exists()) {
                bin = target;
                break;
            }
        }

        // Notice -w is in seconds, smallest one is 1
        // Collect stats if target is unreachable etc
        return new String[] { bin, "-w" , "10", "-i", "0.5", NetUtil.intToIp(NetUtil.addressToInt(ip.getAddress()))};
    }
}
