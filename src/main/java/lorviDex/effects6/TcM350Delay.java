/*
 * Builds a two-channel reverb-style preset whose decay range follows its preset selector. reset
 * makes one Channel per index 0 and 1, binds controls from that index's shared parameter block,
 * and lists the channels under EffectKeys.channels. Channel.DecayTime reads the current preset
 * value to choose the upper end of the decay range. DependentBinding is given the same preset
 * property as the dependency of the decay property.
 */
package lorviDex.effects6;

import lorviDex.observe.Property;
import lorviDex.binding3.DependentBinding;
import lorviDex.choice.Choices;
import lorviDex.choice.AssistOption;
import lorviDex.choice.ChoiceItem;
import lorviDex.bindings.ParamFactory;
import lorviDex.dt.DynamicInfo;
import lorviDex.scales.LinearInfo;
import lorviDex.effects.EffectKeys;
import lorviDex.effect.EffectItem;
import lorviDex.datamodel.ContainerNode;
import lorviDex.datamodel.TypedListNode;

public final class TcM350Delay
  extends ReverbPresetBase
{
  protected TcM350Delay(EffectRack effectRack)
  {
    super(effectRack);
  }
  
  @Override
  public final void reset()
  {
    ContainerNode localNode = new TypedListNode<>(EffectItem.class);
    int i = 0;
    for (;;)
    {
      if (i >= 2) {
        break;
      }
      Channel localChannel = new Channel(i);
      EffectRack.SharedParams localSharedParams = this.module.getSharedParams(i);
      // Kept in a local because the decay line below needs this exact Property twice, once for
      // DecayTime and once as the DependentBinding dependency; its values 0 to 10 are the cases
      // that DecayTime switches on.
      Property localPreset = localSharedParams.getControl("preset").intParam(new AssistOption("Preset", new ChoiceItem[] { new ChoiceItem("Ambience", 0, 0), new ChoiceItem("Church", 1, 1), new ChoiceItem("Gated", 2, 2), new ChoiceItem("Hall", 3, 3), new ChoiceItem("Lo-Fi", 4, 4), new ChoiceItem("Mod", 5, 5), new ChoiceItem("Plate", 6, 6), new ChoiceItem("Room", 7, 7), new ChoiceItem("Spring", 8, 8), new ChoiceItem("Tile", 9, 9), new ChoiceItem("Default", 10, 10) }));
      localChannel.addNamedProperty("preset", localPreset);
      ParamFactory localParamFactory = localSharedParams.getControl("predelay");
      localChannel.addNamedProperty("pDly", localParamFactory.createFloatParam("Pre Delay", 0.0F, 200.0F, 1.0F, false, " ms", 0, 0.5F));
      // The preset property must already exist here, which is why it is built first in the loop.
      localChannel.addNamedProperty("decay", new DependentBinding(localSharedParams.getControl("decay").floatParam(new Channel.DecayTime(localPreset)), localPreset));
      localParamFactory = localSharedParams.getControl("tone");
      localChannel.addNamedProperty("contourFilter", localParamFactory.createFloatParam("Color Filter", -50.0F, 50.0F, 1.0F, false, "", 0, 0.5F));
      localChannel.addNamedProperty("mix", localSharedParams.getControl("mix").createFloatParam("Mix", 0.0F, 100.0F, 1.0F, false, " %", 0, 1.0F));
      localNode.addChild(localChannel, false);
      i += 1;
    }
    addChildNode(localNode, EffectKeys.channels);
  }
  
  @Override
  public final String getLabel()
  {
    return "TC M350";
  }
  
  @Override
  public final String getCategory()
  {
    return "Delay";
  }
  
  public static final class Channel
    extends EffectItem.IndexedItem
  {
    public Channel(int index)
    {
      super(index);
    }
    
    // Decay range depends on the selected preset.
    static final class DecayTime
      extends DynamicInfo
    {
      /**
       * This is the same Property that the channel's preset selector is bound to, so it always
       * reads the live selection.
       */
      private final Property<Integer> preset;
      
      public DecayTime(Property<Integer> preset)
      {
        super("Decay Time");
        // Assigned before update() is called, so the field is already set when update() runs.
        this.preset = preset;
        update();
      }
      
      @Override
      public final Choices createDecayParameter()
      {
        // Stays 0 for any value outside 0 to 10, which yields a range from 100 to 0.
        float f = 0.0F;
        // For example, Hall is value 3, so f is 12000 and the range is 100 to 12000 ms; Room,
        // value 7, gives 4970, and Ambience, value 0, gives 2000.
        switch (this.preset.getValue().intValue())
        {
        case 0: 
        case 9: 
          f = 2000.0F;
          break;
        case 1: 
        case 2: 
        case 5: 
          f = 20000.0F;
          break;
        case 3: 
        case 6: 
          f = 12000.0F;
          break;
        case 4: 
          f = 7000.0F;
          break;
        case 7: 
          f = 4970.0F;
          break;
        case 8: 
        case 10: 
          f = 6000.0F;
          break;
        default: 
          break;
        }
        return new LinearInfo(100.0F, f, 1.0F, " ms", 0, "", 0.5F);
      }
    }
  }
}
