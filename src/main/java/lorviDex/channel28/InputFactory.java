/*
 * Builds the channel's input slot and binds the trim gain and phase invert controls only when
 * factory.supports(13) holds; otherwise the slot is returned with neither set.
 */
package lorviDex.channel28;

import lorviDex.channel27.ChannelNode;
import lorviDex.channel6.DefaultSlot;
import lorviDex.channel6.TypedFactoryChannel;

public final class InputFactory extends TypedFactoryChannel<DefaultSlot,ChannelNode> {

  public InputFactory(ChannelNode node) {
    super(node);
  }

  public DefaultSlot build() {
    DefaultSlot slot = new DefaultSlot();
    if(factory.supports(13)) {
      slot.setTrim(createFloatControl(factory.channelDef.rootPath(0)+"/Input/Gain",
          channelInput.inputGain));
      slot.setInvert(createBoolControl(factory.channelDef.rootPath(0)+"/Input/Phase",
          false));
    }
    return(slot);
  }
}
