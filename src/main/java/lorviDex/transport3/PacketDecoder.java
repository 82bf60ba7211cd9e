/*
 * Turns incoming MIDI, given either as 32-bit UMP words or as a raw byte stream, into calls on the
 * ForwardingSink passed to the constructor. decodeWords handles message type 1 (clock ticks, sent
 * to the RoundTripMeter), type 2 (channel voice) and type 3 (SysEx in two-word packets, joined
 * across packets in the shared buffer). feed parses bytes and collects SysEx between 0xF0 and 0xF7
 * in the same buffer. Calls on one instance share these readers, the buffer and inEscape without
 * synchronization.
 */
package lorviDex.transport3;

import lorviDex.reader.BitReader;
import lorviDex.logging.Log;
import lorviDex.buffer.ByteBuffer2;
import lorviDex.control4.ResettableBuffer;
import lorviDex.driver.ForwardingSink;
import lorviDex.listener2.MidiEventListener;

import java.io.IOException;

/**
 * Decodes incoming MIDI words and bytes into {@link MidiEventListener} calls.
 * Non-static - holds reusable buffers.
 */
public final class PacketDecoder {

    private final MidiEventListener sink;
    private final ResettableBuffer buffer = new ResettableBuffer();
    private final ByteBuffer2 byteReader = new ByteBuffer2(0);
    private final BitReader wordReader = new BitReader();
    /**
     * Stays true from an 0xF0 byte until 0xF7 across feed calls, so a SysEx split over several
     * arrays is still joined.
     */
    private boolean inEscape = false;
    private final RoundTripMeter meter;

    public PacketDecoder(ForwardingSink sink, RoundTripMeter meter) {
        this.sink = sink;
        this.meter = meter;
    }

    /**
     * Decodes a packet of MIDI words (UMP format, high 4 bits = message type).
     */
    public final void decodeWords(int[] words, int wCount) {
        int a;
        int b;

        // The reader is pointed at the caller's array, and only the first wCount words are read.
        wordReader.words = words;
        wordReader.count = wCount;
        wordReader.position = 0;

        while (wordReader.hasNext()) {
            final int word = wordReader.readWord();
            // The shift is signed, so types 8 to 15 come out negative, match no branch, and are
            // ignored one word at a time.
            final int type = (word & 0xF0000000) >> 28;
            final int ch = (word >> 16) & 0xFF;
            a = (word >> 8) & 0xFF;
            b = (word) & 0xFF;

            // Example: word 0x20933C64 gives type 2, ch 0x93, c 9, port 3, a 0x3C, b 0x64, and c
            // picks the call.
            final int c = (ch >> 4);

            if (type == 1) {
                // Only clock byte 0xF8 in a system word is used; it feeds the tempo meter.
                if (ch == 0xF8) meter.update();
            } else if (type == 2) {
                final int port = ch & 0xF;
                switch (c) {
                    case 0x8:
                        sink.noteOn(0, port, a, b);
                        break;
                    case 0x9:
                        sink.noteOff(0, port, a, b);
                        break;
                    case 0xa:
                        sink.controlChange(0, port, a, b);
                        break;
                    case 0xb:
                        sink.pitchBend(0, port, a, b);
                        break;
                    case 0xc:
                        sink.keyPressure(0, port, a);
                        break;
                    case 0xd:
                        sink.programChange(0, port, a);
                        break;
                    case 0xe:
                        // The two 7-bit data bytes are joined low byte first, e.g. a 0x00 and b
                        // 0x40 give 0x2000.
                        sink.channelPressure(0, port, a | (b << 7));
                        break;
                    default:
                }
            } else if (type == 3) {
                // SysEx: the low nibble holds the byte count; the data starts in the header word itself
                final int port = ch & 0xF;
                // Steps back so the copy loop reads the header word again and takes its two low
                // bytes.
                wordReader.skip(-1);

                final byte[] data = new byte[port];
                {
                    int i = 0;
                    final int end = port;
                    final BitReader bw = wordReader;
                    // Starting at 8 takes bits 8–15 and then 0–7 of the header; later words give
                    // four bytes each from bit 24 down, e.g. a count of 5 takes two bytes from the
                    // header and three from the next word.
                    int shift = 8;
                    outer:
                    while (i < end && bw.hasNext()) {
                        b = bw.readWord();

                        while (shift >= 0) {
                            data[i++] = (byte) (b >> shift);
                            if (i >= end) break outer;
                            shift -= 8;
                        }
                        shift = 24;
                    }
                }

                // For counts 0 to 6, every path leaves the reader two words past the header: a
                // count of 0 reads nothing and skips two, counts 1 and 2 read only the header and
                // skip one, and counts 3 to 6 read both words.
                if (port == 0) wordReader.skip(1);
                if (port < 3) wordReader.skip(1);
                try {
                    // c is the SysEx status: 0 is a complete message, 1 starts a new one in the
                    // cleared buffer, 2 continues it, and 3 ends it, sends the joined bytes and
                    // clears the buffer.
                    if (c == 0) sink.sendSysex(0, data);
                    else if (c == 1) {
                        buffer.reset();
                        buffer.write(data);
                    } else if (c == 2) buffer.write(data);
                    else if (c == 3) {
                        buffer.write(data);
                        sink.sendSysex(0, buffer.toByteArray());
                        buffer.reset();
                    }
                } catch (IOException e) {
                    // A write failure is logged, and decoding goes on with the next word.
                    Log.error(e);
                }
            }
        }
    }

    /**
     * Decodes raw MIDI bytes; SysEx bytes are collected until 0xF7.
     */
    public final void feed(final byte[] data, final int fill) {
        byteReader.setBuffer(data);
        try {
            // Reads from the start of data up to fill; the reader moves forward once for each byte
            // consumed, including data bytes.
            while (byteReader.position() < fill) {
                final byte currentByte = byteReader.readByte();
                // Every message needs its own status byte: outside SysEx, a byte below 0x80 gives
                // status 0 to 7, takes two more bytes and matches no case.
                final int status = (currentByte & 0xF0) >> 4;
                // Only 0xF0 starts the SysEx buffer and only 0xF7 ends it and sends the collected
                // bytes; other 0xF? bytes (clock, song position) are dropped.
                if (status == 0xF) {
                    if (currentByte == (byte) 0xF7) {
                        buffer.write(currentByte);
                        sink.sendSysex(0, buffer.toByteArray());
                        buffer.reset();
                        inEscape = false;
                    } else if (currentByte == (byte) 0xF0) {
                        buffer.write(currentByte);
                        inEscape = true;
                    }
                } else if (inEscape) {
                    buffer.write(currentByte);
                } else if (status == 0xC) {
                    final int data1 = byteReader.readByte() & 0xFF;
                    sink.keyPressure(0, currentByte & 0xF, data1);
                } else if (status == 0xD) {
                    final int data1 = byteReader.readByte() & 0xFF;
                    sink.programChange(0, currentByte & 0xF, data1);
                } else {
                    final int data1 = byteReader.readByte() & 0xFF;
                    final int data2 = byteReader.readByte() & 0xFF;
                    switch (status) {
                        case 0x8:
                            sink.noteOn(0, currentByte & 0xF, data1, data2);
                            break;
                        case 0x9:
                            if (data2 != 0) sink.noteOff(0, currentByte & 0xF, data1, data2);
                            else sink.noteOn(0, currentByte & 0xF, data1, data2);
                            break;
                        case 0xa:
                            sink.controlChange(0, currentByte & 0xF, data1, data2);
                            break;
                        case 0xb:
                            sink.pitchBend(0, currentByte & 0xF, data1, data2);
                            break;
                        case 0xd:
                            sink.programChange(0, currentByte & 0xF, data1);
                            break;
                        case 0xe:
                            // Same 14-bit join as in decodeWords, low byte first.
                            sink.channelPressure(0, currentByte & 0xF, data1 | (data2 << 7));
                            break;
                        default:
                            break;
                    }
                }
            }
        } catch (final Throwable e) {
            e.printStackTrace();
            Log.error(e);
        }
    }

}
