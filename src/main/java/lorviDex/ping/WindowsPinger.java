/*
 * Runs the Windows ping command and parses its output. Reply lines supply times and the summary
 * line supplies the sent and received counts. Statistics are then computed, the process is
 * awaited, and the result goes to the listener.
 */
package lorviDex.ping;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class WindowsPinger implements Pinger {

    @Override
    public final void ping(PingListener listener, InetAddress ip) throws IOException {

        // On Windows, -w sets how many milliseconds to wait for each reply; the target is the
        // first four address bytes in dotted form.
        final Process process = new ProcessBuilder("ping", "-w", "10", NetUtil.intToIp(NetUtil.addressToInt(ip.getAddress()))).start();
        final InputStream stdoutStream = process.getInputStream();
        final BufferedReader reader = new BufferedReader(new InputStreamReader(stdoutStream));
        String line;

        final ArrayList<Integer> pingTimes = new ArrayList<>();

        // Matches "time=12ms" as well as "time<1ms", so sub-millisecond replies are recorded as 1.
        final Pattern TIME_PING = Pattern.compile("[=<](\\d+)ms");
        // Matches the summary line's sent, received and lost counts in that order; lost is parsed
        // but unused.
        final Pattern PACKET_SENT_RECEIVED = Pattern.compile("= *(\\d+),.+= *(\\d+),.+= *(\\d+)");

        PingResult result = new PingResult();

        while ((line = reader.readLine()) != null) {

            final Matcher packetMatch = PACKET_SENT_RECEIVED.matcher(line);
            if (packetMatch.find()) {
                // From "Sent = 4, Received = 3, Lost = 1" this takes 4 as sent and 3 as received.
                result.sent = Integer.parseInt(packetMatch.group(1));
                final int lost = Integer.parseInt(packetMatch.group(3));
                result.received = Integer.parseInt(packetMatch.group(2));
            }
            else {
                final Matcher timeMatch = TIME_PING.matcher(line);
                if (timeMatch.find()) {
                    pingTimes.add(Integer.parseInt(timeMatch.group(1)));
                }
            }
        }

        result.computeStats(pingTimes);

        // An interrupt while waiting becomes an IOException with the same message, and no result
        // is delivered.
        try {
            process.waitFor();
        }
        catch (InterruptedException e) {
            throw new IOException(e.getMessage());
        }

        listener.onPingComplete(result);
    }
}
