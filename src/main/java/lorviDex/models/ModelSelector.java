package lorviDex.models;

import lorviDex.adapter.ChoiceProperty;
import lorviDex.change.ChangeListener;
import lorviDex.choice.Choices;
import lorviDex.observe.Property;

/**
 * Picks the model (or mode) of a processing block from a parameter the console stores as the
 * model's name, e.g. "COMP": the selector works with the position of that name in the list of
 * model names, so the order of the names, the model choices and the models built for them must
 * match.
 */
public class ModelSelector extends ChoiceProperty {

	public ModelSelector(Property<String> source, String[] modelNames, ChangeListener choices) {
		super(source, modelNames, choices);
	}

	public ModelSelector(Property<String> source, String[] modelNames, Choices choices) {
		super(source, modelNames, choices);
	}
}
