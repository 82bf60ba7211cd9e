/*
 * Sets up an analyzer handle's console properties. These are a 120-value band level array, a
 * source pair (rtasrc and $src) joined by SourceOption, and a tap point chosen from eight named
 * positions. Sources are numbered as RoutingIndexMapper numbers routing indices: 0 is Off, and
 * channels count from 1 across the input, aux, mix, main and matrix buses. onValueChanged converts
 * a channel index into this numbering before storing it.
 */
package lorviDex.rta2;

import lorviDex.binding3.AbstractBinding;
import lorviDex.bindings.DataFactory;
import lorviDex.routing.BusRouteConfig;
import lorviDex.choice.AssistOption;
import lorviDex.choice.ChoiceItem;
import lorviDex.util.ArrayBuilder;
import lorviDex.analyzer.RtaHandle;
import lorviDex.data.DataAdapter;
import lorviDex.items.ListItem;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;
import lorviDex.adapter.ChoiceProperty;
import lorviDex.consoles.RoutingBase;
import lorviDex.choice.Choices;

import java.util.ArrayList;
import java.util.List;

public final class RtaSourceControl extends RtaHandle {

  private final List<BusRouteConfig> sources = new ArrayList<>();


  public RtaSourceControl(RoutingBase routingBase) {

    var dispatcher = routingBase.getConnection();

    this.bandLevels = DataAdapter.ofValue(
        new float[120]
    );

    var rtaSrc = routingBase.metering
        .createInt("cfg.rta.rtasrc", 0);

    // Each created property is passed to the connection's onRemoved, as are $src and rtatap below.
    dispatcher.onRemoved(rtaSrc);

    var $src = routingBase.metering
        .createInt("cfg.rta.$src", 0);

    dispatcher.onRemoved($src);

    this.attach(new SourceOption(routingBase, rtaSrc, $src));

    var rtaTap = routingBase.metering
        .createString(
            "cfg.rta.rtatap",
            "PREEQ",
            new ListItem[0]
        );

    dispatcher.onRemoved(rtaTap);

    // The tap names are the allowed values of the rtatap string, which defaults to PREEQ.
    var options = new ChoiceProperty(
        rtaTap,
        new String[]{"IN", "OUT", "PREEQ", "POSTEQ", "GATEK", "DYNK", "DYNXO", "SEND"},
        (Choices) null
    );

    this.prePostValue = new DataFactory(
        options,
        3,
        2
    );

    this.sources.add(routingBase.model.inputBus);

    this.sources.add(routingBase.model.auxBus);

    this.sources.add(routingBase.model.mixBus);

    this.sources.add(routingBase.model.mainBus);

    this.sources.add(routingBase.model.matrixBus);
  }


  @Override
  public final void onValueChanged(
      int selection,
      ConsoleBase<?> host) {

    var sourceIndex = this.sourceIndexOf(
        selection,
        host
    );

    this.selection.setValue(sourceIndex, this);
  }


  // Position of the channel across the source buses in order, counting from 1 (0 is "Off")
  private int sourceIndexOf(
      int channelIndex,
      ConsoleBase<?> host) {

    // A channel whose bus is missing or not among the sources gets 1 plus the sum of all source
    // counts. In the normal case, channel 34 on an aux bus at offset 32, after 32 inputs, gives 1
    // + 32 + 2 = 35.
    var targetRoute = host.model.findBus(channelIndex);

    var routingIndex = 1;

    for (var route : this.sources) {
      if (route == targetRoute) {
        routingIndex += channelIndex - route.offset;

        break;
      }

      routingIndex += route.count;
    }

    return routingIndex;
  }


  final class SourceOption extends AbstractBinding {

    final Property<Integer> selectedIndex;

    private final ConsoleBase<?> host;


    public SourceOption(
        ConsoleBase<?> host,
        Property<Integer> source,
        Property<Integer> selectedIndex) {

      super(source);

      this.selectedIndex = selectedIndex;

      this.host = host;
    }


    @Override
    public final Choices getValueType() {

      // Only the first getTotalWidth() minus dcaBus.size() channels become choices, so the last
      // channels, as many as the DCA bus holds, are left out. The extra slot holds Off.
      var cellCount = this.host.model.getTotalWidth()
          - this.host.model.dcaBus.size();

      var choices = new ArrayBuilder<ChoiceItem>(
          ChoiceItem.class,
          cellCount + 1
      );

      var itemId = 0;

      choices.add(
          new ChoiceItem(
              "Off",
              itemId++,
              0
          )
      );

      for (var i = 0; i < cellCount; i++) {
        // Item ids run 1, 2, 3… in list order, while each value is the channel's number from
        // sourceIndexOf.
        choices.add(
            new ChoiceItem(
                this.host.channels[i]
                    .toString(),

                itemId++,

                RtaSourceControl.this
                    .sourceIndexOf(
                        i,
                        this.host
                    )
            )
        );
      }

      return new AssistOption(
          "Source",
          (ChoiceItem[]) choices.items
      );
    }


    @Override
    public final void attach() {

      super.attach();

      // Listening to selectedIndex as well lets changes to $src reach this binding, because
      // getValue reads that property.
      this.selectedIndex.addListener(this);
    }


    @Override
    public final void detach() {

      super.detach();

      this.selectedIndex.removeListener(this);
    }


    @Override
    public final Object getValue() {

      // Reads come from $src while setValue writes to rtasrc, so the displayed choice follows
      // $src.
      return this.selectedIndex.getValue();
    }


    @Override
    public final void setValue(
        Object oldValue,
        Object newValue) {

      this.source.setValue(
          (Integer) oldValue,
          newValue
      );
    }

  }

}
