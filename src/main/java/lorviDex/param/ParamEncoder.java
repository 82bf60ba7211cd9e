package lorviDex.param;

import lorviDex.payload.Payload;

// Reads a parameter value from a payload and formats a value as a
// parameter path, for several byte layouts.
public final class ParamEncoder
{
  public @interface ByteWidth {}

  private final String name;
  private final @ByteWidth int width;

  public ParamEncoder(String name, @ByteWidth int width)
  {
    this.name = name;
    this.width = width;
  }

  // Reads the value from the payload according to the byte layout
  public final int readValue(Payload p)
  {
    switch (width) {
      case 1: return p.byte1() & 0xff;
      // Little-endian: byte0 is low and byte1 is high, so bytes 0x34 and 0x12 give 0x1234.
      case 2: return (p.byte0() & 0xff) | ((p.byte1() & 0xff) << 8);
      case 3:
        return ((p.byte0() & 0xff) | ((p.byte1() & 0xff) << 8) |
            ((p.short2() & 0xffff) << 16));
      // Width 0 and any unlisted width read byte0 alone.
      default: return p.byte0() & 0xff;
    }
  }

  // Formats a value as "name/..." with one part per byte field
  public final String formatValue(int raw)
  {
    switch (width) {
      case 1:
        // Width 1 formats the whole value in one field, while readValue fills only byte1.
        return name + "/" + raw + "/0";
      case 2:
        return name + "/" + (raw & 0xff) + "/" +
            ((raw >> 8) & 0xff) + "/0";
      case 3:
        // Three fields: low byte, second byte, and 16 bits from bit 16, e.g. 0x00020304 gives
        // "name/4/3/2".
        return name + "/" + (raw & 0xff) + "/" +
            ((raw >> 8) & 0xff) + "/" + ((raw >> 16) & 0xffff);
      default:
        // The default width writes the raw value followed by two zero fields.
        return name + "/" + raw + "/0/0";
    }
  }
}
