package lorviDex.frame;

import lorviDex.packets.PacketHeader;

/**
 * A frame too long for one frame of the link, sent in parts. frame2.FrameReader holds one such
 * transfer at a time and, once it is complete, builds the whole frame again from the tag and the
 * header its first part came with, and loads the collected data into it.
 */
public abstract class Assembly extends Segment {

	/** The tag of the frame. */
	public String tag;

	/**
	 * The header the part was read with (tag, both ends, length); it hides the packet header here,
	 * as frame2.FrameReader reads the ends of a held transfer from it.
	 */
	public final FrameBuilder header = new FrameBuilder();

	/**
	 * The tag and own header stay empty here; FrameBuilder.build fills them after construction.
	 */
	protected Assembly(PacketHeader header) {
		super(header);
	}
}
