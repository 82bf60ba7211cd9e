/*
 * Integer-valued refreshing number adapter that always converts through ConverterRegistry.INTEGER;
 * the two constructors differ only in their last argument, one attaching a ChangeListener and the
 * other a Choices set.
 */
package lorviDex.params7;

import lorviDex.choice.Choices;
import lorviDex.convert.ConverterRegistry;
import lorviDex.data.RefreshingNumberAdapter;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.change.ChangeListener;

public final class IntParameter extends RefreshingNumberAdapter<Integer> {
    public IntParameter(Dispatcher dispatcher, String name, Integer initialValue, ChangeListener listener) {
        super(dispatcher, name, initialValue, ConverterRegistry.INTEGER, listener);
    }

    public IntParameter(Dispatcher dispatcher, String name, Integer initialValue, Choices choices) {
        super(dispatcher, name, initialValue, ConverterRegistry.INTEGER, choices);
    }
}
