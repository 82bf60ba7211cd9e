package lorviDex.ping;

import org.junit.jupiter.api.Test;

import java.net.InetAddress;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.jupiter.api.Assertions.*;

/** The ping tool's summary and reply lines become the result the network page shows. */
class UnixPingerTest {

    @Test
    void summaryAndReplyTimesAreReadFromThePingOutput() throws Exception {
        // The ping command is swapped for printf of a typical ping output.
        UnixPinger pinger = new UnixPinger() {
            @Override
            protected String[] buildCommand(InetAddress ip) {
                return new String[] {"printf", "64 bytes: time=10.9 ms\n64 bytes: time=14.2 ms\n"
                        + "5 packets transmitted, 2 received, 60%% packet loss\n"
                        + "rtt min/avg/max/mdev = 10.9/12.5/14.2/1.6 ms\n"};
            }
        };
        AtomicReference<Pinger.PingResult> got = new AtomicReference<>();
        pinger.ping(got::set, InetAddress.getLoopbackAddress());
        Pinger.PingResult r = got.get();
        assertEquals(5, r.sent);
        assertEquals(2, r.received);
        assertEquals(60, r.lossPercent());
        assertEquals(12, r.average);
        assertEquals(2, r.maxDeviation);
    }
}
