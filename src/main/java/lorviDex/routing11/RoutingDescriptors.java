/*
 * Lists the choices a routing filter can take its source from.
 */
package lorviDex.routing11;

import lorviDex.channel5.Channel;
import lorviDex.dynamics12.FilterItemParser;
import lorviDex.section.RangeProvider;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.choice.ChoiceOption;
import lorviDex.node.Node2;

public final class RoutingDescriptors extends FilterItemParser {

  RoutingDescriptors(RangeProvider key, int index, ConsoleBase<?> console) {
    super(key, index, console);
  }

  @Override public final ChoiceOption<Node2>[] getFilterSlots() {
    // One slot for the channel plus one per input bus and bus route, so 6 inputs and 4 bus routes
    // give 11; the two loops below must yield exactly those counts.
    ChoiceOption<Node2>[] options = new ChoiceOption[
        1 + console.model.inputBus.count + console.model.busRoutes.count
    ];
    int iter = 0;
    // the channel itself first, then the inputs, then the buses
    options[iter++] = ChoiceOption.of(console.channels[channel]);
    for (Channel channel : console.createPresenter(console.model.inputBus)) {
      options[iter++] = ChoiceOption.of(channel);
    }
    for (Channel channel : console.createPresenter(console.model.busRoutes)) {
      options[iter++] = ChoiceOption.of(channel);
    }
    return options;
  }

}
