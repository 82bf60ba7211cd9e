package lorviDex.settings;

import lorviDex.data.DataAdapter;
import lorviDex.observe.Property;

import java.util.ArrayList;
import java.util.List;

/**
 * The network settings of a console, as its network setup page (setup4.NetworkPage) edits them:
 * its LAN port, its access point and its wifi client. A console that has them registers them in
 * its state store, where the page looks them up by type, and listens to {@link #applyRequest} to
 * send them to the desk. Each value starts at the first choice the page offers (mode and security
 * 0, access point channel 1) and addresses empty.
 */
public final class NetworkSettings {

    /** The wired port: its address mode (0 static, 1 DHCP, 2 DHCP server) and addresses. */
    public static final class Lan {
        /**
         * Starts at 0, static.
         */
        public final Property<Integer> mode = DataAdapter.ofValue(0);
        public final Property<String> ip = DataAdapter.ofValue("");
        public final Property<String> subnet = DataAdapter.ofValue("");
        public final Property<String> gateway = DataAdapter.ofValue("");
    }

    /** The console's own access point: its channel (1 to 11), security, name and key. */
    public static final class AccessPoint {
        /**
         * Starts at 1, the first channel offered.
         */
        public final Property<Integer> channel = DataAdapter.ofValue(1);
        public final Property<Integer> security = DataAdapter.ofValue(0);
        public final Property<String> ssid = DataAdapter.ofValue("");
        public final Property<String> key = DataAdapter.ofValue("");
    }

    /** The wifi network the console joins: security, name, key, address mode (0 static, 1 DHCP) and addresses. */
    public static final class Wifi {
        public final Property<Integer> security = DataAdapter.ofValue(0);
        public final Property<String> ssid = DataAdapter.ofValue("");
        public final Property<String> key = DataAdapter.ofValue("");
        public final Property<Integer> mode = DataAdapter.ofValue(0);
        public final Property<String> ip = DataAdapter.ofValue("");
        public final Property<String> subnet = DataAdapter.ofValue("");
        public final Property<String> gateway = DataAdapter.ofValue("");
    }

    /** Receives a request to apply the settings on the desk. */
    public interface Sender {
        void send(int action, NetworkSettings settings);
    }

    /** The request to apply the settings: each send goes to every sender listening to it. */
    public static final class ApplyRequest {
        /**
         * A sender added twice is told twice; removeSender takes out one entry.
         */
        private final List<Sender> senders = new ArrayList<>();

        public void addSender(Sender sender) {
            senders.add(sender);
        }

        public void removeSender(Sender sender) {
            senders.remove(sender);
        }

        public void send(int action, NetworkSettings settings) {
            // Iterates over a copy, so a sender can add or remove senders, itself included, during
            // a send without a ConcurrentModificationException.
            for (Sender sender : new ArrayList<>(senders)) {
                sender.send(action, settings);
            }
        }
    }

    /**
     * Each instance owns its own values and its own request.
     */
    public final Lan lan = new Lan();
    public final AccessPoint accessPoint = new AccessPoint();
    public final Wifi wifi = new Wifi();
    public final ApplyRequest applyRequest = new ApplyRequest();
}
