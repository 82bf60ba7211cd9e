/*
 * Picks the label and bit offset of a channel's parameter from its bus kind and index, numbering
 * channels across buses with the counts held in config. Kinds that are not handled fall back to
 * the base label and to offset 0.
 */
package lorviDex.layout7;

import lorviDex.builder.NodeBuilder;
import lorviDex.layout.BaseParamLayout;
import lorviDex.text.TextTable;

/**
 * Parameter descriptor whose label and offset depend on the channel's bus kind.
 */
public class ParamLayout extends BaseParamLayout
{
  /**
   * Creates descriptor, described by the specified builder.
   */
  public ParamLayout( NodeBuilder<?> builder )
  {
    super( builder );
  }


  @Override
  public final String getLabel()
  {
    // Kind 1 continues the numbering of kind 0, and kind 7 that of kind 4: with 64 inputs, line
    // index 0 shows 65. Kind 6 steps by two, giving 1 and 3.
    switch ( node.spec.type )
    {
      case 0:
        return TextTable.format( TextTable.lookup( 0, 62 ), node.index + 1 );
      case 1:
        return TextTable.format( TextTable.lookup( 0, 62 ), node.index + config.inputs.count + 1 );
      case 4:
        return TextTable.format( TextTable.lookup( 0, 63 ), node.index + 1 );
      case 6:
        return TextTable.format( TextTable.lookup( 0, 64 ), ( node.index << 1 ) + 1 );
      case 7:
        return TextTable.format( TextTable.lookup( 0, 63 ), node.index + config.auxes.count + 1 );
    }
    return super.getLabel();
  }


  @Override
  public final int getBitOffset()
  {
    // Entries start at 66 plus half the group count, then skip the buses before this kind: inputs,
    // lines, auxes and linked auxes, with kind 7 before kind 6. With 8 groups and 64 inputs, kind
    // 1 index 0 looks up entry 134.
    int i = 66 + config.groups.count / 2;
    switch ( node.spec.type )
    {
      case 0:
        return TextTable.lookup( 0, i + node.index );
      case 1:
        return TextTable.lookup( 0, i + config.inputs.count + node.index );
      case 4:
        return TextTable.lookup( 0, i + config.inputs.count + config.lines.count + node.index );
      case 6:
        return TextTable.lookup( 0, i + config.inputs.count + config.lines.count + config.auxes.count + config.linkedAuxes.count + node.index );
      case 7:
        return TextTable.lookup( 0, i + config.inputs.count + config.lines.count + config.auxes.count + node.index );
    }
    return 0;
  }
}
