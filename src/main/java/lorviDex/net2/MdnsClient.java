/*
 * Joins the multicast DNS group on a chosen network interface through a UDP transport and parses
 * received datagrams into DnsMessage objects. The constructor makes this client the transport's
 * owner, so the transport reports datagrams back to onDatagram. onDatagram reads the header,
 * questions, answers and authority records, then passes the message to onMessage. Subclasses may
 * override onMessage to filter messages before the callback.
 */
package lorviDex.net2;

import lorviDex.buffer.ByteBuffer2;
import lorviDex.dns.DnsMessage;
import lorviDex.util.ByteStrings;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.UnknownHostException;

public class MdnsClient implements Transport {

	public interface MessageCallback {
		void onPacket(DnsMessage m);
	}

	/**
	 * Both ports are 5353, the standard mDNS port.
	 */
	protected final UdpTransport transport = new UdpTransport(5353, 5353);
	protected final MessageCallback callback;

	public MdnsClient(MessageCallback c){
		callback = c;
		transport.setOwner(this);
	}

	public void join(NetworkInterface ni) throws NetworkException{
		transport.networkInterface = ni;
		try{
			transport.connect(InetAddress.getByName("224.0.0.251"));
		}
		catch(UnknownHostException exc){
			throw new NetworkException(exc);
		}
		transport.open();
	}

	public void leave(){
		transport.close();
	}

	@Override
	public final void onDatagram(byte[] d, int read, InetAddress addr, int port){
		// Datagrams of 400 bytes or more are dropped unparsed.
		if(read >= 400) return;
		final DnsMessage m = new DnsMessage();
		try{
			final ByteBuffer2 bin = new ByteBuffer2(d);
			// Skips the two-byte message ID at the start of the DNS header; the flags word
			// follows.
			bin.skip(2);
			m.flags = ByteBuffer2.BigEndian.readUnsignedShort(bin);
			// Standard DNS header bits: the top bit marks a response, bits 11 to 14 hold the
			// opcode, then come the authoritative, truncated and recursion-desired bits.
			m.response = (m.flags & 0x8000) != 0;
			m.opcode = (m.flags >> 11) & 0xf;
			m.authoritative = (m.flags & 0x400) != 0;
			m.truncated = (m.flags & 0x200) != 0;
			m.recursionDesired = (m.flags & 0x100) != 0;
			m.questionCount = ByteBuffer2.BigEndian.readUnsignedShort(bin);
			m.answerCount = ByteBuffer2.BigEndian.readUnsignedShort(bin);
			m.authorityCount = ByteBuffer2.BigEndian.readUnsignedShort(bin);
			m.additionalCount = ByteBuffer2.BigEndian.readUnsignedShort(bin);

			for(int i = 0; i < m.questionCount; i++){
				final DnsMessage.Question q = new DnsMessage.Question();
				q.name = ByteStrings.join(".", DnsMessage.readName(bin, read, 0));
				q.type = ByteBuffer2.BigEndian.readUnsignedShort(bin);
				q.dnsClass = ByteBuffer2.BigEndian.readUnsignedShort(bin);
				m.questions.add(q);
			}

			for(int i = 0; i < m.answerCount; i++){
				final DnsMessage.Record rr = new DnsMessage.Record();
				rr.read(bin, read);
				m.answers.add(rr);
			}

			for(int i = 0; i < m.authorityCount; i++){
				final DnsMessage.Record rr = new DnsMessage.Record();
				rr.read(bin, read);
				m.authorities.add(rr);
			}
		}
		catch(ArrayIndexOutOfBoundsException ignored){
			return;
		}
		onMessage(m);
	}

	@Override
	public final void onClose(){}

	protected void onMessage(DnsMessage m){
		callback.onPacket(m);
	}
}
