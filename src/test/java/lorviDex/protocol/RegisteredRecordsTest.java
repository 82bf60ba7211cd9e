package lorviDex.protocol;

import lorviDex.command.DecodeContext;
import lorviDex.encoder.SqSession;
import lorviDex.handler.ClientHandler;
import lorviDex.message.Message;
import lorviDex.message.SignalMessage;
import lorviDex.net2.Channel;
import lorviDex.packet.ItemsMessage;
import lorviDex.packet.PacketBuffer;
import lorviDex.param.ChannelColorParam;
import lorviDex.param.ChannelNameParam;
import lorviDex.param.NamedParam;
import lorviDex.param.ParamMessage;
import lorviDex.record.BaseRecord;
import lorviDex.record.BlobRecord;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The records registered in CodecFactory, written as a parameter message (createCommand(3)) and
 * read back the way a console session reads them (encoder.SqSession: the codec factory's command for
 * the type byte, then its record by group and code): a channel name (0), a colour (2), a named path
 * (13), the insert/input routing update of index 14 with the fields of all three ParamUpdate
 * names, and an effect preset list (18) as a console sends it.
 */
class RegisteredRecordsTest {

	@Test
	void eachRegisteredRecordComesBackWithItsFields() {
		CodecFactory codecs = new CodecFactory();
		ByteArrayOutputStream stream = new ByteArrayOutputStream();

		ChannelNameParam name = (ChannelNameParam) codecs.registry.create(0);
		name.channel = 3;
		name.index = 513;
		name.text = "Vox";
		ChannelColorParam color = (ChannelColorParam) codecs.registry.create(2);
		color.channel = 4;
		color.index = 2;
		color.value = 0x00FF8000;
		NamedParam path = (NamedParam) codecs.registry.create(13);
		path.name = "Scene 1";
		path.index = 300;
		BlobRecord update = (BlobRecord) codecs.registry.create(14);
		int[] fields = new int[16];
		for (int i = 0; i < fields.length; i++) fields[i] = 1000 + i;
		setUpdate(update, fields);
		// the preset list has no writer here: the console's form, count then enabled/type/variant/label
		BaseRecord presets = new BaseRecord((byte) 4, 1061) {
			@Override public int flags() { return 0; }
			@Override public void encode(PacketBuffer bytes) {
				bytes.putShort(2);
				bytes.put((byte) 1); bytes.put((byte) 7); bytes.put((byte) 2); bytes.put(text("Hall"));
				bytes.put((byte) 0); bytes.put((byte) 8); bytes.put((byte) 0); bytes.put(text("Plate"));
			}
			@Override public void decode(DecodeContext context, PacketBuffer data) { }
		};
		for (BaseRecord record : new BaseRecord[] {name, color, path, update, presets}) {
			ParamMessage out = (ParamMessage) codecs.createCommand(3);
			out.payload = record;
			stream.writeBytes(out.encode());
		}

		List<Message> got = new ArrayList<>();
		SqSession session = new SqSession();
		session.clientHandler = new ClientHandler() {
			@Override public void onPacket(SignalMessage message) { got.add(message); }
			@Override public void handleMessage(Message message) { got.add(message); }
			@Override public void handleFrame(Message message) { }
			@Override public void onHeartbeatTimeout(Channel connection) { }
		};
		byte[] bytes = stream.toByteArray();
		int cut = bytes.length / 3;
		session.onDatagram(Arrays.copyOf(bytes, cut), cut, null, 0);
		byte[] rest = Arrays.copyOfRange(bytes, cut, bytes.length);
		session.onDatagram(rest, rest.length, null, 0);

		assertEquals(5, got.size());
		ChannelNameParam name2 = (ChannelNameParam) ((ParamMessage) got.get(0)).payload;
		assertEquals(List.of(3, 513, "Vox"), List.of((int) name2.channel, name2.index, name2.text));
		ChannelColorParam color2 = (ChannelColorParam) ((ParamMessage) got.get(1)).payload;
		assertEquals(List.of(4, 2, 0x00FF8000), List.of((int) color2.channel, color2.index, color2.value));
		NamedParam path2 = (NamedParam) ((ParamMessage) got.get(2)).payload;
		assertEquals(List.of("Scene 1", 300), List.of(path2.name, path2.index));
		BlobRecord update2 = (BlobRecord) ((ParamMessage) got.get(3)).payload;
		assertArrayEquals(fields, updateFields(update2));
		ItemsMessage presets2 = (ItemsMessage) ((ParamMessage) got.get(4)).payload;
		assertEquals(18, presets2.code);
		assertEquals(2, presets2.items.size());
		ItemsMessage.Item hall = presets2.items.get(0);
		ItemsMessage.Item plate = presets2.items.get(1);
		assertEquals(List.of(true, 7, 2, "Hall"), List.of(hall.enabled, (int) hall.type, (int) hall.variant, hall.label));
		assertEquals(List.of(false, 8, 0, "Plate"), List.of(plate.enabled, (int) plate.type, (int) plate.variant, plate.label));
	}

	private static byte[] text(String s) {
		byte[] b = s.getBytes(StandardCharsets.UTF_8);
		return Arrays.copyOf(b, b.length + 1);
	}

	/** The fields of the three ParamUpdate names in body order: packet's, command's, message's. */
	private static void setUpdate(BlobRecord r, int[] f) {
		lorviDex.packet.ParamUpdate p = r;
		lorviDex.command.ParamUpdate c = r;
		p.value = f[0]; p.opcode = f[1]; p.channel = f[2]; p.length = f[3]; p.targetChannel = f[4];
		c.index = f[5]; c.type = f[6]; c.group = f[7]; c.subtype = f[8];
		r.channelNumber = f[9]; r.sourceGroup = f[10]; r.source = f[11]; r.sourceGroupRight = f[12];
		r.sourceRight = f[13]; r.returnType = f[14]; r.returnValue = f[15];
	}

	private static int[] updateFields(BlobRecord r) {
		lorviDex.packet.ParamUpdate p = r;
		lorviDex.command.ParamUpdate c = r;
		return new int[] {p.value, p.opcode, p.channel, p.length, p.targetChannel, c.index, c.type, c.group, c.subtype,
				r.channelNumber, r.sourceGroup, r.source, r.sourceGroupRight, r.sourceRight, r.returnType, r.returnValue};
	}
}
