/*
 * Builds the label and input-patch section of a channel. Name and color controls sit under the
 * channel root path's Label branch, and with slot 12 an InPatch source selector and two input
 * banks are added. For each bank, RouteLinker ties a raw Source integer, through the channel
 * codec, to derived source and group adapters. Bank 0 becomes the main source of the LabelGroup.
 * Bank 1 becomes route slot B plus an alt container.
 */
package lorviDex.channel28;

import lorviDex.binding7.RouteLinker;
import lorviDex.binding7.RouteSlot;
import lorviDex.channel27.ChannelNode;
import lorviDex.channel6.InputRouting;
import lorviDex.channel6.Params;
import lorviDex.channel6.TypedFactoryChannel;
import lorviDex.adapter.ChoiceProperty;
import lorviDex.blocks.BlockFactory;
import lorviDex.sections.DefaultSection;
import lorviDex.items.ListItem;
import lorviDex.routing.ValueCurve;
import lorviDex.routing.ValueRange;
import lorviDex.data.AdapterFactory;
import lorviDex.data.DataAdapter;
import lorviDex.data.DelegatingAdapter;
import lorviDex.datamodel.ContainerNode;
import lorviDex.observe.Property;
import lorviDex.paths3.MixingPaths;
import lorviDex.params.Param;
import lorviDex.patching.SourceSelector;

public final class LabelBuilder extends TypedFactoryChannel<InputRouting, ChannelNode> {
  private final String name;

  /**
   * Choice list for Label/Color; the default Blue is the sixth entry.
   */
  private static final String[] COLORS = {"Purple", "Pink", "Red", "Orange", "Yellow", "Blue", "SkyBlue", "Green",
      "LtGreen", "White", "OFF"};

  public LabelBuilder(ChannelNode channel, String name) {
    super(channel);
    this.name = name;
  }

  public final InputRouting build() {
    LabelGroup labels = new LabelGroup();
    AdapterFactory adapters = this.paramFactory;
    MixingPaths paths = ((ChannelNode) factory).channelDef;
    Property nameProp = adapters.createString(paths.rootPath(0) + "/Label/Name", "", new DefaultSection(),
        new BlockFactory(8));
    this.automation.onRemoved(nameProp);
    // The name is shown through a DelegatingAdapter that also holds the text given to the
    // constructor, which ChannelNode takes from describe().
    labels.setPropertyValue(new DelegatingAdapter<String>(nameProp, name));

    adapters = this.paramFactory;
    paths = ((ChannelNode) factory).channelDef;
    Property colorProp = adapters.createString(paths.rootPath(0) + "/Label/Color", "Blue", new ListItem[0]);
    this.automation.onRemoved(colorProp);
    // colorParam is passed as a method reference, not evaluated here.
    labels.setColor(new ChoiceProperty(colorProp, COLORS, channelInput::colorParam));

    // Without slot 12 the section has only name and color, and LabelGroup then builds no routes.
    if (factory.hasSlot(12)) {
      adapters = this.paramFactory;
      paths = ((ChannelNode) factory).channelDef;
      Property<Integer> sourceSelect = adapters.createIntWith(paths.rootPath(0) + "/InPatch/Select", 0,
          channelInput.getParam("chSrcSel"));
      this.automation.onRemoved(sourceSelect);
      labels.setSourceSelect(sourceSelect);

      for (int i = 0; i < 2; i++) {
        adapters = this.paramFactory;
        paths = ((ChannelNode) factory).channelDef;
        Property rawSourceProp = adapters.createInt(paths.rootPath(0) + "/InPatch/Bank," + i + "/Source", 0);
        this.automation.onRemoved(rawSourceProp);
        // These adapters have no path of their own; their values come from range and curve sources
        // for bank i, and RouteLinker keeps them in step with the raw value.
        DataAdapter sourceProp = DataAdapter.createNumber(null, null, Integer.valueOf(0), null,
            new ValueRange.ValueRangeSource(this.channel, ((ChannelNode) factory).node, i));
        DataAdapter groupProp = DataAdapter.createNumber(null, null, Integer.valueOf(0), null,
            new ValueCurve.ValueCurveSource(this.channel, ((ChannelNode) factory).node, i));
        new RouteLinker(rawSourceProp, groupProp, sourceProp, SourceSelector.channelCodec);
        // Bank 0 feeds the main source; bank 1 is kept separately as route slot B.
        if (i == 0) {
          labels.setSource(sourceProp, groupProp);
        } else {
          RouteSlot labelGroup = new RouteSlot(sourceProp, groupProp, "B");
          // buildRoutes appends this slot after route A.
          labels.labels = labelGroup;
          ContainerNode labelsAlt;
          (labelsAlt = new ContainerNode("alt")).addTypedProperty(Params.NameParams.source, labelGroup.getStart())
                                                .layout().horizontal().fixedSize().size = 14;
          // The group control shares the row with the source control: fixed width 30, with size 14
          // like the source.
          Param group;
          (group = labelsAlt.addTypedProperty(Params.NameParams.group, labelGroup.getEnd())).label = "Signal groups";
          Param saveGroup;
          (saveGroup = group.layout().horizontal().fixedSize()).width = 30;
          saveGroup.size = 14;
          labels.addChild(labelsAlt, false);
        }
      }
    }

    return labels;
  }
}
