package lorviDex.wingchannel;

import lorviDex.frame.FrameCodec;
import lorviDex.frame.MessageHandler;
import lorviDex.message.WingMessage;
import lorviDex.net2.TcpIo;
import lorviDex.token.FloatToken;
import lorviDex.token.IntToken;
import lorviDex.token.NullToken;
import lorviDex.token.StringToken;
import lorviDex.token.Token;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The token stream of the TCP link (token.* written by frame.FrameCodec, split into channels by
 * WingChannel and read by frame.MessageReader): each value reaches the handler with the id of the
 * marker before it, escaped 0xDF bytes and a read cut after an escape come through, bytes of the
 * header channel (3) give no value, and datagrams go to the handler as they are.
 */
class TokenStreamTest {

	private final List<String> values = new ArrayList<>();
	private final List<byte[]> datagrams = new ArrayList<>();

	private final MessageHandler handler = new MessageHandler() {
		@Override public void handleBytes(byte[] data) { datagrams.add(data); }
		// the reader reuses its tokens: take what Connection.handle takes, at once
		@Override public void handle(Token token) {
			WingMessage m = WingMessage.of(token);
			values.add(m.id + "=" + m.value());
		}
		@Override public void onHeartbeatTimeout(Object channel) { }
		@Override public void onConnectionLost(Object channel) { }
	};

	private static <T extends Token> T at(T token, int id) {
		token.context = id;
		return token;
	}

	@Test
	void valuesOfTheMessageChannelReachTheHandlerWithTheirIds() throws Exception {
		IntToken escaped = at(new IntToken(), 0x0DF0D1);
		escaped.value = 0x00DFD5FF; // holds the escape byte before a channel byte
		FloatToken fader = at(new FloatToken(), 42);
		fader.value = 0.5f;
		StringToken name = at(new StringToken(), 7);
		name.value = "Kick";

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.writeBytes(FrameCodec.createHeader(1));
		out.writeBytes(FrameCodec.encodeMessage(escaped));
		out.writeBytes(FrameCodec.encodeMessage(at(new NullToken(), 9)));
		out.writeBytes(FrameCodec.createHeader(3));
		out.writeBytes(FrameCodec.encodeMessage(at(new IntToken(), 99)));
		out.writeBytes(FrameCodec.createHeader(1));
		out.writeBytes(FrameCodec.encodeMessage(fader));
		out.writeBytes(FrameCodec.encodeMessage(name));
		byte[] stream = out.toByteArray();

		WingChannel channel = new WingChannel(new TcpIo(0));
		channel.messageHandler = handler;
		// the TCP stream in two reads, the first ending on the escaped 0xDF of the int
		int cut = 2;
		while (stream[cut - 1] != (byte) 0xDF) cut++;
		channel.onDatagram(Arrays.copyOf(stream, cut), cut, null, 0);
		byte[] rest = Arrays.copyOfRange(stream, cut, stream.length);
		channel.onDatagram(rest, rest.length, null, 0);

		assertEquals(List.of(0x0DF0D1 + "=" + 0x00DFD5FF, "0=null", "42=0.5", "7=Kick"), values);

		byte[] meters = {(byte) 0xDF, (byte) 0xD1, 1, 2};
		channel.onDatagram(meters, meters.length, InetAddress.getLoopbackAddress(), 2223);
		assertEquals(1, datagrams.size());
		assertArrayEquals(meters, datagrams.get(0));
		assertEquals(4, values.size());
	}

	@Test
	void twoLinksReadTheirOwnValuesWhenTheirStreamsInterleave() throws Exception {
		StringToken kick = at(new StringToken(), 7);
		kick.value = "Kick";
		StringToken snare = at(new StringToken(), 8);
		snare.value = "Snare drum";
		ByteArrayOutputStream a = new ByteArrayOutputStream(), b = new ByteArrayOutputStream();
		a.writeBytes(FrameCodec.createHeader(1));
		a.writeBytes(FrameCodec.encodeMessage(kick));
		b.writeBytes(FrameCodec.createHeader(1));
		b.writeBytes(FrameCodec.encodeMessage(snare));
		byte[] first = a.toByteArray(), second = b.toByteArray();

		WingChannel one = new WingChannel(new TcpIo(0)), two = new WingChannel(new TcpIo(0));
		one.messageHandler = handler;
		two.messageHandler = handler;
		// the first link's string is cut in its body while the second link reads a whole one
		int cut = first.length - 2;
		one.onDatagram(Arrays.copyOf(first, cut), cut, null, 0);
		two.onDatagram(second, second.length, null, 0);
		byte[] rest = Arrays.copyOfRange(first, cut, first.length);
		one.onDatagram(rest, rest.length, null, 0);

		assertEquals(List.of("8=Snare drum", "7=Kick"), values);
	}
}
