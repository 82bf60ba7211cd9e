package lorviDex.net2;

import lorviDex.button.DefaultTimer;
import lorviDex.dns.DnsMessage;
import lorviDex.timer.PeriodicTask;
import lorviDex.timer.TimeoutListener;

import java.net.NetworkInterface;
import java.util.Arrays;

/** Periodically queries for a host name and passes on the answers for it. */
public final class HostnameAnnouncer extends MdnsClient implements TimeoutListener {

	private final String hostname;
	private final String[] labels;
	/**
	 * Fires timeout every 1000 ms, which sends the query again.
	 */
	private final PeriodicTask limiter = new DefaultTimer(1000);

	/**
	 * When set, every received message is passed on unfiltered; otherwise only answers for the
	 * host name are.
	 */
	public boolean enabled;

	public HostnameAnnouncer(String hostname, MessageCallback c){
		super(c);
		this.hostname = hostname;
		// Split into labels so answers can be compared label by label with their record labels.
		labels = hostname.split("\\.");
		limiter.listener = this;
	}

	@Override
	public final void join(NetworkInterface ni) throws NetworkException{
		super.join(ni);

		{
			// Sends the first query at once instead of waiting a full period.
			announce();
		}

		limiter.start();
	}

	@Override
	public final void leave(){
		// Timer is stopped before the socket closes so no query goes to a closed transport.
		limiter.stop();
		super.leave();
	}

	@Override
	public final void timeout(){
		{
			announce();
		}
	}

	private void announce(){
		DnsMessage m = new DnsMessage();
		m.response = false;

		DnsMessage.Question alarm = new DnsMessage.Question(hostname);
		// Type 12 is the DNS PTR record type.
		alarm.type = 12;
		m.questions.add(alarm);

		final byte[] bytes = m.toBytes();
		transport.onPacket(bytes);
	}

	@Override
	protected final void onMessage(DnsMessage m){
		if(enabled){
			callback.onPacket(m);
			return;
		}

		if(!m.response) return; // ignore queries
		for(final DnsMessage.Record rec : m.answers){
			final boolean sameName = Arrays.equals(rec.labels.toArray(), labels);
			// The whole message is passed on once for each matching answer, so duplicates repeat
			// the callback.
			if(sameName && rec.type == 12) callback.onPacket(m); // answer for our name
		}
	}
}
