/*
 * Builds parameter message strings for the EQ band shapes of a channel module. Bands are named by
 * index, and each message is addressed through a PathCodec path made from the module's spec mode
 * and index.
 */
package lorviDex.eq;

import lorviDex.builder.NodeBuilder;
import lorviDex.channel12.ChannelModule;

public final class EqShapeNames {

  public final NodeBuilder<?> owner;

  private final PathCodec pathCodec;


  public EqShapeNames(ChannelModule channelModule) {

    this.owner = channelModule;
    this.pathCodec = new PathCodec(channelModule.context);
  }


  /**
   * In mode 0 with owner index 3, band 1 gives
   * msg:enPPCIntegerMessage;pt:enVirtualMicInputs/3;param:enPEQLowMidShape;.
   */
  public final String shapeLabel(int b) {

    // Mode 0 puts the band name before "Shape", other modes after it
    if (this.owner.spec.mode == 0) {
      return this.formatMessage(
          "msg:enPPCIntegerMessage;",
          "enPEQ" + this.bandName(b) + "Shape"
      );
    }

    return this.formatMessage(
        "msg:enPPCIntegerMessage;",
        "enPEQShape" + this.bandName(b)
    );
  }


  /**
   * Mode 0 names only bands 0 to 3 and gives an empty name for any other band; other modes number
   * bands from 1, so band 0 becomes Band1.
   */
  public final String bandName(int b) {

    if (this.owner.spec.mode == 0) {
      return switch (b) {
        case 0 -> "Bass";
        case 1 -> "LowMid";
        case 2 -> "HighMid";
        case 3 -> "Treble";
        default -> "";
      };
    }

    return "Band" + (b + 1);
  }


  public final String formatMessage(String prefix, String suffix) {

    return this.pathCodec.buildMessage(prefix, this.currentPrefix(), suffix);
  }


  private String currentPrefix() {

    return this.pathCodec.pathForType(this.owner.spec.mode, this.owner.index);
  }

}
