/*
 * Keeps a caller-supplied array filled with mapped elements of an observable list. The constructor
 * registers as a listener, then maps indexes 0 to size minus 1, so the array must be at least as
 * long as the list. Insert and set events remap only the slot at the event's index. A removal
 * stores mapper(null) there without shifting later slots.
 */
package lorviDex.mapping;

import lorviDex.util.Functions;
import lorviDex.observable.ObservableList;
import lorviDex.observe.ListListener;

public final class MappedArray<T, S> implements ListListener<S> {
    final T[] values;
    final ObservableList<S> source;
    final Functions.Function2<T, S> mapper;

    public MappedArray(ObservableList<S> source, T[] values, Functions.Function2<T, S> mapper) {
        this.values = values;
        this.source = source;
        this.mapper = mapper;

        source.addListener(this);

        for (int i = 0; i < source.size(); i++) {
            values[i] = mapper.get(source.get(i));
        }
    }

    @Override
    public final void onInserted(S value, lorviDex.observe.ObservableList<S> list, int index, int end) {
        values[index] = mapper.get(value);
    }
    @Override
    public final void onSet(S old, S value, lorviDex.observe.ObservableList<S> list, int index, int end) {
        values[index] = mapper.get(value);
    }
    @Override
    public final void onEvent(Object value, ObservableList list, int index) {
    }
    @Override
    public final void onRemoved(S value, lorviDex.observe.ObservableList<S> list, int index, int end) {
        // The mapper must accept null, since its result fills the removed slot.
        values[index] = mapper.get(null);
    }
}
