/*
 * Discovers devices over UDP by sending one encoded profile record per configured profile and
 * turning each reply datagram into a DeviceInfo for the result consumer. Replies that do not
 * decode to a ProfileRecord are ignored.
 */
package lorviDex.device;

import lorviDex.buffer.ArrayByteBuffer;
import lorviDex.device.DeviceInfo;
import lorviDex.discovery.Querier;
import lorviDex.event.Consumer2;
import lorviDex.ping.HostTarget;
import lorviDex.message2.BasePacket;
import lorviDex.message2.ProfileRecord;
import lorviDex.message2.RecordReader;
import lorviDex.net2.UdpTransport;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

public final class DiscoveryClient extends Querier<Consumer2<DeviceInfo>> {

  public DiscoveryClient(final List<ProfileRecord> profiles) {
    // Each call of this supplier encodes every profile again, in list order; an empty list yields
    // no datagrams.
    super(new UdpTransport(54330), () -> {
      final byte[][] datagrams = new byte[profiles.size()][];
      for (int t = 0; t < profiles.size(); t++) {
        final ProfileRecord pr = profiles.get(t);
        datagrams[t] = pr.encode().toByteArray();
      }
      return datagrams;
    });

    activate();
  }

  @Override
  public final void onDatagram(final byte[] datagram, final int length, final InetAddress host, final int port) {
    final ArrayByteBuffer bb = new ArrayByteBuffer(datagram);
    final BasePacket anyPacket = RecordReader.readPacket(bb);
    anyPacket.parse(bb);

    if (anyPacket instanceof ProfileRecord) {
      final ProfileRecord profile = (ProfileRecord) anyPacket;
      final HostTarget hostInfo;
      try {
        // getByAddress fails when the address bytes are neither 4 nor 16 long, and such a reply is
        // then dropped.
        hostInfo = new HostTarget(InetAddress.getByAddress(profile.address));
      } catch (final UnknownHostException e) {
        e.printStackTrace();
        return;
      }

      String name = profile.name;
      if ("".equals(name)) {
        name = profile.fallbackName;
      }
      // Bit 0 of the flags overrides any name, so the entry shows the limit message.
      if ((profile.flags & 1) != 0) {
        name = "Limit reached";
      }
      final DeviceInfo info = new DeviceInfo(profile.id, name, "", hostInfo, null);

      //callback to consumer
      result.onAdded(info);
    }
  }
}
