package lorviDex.dynamics9;

import lorviDex.channel6.InputRouting;
import lorviDex.channel6.TypedFactoryChannel;
import lorviDex.patching.SourceSelector;
import lorviDex.data.DataAdapter;
import lorviDex.data.DelegatingAdapter;
import lorviDex.routing.ValueRange;
import lorviDex.routing.ValueCurve;
import lorviDex.binding7.RouteLinker;
import lorviDex.observe.Property;
import lorviDex.adapter.ChoiceProperty;
import lorviDex.strips.ChannelStrip;
import lorviDex.blocks.BlockFactory;
import lorviDex.sections.DefaultSection;

/**
 * Configuration settings for label.
 */
public final class LabelSection extends TypedFactoryChannel<InputRouting, ChannelStrip> {

  // default label text
  private final String labelText;

  /**
   * Constructor.
   */
  public LabelSection( final ChannelStrip owner, final String labelText ) {
    // The label text is the default name shown while the stored name is empty.
    super(owner);
    this.labelText = labelText;
  }

  public final InputRouting createLabelControls() {

    InputRouting result = new InputRouting();

    // name control
    Property<String> name =
      paramFactory.createString(
        factory.paths.mixingPath(0)+ "/Label/Name",
        "",
        new DefaultSection(),
        new BlockFactory(8)
      );
    // Tracked so that the name is stored with the rest of the state.
    automation.onRemoved(name);
    // The delegating adapter falls back to the label text whenever the stored name is empty.
    result.setPropertyValue(new DelegatingAdapter<String>(name, labelText));

    // color control
    Property<String> c =
      paramFactory.createString(
        factory.paths.mixingPath(0)+ "/Label/Color",
        "Blue");
    // Tracked like the name; it defaults to "Blue".
    automation.onRemoved(c);
    // The trailing empty string in the color list is also a selectable choice.
    result.setColor(
      new ChoiceProperty(
        c, colorNames, channelInput::colorParam
      )
    );

    // patch source range, only where slot 4 is available
    if(factory.hasSlot(4)) {

      // get the current routing source control
      Property<Integer> routingSource = paramFactory.createInt(factory.paths.patchSourcePath(), 0);
      // The patch source is stored as an integer that starts at 0.
      automation.onRemoved(routingSource);

      // range start and end; both are 0 unless the kind is 0
      int start = factory.spec.type == 0 ? (factory.index) : 0;
      // For kind 0 the range runs from the strip index up to 80*1024; every other kind gets 0 to
      // 0.
      int end = factory.spec.type == 0 ? 80*1024 : 0;

      // create routing values
      DataAdapter<Integer> rMin = DataAdapter.createNumber(
        null, null, start, null, new ValueRange.ValueRangeSource(channel, factory.node, 0)
      );
      DataAdapter<Integer> rMax = DataAdapter.createNumber(
        null, null, end, null, new ValueCurve.ValueCurveSource(channel, factory.node, 0)
      );
      // Min and max are added as a pair, so they form one range.
      result.setSource(rMin, rMax);

      // and create routing binding between source, min and max
      new RouteLinker(routingSource, rMax, rMin, SourceSelector.channelCodec);
    }

    // The range controls are present only where slot 4 is available.
    return result;
  }

  /**
   * Selectable label colors.
   */
  private static final String[] colorNames = new String[]{
    "Purple", "Pink", "Red", "Orange",
    "Yellow", "Blue", "SkyBlue", "Green", ""
  };
}
