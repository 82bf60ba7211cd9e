package lorviDex.dynamics9;

import lorviDex.choice.ChoiceOption;
import lorviDex.filter4.FilterStage;
import lorviDex.node.Node2;
import lorviDex.section.RangeProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Class that describes the choice filter slots of the channel strip mode.
 */
public final class SelfEqOptions extends FilterStage {

  /**
   * Create filter options.
   */
  public SelfEqOptions( final RangeProvider drawer ) {
    super(drawer);
  }

  @Override
  public final ChoiceOption<Node2>[] getFilterSlots() {
    List<ChoiceOption<Node2>> result = new ArrayList<ChoiceOption<Node2>>();
    // The slot values 0 and 1 are the choice values of the pre and post EQ.
    result.add(ChoiceOption.of(new Node2.Label("Self Pre EQ"), 0));
    result.add(ChoiceOption.of(new Node2.Label("Self Post EQ"), 1));
    // Passing a zero-length array makes toArray allocate one of the right size.
    return result.toArray(new ChoiceOption[0]);
  }
}
