/*
 * Incremental frame decoder: bytes from feed() collect in the inherited buffer until remaining is
 * reached, then the state machine consumes that chunk and sets the next count. Packets pass
 * through header and payload states, and short messages through length and payload states. Each
 * finished frame goes to listener and is then compacted out of the buffer. The same Packet and
 * Message objects are reused for every frame, so a listener that keeps one must copy it.
 */
package lorviDex.codec2;

import lorviDex.bytes.ByteReader;
import lorviDex.protocol.Message;
import lorviDex.protocol.Packet;
import lorviDex.stream.ChunkWriter;

public final class StreamParser extends ChunkWriter<ByteReader> {
   private final Packet packet = new Packet();
   private final Message message = new Message();
   // 0: frame marker, 1: packet header, 2: packet payload, 3: message length, 4: message payload
   private int state = 0;
   public FrameListener listener;
   private int length;
   /**
    * Codec for outgoing packets; it starts small and becomes large after the first large-format
    * frame, and nothing in this class switches it back.
    */
   public PacketCodec handler;
   private static final PacketCodec SMALL_CODEC;
   private static final PacketCodec LARGE_CODEC;

   public StreamParser() {
      super(new ByteReader(1024));
      this.handler = SMALL_CODEC;
      this.remaining = 1;
   }

   public final void feed(byte[] data, int len) {
      int pos = 0;

      try {
         while(true) {
            // writeLimited takes input from pos until remaining bytes are buffered; a nonzero
            // remaining means the chunk is incomplete, so the call returns and waits for the next
            // feed.
            pos = this.writeLimited(data, pos, len);
            if (this.remaining != 0) {
               return;
            }

            ByteReader buf;
            if (this.state == 0) {
               byte magic;
               if ((magic = (buf = super.buffer).readByte()) == -16) {
                  this.packet.setCodec(SMALL_CODEC);
                  this.remaining = 10;
                  this.state = 1;
               } else if (magic == -15) {
                  this.packet.setCodec(LARGE_CODEC);
                  this.handler = LARGE_CODEC;
                  this.remaining = 18;
                  this.state = 1;
               } else if (magic == -32) {
                  this.remaining = 2;
                  this.state = 3;
               } else {
                  this.reset();
               }
            } else if (this.state == 3) {
               this.length = (buf = super.buffer).readShort();
               if (this.length < 0) {
                  this.reset();
               } else {
                  this.remaining = this.length + 1;
                  this.state = 4;
               }
            } else if (this.state == 4) {
               this.message.data = (buf = super.buffer).readBytes(this.length);
               buf.readByte();
               if (this.listener != null) {
                  this.listener.onMessage(this.message);
               }

               // Removes the whole message, 1 marker + 2 length bytes + payload + 1 end byte, e.g.
               // 5 bytes for the 1-byte heartbeat message.
               buf.compact(this.length + 2 + 2);
               this.state = 0;
               this.remaining = 1;
            } else if (this.state == 1) {
               this.packet.readHeader(super.buffer);
               if (this.packet.length < 0) {
                  this.reset();
               } else {
                  this.remaining = this.packet.length + 1;
                  this.state = 2;
               }
            } else if (this.state == 2) {
               Packet packet = this.packet;
               packet.payload = super.buffer.readBytes(packet.length);
               super.buffer.readByte();
               if (this.listener != null) {
                  try {
                     this.listener.onPacket(packet);
                  } catch (Throwable e) {
                     // Listener failures are printed and swallowed, so the packet is still
                     // compacted and parsing continues.
                     e.printStackTrace();
                  }
               }

               super.buffer.compact(this.packet.totalSize());
               this.state = 0;
               this.remaining = 1;
            }
         }
      } catch (ArrayIndexOutOfBoundsException e) {
         // Any out-of-range read abandons the current frame and the rest of this input.
         e.printStackTrace();
         this.reset();
      }
   }

   @Override
   public final void reset() {
      this.state = 0;
      this.remaining = 1;
      super.reset();
   }

   static {
      SMALL_CODEC = new PacketCodec.SmallCodec();
      LARGE_CODEC = new PacketCodec.LargeCodec();
   }
}
