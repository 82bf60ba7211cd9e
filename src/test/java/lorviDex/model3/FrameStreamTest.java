package lorviDex.model3;

import lorviDex.buffer.ArrayByteBuffer;
import lorviDex.buffer.LittleEndianBuffer;
import lorviDex.devson.DevsonObject;
import lorviDex.frame.Frame;
import lorviDex.frame2.FrameReader;
import lorviDex.host.AppContext;
import lorviDex.packets.Packet;
import lorviDex.packets.PacketHeader;
import lorviDex.packets.Response;
import lorviDex.packets.StringPacket;
import lorviDex.packets.ValuePacket;
import lorviDex.platform.DefaultEnvironment;
import lorviDex.util.BinaryTableReader;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.Deflater;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The console link's stream (packets.* written by Packet.encode, read back by frame2.FrameReader):
 * frames split across reads, an Assembly transfer in parts and in one part (the console model that
 * MixerSession keeps), and a reply (FD) joined by its segment index.
 */
class FrameStreamTest {

	@BeforeAll
	static void host() {
		AppContext.install(new DefaultEnvironment());
	}

	/** A frame of the given tag whose content is the given bytes, written by Packet.encode. */
	private static byte[] frame(String tag, byte[] content) {
		PacketHeader header = new PacketHeader();
		header.type = tag;
		return new Frame(header) {
			@Override
			protected byte[] writeBody() {
				return content;
			}
		}.encode();
	}

	/** A part of a transfer: its offset and the transfer's length, then its data (frame.Segment). */
	private static byte[] part(byte[] prefix, int offset, int total, byte[] data) {
		LittleEndianBuffer out = new LittleEndianBuffer(prefix.length + 8 + data.length);
		out.writeBytes(prefix);
		out.writeInt(offset);
		out.writeInt(total);
		out.writeBytes(data);
		return out.array();
	}

	private static byte[] concat(byte[]... parts) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (byte[] p : parts) out.writeBytes(p);
		return out.toByteArray();
	}

	/** The console model {"model": "XR"} as a binary table, zlib-packed as the console sends it. */
	private static byte[] packedModel() {
		byte[] table = concat(new byte[] {'{', 'U', 5}, "model".getBytes(StandardCharsets.US_ASCII),
				new byte[] {'S', 'U', 2, 'X', 'R', '}'});
		Deflater deflater = new Deflater();
		deflater.setInput(table);
		deflater.finish();
		byte[] buf = new byte[256];
		int n = deflater.deflate(buf);
		deflater.end();
		return Arrays.copyOf(buf, n);
	}

	@Test
	void consoleModelComesTogetherFromPartsAcrossReadsAndFromOneWholePart() {
		byte[] zip = packedModel();
		int half = zip.length / 2;
		ValuePacket value = new ValuePacket(new PacketHeader());
		value.name = "/ch/1/fader";
		byte[] stream = concat(value.encode(),
				frame("ZB", part(new byte[0], 0, zip.length, Arrays.copyOf(zip, half))),
				frame("ZB", part(new byte[0], half, zip.length, Arrays.copyOfRange(zip, half, zip.length))));
		MixerSession session = new MixerSession();
		// three TCP reads that cut through a header and a body
		int[] cuts = {0, 5, 31, stream.length};
		for (int i = 0; i + 1 < cuts.length; i++) {
			byte[] read = Arrays.copyOfRange(stream, cuts[i], cuts[i + 1]);
			session.onDatagram(read, read.length, null, 0);
		}
		assertNotNull(session.consoleModel);
		assertEquals("XR", session.consoleModel.getString("model", null));

		// a model that fits one frame is delivered from its first (and only) part
		MixerSession whole = new MixerSession();
		byte[] one = frame("ZB", part(new byte[0], 0, zip.length, zip));
		whole.onDatagram(one, one.length, null, 0);
		assertNotNull(whole.consoleModel);
		assertEquals("XR", whole.consoleModel.getString("model", null));
	}

	/** An array of one fixed type ('$') and a count ('#') keeps its first value's bytes. */
	@Test
	void aTypedCountedArrayInTheConsoleModelReadsWhole() throws Exception {
		byte[] table = concat(new byte[] {'{', 'U', 4}, "mute".getBytes(StandardCharsets.US_ASCII),
				new byte[] {'[', '$', 'U', '#', 'U', 3, 1, 0, 1, 'U', 5}, "model".getBytes(StandardCharsets.US_ASCII),
				new byte[] {'S', 'U', 2, 'X', 'R', '}'});
		DevsonObject model = new BinaryTableReader().parse(new ArrayByteBuffer(table));
		assertArrayEquals(new Integer[] {1, 0, 1}, model.getArray("mute", null, Integer.class));
		assertEquals("XR", model.getString("model", null));
	}

	@Test
	void valuesAndAReplyInPartsReachTheSinkDecoded() {
		List<Packet> got = new ArrayList<>();
		FrameReader reader = new FrameReader(new LittleEndianBuffer(2500));
		reader.sink = new lorviDex.frame2.FrameSink() {
			@Override public void deliver(Packet packet) { got.add(packet); }
			@Override public void reject(Packet packet) { }
		};
		ValuePacket value = new ValuePacket(new PacketHeader());
		value.name = "/ch/1/fader";
		value.value = 0.75f;
		StringPacket text = new StringPacket(new PacketHeader());
		text.name = "/ch/1/name";
		text.value = "Kick";
		byte[] seg7 = {7, 0, 0, 0, 1, 0, 0, 0};
		byte[] seg9 = {9, 0, 0, 0, 2, 0, 0, 0};
		byte[] stream = concat(value.encode(), text.encode(),
				// two replies in parts, interleaved: each part joins the reply of its segment index
				frame("FD", part(seg7, 0, 6, new byte[] {1, 2, 3})),
				frame("FD", part(seg9, 0, 4, new byte[] {11, 12})),
				frame("FD", part(seg7, 3, 6, new byte[] {4, 5, 6})),
				frame("FD", part(seg9, 2, 4, new byte[] {13, 14})));
		// reads of seven bytes each, as the link hands them on (offset 0, end = length)
		for (int i = 0; i < stream.length; i += 7) {
			byte[] read = Arrays.copyOfRange(stream, i, Math.min(i + 7, stream.length));
			reader.feed(read, 0, read.length);
		}
		assertEquals(4, got.size());
		ValuePacket v = (ValuePacket) got.get(0);
		assertEquals("/ch/1/fader", v.name);
		assertEquals(0.75f, v.value);
		StringPacket s = (StringPacket) got.get(1);
		assertEquals("/ch/1/name", s.name);
		assertEquals("Kick", s.value);
		Response reply = (Response) got.get(2);
		assertEquals(7, reply.requestId);
		assertArrayEquals(new byte[] {1, 2, 3, 4, 5, 6}, reply.content);
		Response other = (Response) got.get(3);
		assertEquals(9, other.requestId);
		assertArrayEquals(new byte[] {11, 12, 13, 14}, other.content);

		// the link joined mid-frame: a read starts with the last six bytes of a frame, then a whole one
		byte[] frame = value.encode();
		byte[] read = concat(Arrays.copyOfRange(frame, frame.length - 6, frame.length), frame);
		reader.feed(read, 0, read.length);
		assertEquals(5, got.size());
		assertEquals("/ch/1/fader", ((ValuePacket) got.get(4)).name);
		assertEquals(0.75f, ((ValuePacket) got.get(4)).value);
	}
}
