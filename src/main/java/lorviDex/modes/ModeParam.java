package lorviDex.modes;

import lorviDex.choice.Choices;
import lorviDex.convert.ConverterRegistry;
import lorviDex.data.RefreshingNumberAdapter;
import lorviDex.dispatch2.Dispatcher;

/**
 * The mode of a processor as an integer parameter of the console, shown with the given mode
 * choices.
 */
public class ModeParam extends RefreshingNumberAdapter<Integer> {

    public ModeParam(Dispatcher dispatcher, String name, Integer initialValue, Choices modes) {
        // Values convert as integers, and the mode choices give each value its shown label.
        super(dispatcher, name, initialValue, ConverterRegistry.INTEGER, modes);
    }
}
