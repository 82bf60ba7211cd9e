/*
 * Describes a group of observable settings: a count, a scale, an enabled flag and per-item enabled
 * states, plus weighted items and labels built for a given console.
 */
package lorviDex.group;

import lorviDex.choice.ChoiceOption;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.model2.PeakValue;
import lorviDex.observe.Property;

public interface Settings
{
	Property<Integer> getCount();

	Property<Float> getScale();

	Property<Boolean> getEnabled();

	Property<Boolean>[] getEnabledStates();

	ChoiceOption<String>[] getLabelsFor(ConsoleBase<?> console);

	PeakValue getShade();

	SettingItem[] getOptions();

	interface SettingItem
	{
		Property<Float> getWeight();

		Property<Boolean> getEnabled();
	}
}
