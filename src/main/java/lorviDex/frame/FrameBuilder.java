package lorviDex.frame;

import lorviDex.packets.ColorPacket;
import lorviDex.packets.CompressedPacket;
import lorviDex.packets.JsonPacket;
import lorviDex.packets.MeterBlockPacket;
import lorviDex.packets.MeterSetPacket;
import lorviDex.packets.PacketHeader;
import lorviDex.packets.StringPacket;
import lorviDex.packets.ValuePacket;

/**
 * The header of the frame being read (its tag, the ids of both ends and the length of its
 * content), which makes the frame of the kind the tag names.
 */
public final class FrameBuilder {

	/** The two-letter tag of the frame. */
	public String tag;
	/** Id of the sending end. */
	public int source;
	/** Id of the receiving end. */
	public int destination;
	/** Bytes of the frame's content. */
	public int length;

	/**
	 * A new frame for the tag, its header filled from this one; a tag no kind of packet declares
	 * gives a plain {@link Frame} that keeps its content.
	 */
	public Frame build() {
		// Filled only after the frame is made, so the frame's constructor sees it empty.
		PacketHeader header = new PacketHeader();
		Frame frame;
		// String.valueOf turns a null tag into a string, so a missing tag does not make the switch
		// throw.
		switch (String.valueOf(tag)) {
			case ValuePacket.TYPE:
				frame = new ValuePacket(header);
				break;
			case StringPacket.TYPE:
				frame = new StringPacket(header);
				break;
			case ColorPacket.TYPE:
				frame = new ColorPacket(header);
				break;
			case JsonPacket.TYPE:
				frame = new JsonPacket(header);
				break;
			case MeterSetPacket.TYPE:
				frame = new MeterSetPacket(header);
				break;
			case MeterBlockPacket.TYPE:
				frame = new MeterBlockPacket(header);
				break;
			case lorviDex.packets.Response.TYPE:
				frame = new lorviDex.packets.Response(header);
				break;
			case CompressedPacket.TYPE:
				frame = new CompressedPacket(header);
				break;
			default:
				frame = new Frame(header);
		}
		header.type = tag;
		header.sourceId = source;
		header.targetId = destination;
		// The content length that Frame.read takes from the buffer.
		frame.contentLength = length;
		// Assemblies also copy the header into their own FrameBuilder, which frame2.FrameReader
		// reads a held transfer's ends from.
		if (frame instanceof Assembly) {
			Assembly assembly = (Assembly) frame;
			assembly.tag = tag;
			assembly.header.tag = tag;
			assembly.header.source = source;
			assembly.header.destination = destination;
			assembly.header.length = length;
		}
		return frame;
	}
}
