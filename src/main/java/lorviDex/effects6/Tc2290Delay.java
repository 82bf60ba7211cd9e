/*
 * Builds the parameter tree for a two-channel delay preset. reset makes one Channel item for index
 * 0 and one for index 1, and binds each item's properties to named controls in that index's shared
 * parameter block. It gathers the items in a typed list node and attaches that node under
 * EffectKeys.channels only after both channels are filled. getLabel and getCategory return the
 * fixed name and group for the preset.
 */
package lorviDex.effects6;

import lorviDex.observe.Property;
import lorviDex.choice.AssistOption;
import lorviDex.choice.ChoiceItem;
import lorviDex.bindings.ParamFactory;
import lorviDex.channel6.Params;
import lorviDex.effects.EffectKeys;
import lorviDex.effect.EffectItem;
import lorviDex.compressor2.CurveParameter;
import lorviDex.datamodel.ContainerNode;
import lorviDex.datamodel.TypedListNode;

public final class Tc2290Delay
  extends ReverbPresetBase
{
  protected Tc2290Delay(EffectRack effectRack)
  {
    super(effectRack);
  }
  
  @Override
  public final void reset()
  {
    // Holds only EffectItem entries, and receives the two Channel items in index order, 0 then 1.
    ContainerNode localNode = new TypedListNode<>(EffectItem.class);
    int i = 0;
    for (;;)
    {
      // Exactly two channels, indexes 0 and 1. Each index selects its own parameter block in
      // getSharedParams, so the channels never share controls.
      if (i >= 2) {
        break;
      }
      Channel localChannel = new Channel(i);
      EffectRack.SharedParams localSharedParams = this.module.getSharedParams(i);
      localChannel.addNamedProperty("on", localSharedParams.getControl("on").createOnOffParam("On"));
      // This one level table drives both the input-gain and output-gain curves, so editing it
      // changes both; like the other tables here, it ends with its last value repeated.
      float[] arrayOfFloat1 = { -100.0F, -63.0F, -37.0F, -31.0F, -24.5F, -18.5F, -12.5F, -6.0F, 0.0F, 0.0F };
      ParamFactory localParamFactory = localSharedParams.getControl("inLevel");
      // The input level is stored under the typed key Params.DynamicsParams.inputGain rather than
      // a name string, so code that looks up input gain by key finds it.
      Property localProperty = localParamFactory.floatParam(new CurveParameter(arrayOfFloat1, " dB", 0, "Input", 0.0F));
      localChannel.addTypedProperty(Params.DynamicsParams.inputGain, localProperty);
      localChannel.addNamedProperty("fbk", localSharedParams.getControl("feedbackLevel").createFloatParam("Fbk lvl", 0.0F, 99.0F, 1.0F, false, " %", 0, 0.5F));
      // There are four choices, and both numeric fields of each ChoiceItem run 0 to 3 in list
      // order, matching the position of the label.
      localChannel.addNamedProperty("fbkHc", localSharedParams.getControl("feedbackHicut").floatParam(new AssistOption.FloatOption("Fbk HiCut", new ChoiceItem[] { new ChoiceItem("0 kHz", 0, 0), new ChoiceItem("0.1 kHz", 1, 1), new ChoiceItem("0.2 kHz", 2, 2), new ChoiceItem("0.4 kHz", 3, 3) })));
      localChannel.addNamedProperty("fbkLc", localSharedParams.getControl("feedbackLocut").floatParam(new AssistOption.FloatOption("Fbk LoCut", new ChoiceItem[] { new ChoiceItem("2 kHz", 0, 0), new ChoiceItem("4 kHz", 1, 1), new ChoiceItem("8 kHz", 2, 2), new ChoiceItem("33 kHz", 3, 3) })));
      localParamFactory = localSharedParams.getControl("feedbackInvert");
      localChannel.addNamedProperty("fbkInv", localParamFactory.createOnOffParam("Fbk Inv"));
      localChannel.addNamedProperty("dynModFbThr", localSharedParams.getControl("dynModFbThresh").createFloatParam("Dyn Mod Fb Thr", 1.0F, 9.0F, 1.0F, false, "", 0, 0.5F));
      localParamFactory = localSharedParams.getControl("delayTime");
      // The delay-time table climbs from 0 to 9999 ms with its top value repeated; displayMode is
      // set on this curve alone, before floatParam receives it.
      CurveParameter localCurve = new CurveParameter(new float[] { 0.0F, 237.0F, 475.0F, 712.0F, 950.0F, 2868.0F, 5245.0F, 7620.0F, 9999.0F, 9999.0F }, " ms", 0, "Time", 0.5F);
      localCurve.displayMode = 3;
      localChannel.addNamedProperty("t", localParamFactory.floatParam(localCurve));
      localParamFactory = localSharedParams.getControl("useGlobalTap");
      // Like the two gains, this is keyed by a typed key, EffectKeys.globalTap, instead of a name
      // string.
      localChannel.addTypedProperty(EffectKeys.globalTap, localParamFactory.createOnOffParam("Global tap"));
      localProperty = localSharedParams.getControl("outLevel").floatParam(new CurveParameter(arrayOfFloat1, " dB", 0, "Output", 0.0F));
      localChannel.addTypedProperty(Params.outputGain, localProperty);
      localChannel.addNamedProperty("mix", localSharedParams.getControl("mix").createFloatParam("Mix", 0.0F, 100.0F, 1.0F, false, " %", 0, 1.0F));
      // The channel is added before i advances, so child order matches channel index.
      localNode.addChild(localChannel, false);
      i += 1;
    }
    // Runs after the loop, so the node is attached with both channels already in it.
    addChildNode(localNode, EffectKeys.channels);
  }
  
  @Override
  public final String getLabel()
  {
    return "TC 2290";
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
  }
}
