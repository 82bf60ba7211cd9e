package lorviDex.routing4;

import lorviDex.binding7.Binding;
import lorviDex.bytes.ByteReader;
import lorviDex.util.Pair;

/**
 * Encodes one destination/source pair of a routing state buffer.
 */
public interface ValueCodec
{

    /**
     * Number of bytes one pair takes.
     */
    int size ();

    /**
     * Writes the end of the binding as destination and its start as source.
     */
    default void write ( final ByteReader buffer, final Binding pair )
    {
        // The end and start values must be Integers, or the casts throw ClassCastException.
        this.write( buffer, (Integer) pair.getEnd().getValue(), (Integer) pair.getStart().getValue() );
    }

    void write ( final ByteReader buffer, int destination, int source );

    /** Writes the route of a connection, as {@link #write(ByteReader, Binding)} for its binding. */
    default void write ( final ByteReader buffer, final lorviDex.selection.Connection connection )
    {
        this.write( buffer, connection.binding );
    }

    /**
     * @see #write
     */
    Pair< Integer, Integer > read ( final ByteReader source );

    /**
     * Destination as one byte, source as a 16-bit value.
     */
    final class WideCodec implements ValueCodec
    {

        @Override
        public int size ()
        {
            return 3;
        }

        @Override
        public void write ( final ByteReader buffer, final int destination, final int source )
        {
            // Only the low 8 bits of the destination are kept, so destinations above 255 wrap.
            // read masks the byte back to the range 0..255.
            buffer.writeByte( (byte) destination );
            // read returns the source as readShort gives it, without a mask.
            buffer.writeShort( source );
        }

        @Override
        public Pair< Integer, Integer > read ( final ByteReader source )
        {
            final int endRow = source.readByte() & 0xFF;
            final int start = source.readShort();
            return new Pair<>( endRow, start );
        }
    }

    /**
     * Destination and source as one byte each.
     */
    final class PairCodec implements ValueCodec
    {

        @Override
        public int size ()
        {
            return 2;
        }

        @Override
        public void write ( final ByteReader buffer, final int destination, final int source )
        {
            // Both values are cut to 8 bits, so the destination and source read back in the range
            // 0..255.
            buffer.writeByte( (byte) destination );
            buffer.writeByte( (byte) source );
        }

        @Override
        public Pair< Integer, Integer > read ( final ByteReader source )
        {
            final int end = source.readByte() & 0xFF;
            final int start = source.readByte() & 0xFF;
            return new Pair<>( end, start );
        }
    }
}
