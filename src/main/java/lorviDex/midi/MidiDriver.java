package lorviDex.midi;

import lorviDex.choice.ChoiceItem;
import lorviDex.driver.CommandEncoder;
import lorviDex.driver.ForwardingSink;
import lorviDex.driverutil.EntryList;

/**
 * The midi driver of the platform. It offers the ways midi can be reached (the first choice, index
 * 0, turns midi off) and opens the one selected.
 */
public interface MidiDriver {
	/** The driver choices as shown in the settings; index 0 is "off". */
	ChoiceItem[] getChoices();

	/** Switches to the driver of that choice index. */
	void select(int index);

	/** The input slots the selected driver found, one per device that sends; empty while off. */
	EntryList<ForwardingSink> inputs();

	/** The output slots the selected driver found, one per device that receives; empty while off. */
	EntryList<CommandEncoder<?>> outputs();
}
