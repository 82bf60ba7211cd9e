/*
 * Defines the ping contract: an implementation runs the system ping for an address and passes a
 * PingResult with sent and received counts and timing statistics to a listener once the command
 * finishes.
 */
package lorviDex.ping;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;

public interface Pinger {

    public final class PingResult {

        public int sent;
        public int received;

        public long average;
        public long maxDeviation;

        /**
         * average is the rounded mean; maxDeviation is the largest distance from the unrounded
         * mean. For [10, 20, 40] the mean 23.33 gives 23 and the deviation 16.67 gives 17. An
         * empty list makes the mean NaN, which rounds to 0 for both.
         */
        public void computeStats(ArrayList<Integer> pingTimes) {
            double total = 0;
            for (Integer value : pingTimes) {
                total += value;
            }

            total /= pingTimes.size();
            average = Math.round(total);

            double deviation = 0;
            for (Integer time : pingTimes) {
                deviation = Math.max(deviation, Math.abs(total - time));
            }

            maxDeviation = Math.round(deviation);
        }

        /**
         * 7 of 10 received gives 70; with both counts at 0 the NaN quotient rounds to 0.
         */
        public final int successPercent() {
            return (int) Math.round((double) received / sent * 100);
        }

        /** The share of pings without a reply, in percent. */
        public final int lossPercent() {
            return 100 - successPercent();
        }
    }


    interface PingListener {
        void onPingComplete (PingResult result);
    }


    /**
     * Executes ping and returns ping results
     */
    public void ping(PingListener listener, InetAddress ip) throws IOException;
}
