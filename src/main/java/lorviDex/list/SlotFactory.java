/*
 * Turns a choice option into the Item that the slot with the given index shows.
 */
package lorviDex.list;

import lorviDex.choice.ChoiceOption;
import lorviDex.routing3.NodeFactory;
import lorviDex.widgets.Widget;

public interface SlotFactory<T extends Widget> {
    Item<T> load(NodeFactory nodeFactory, ChoiceOption<String> item, int slotIndex);
}
