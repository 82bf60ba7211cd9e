package lorviDex.lists;

import lorviDex.observable.ObservableList;

/**
 * An observable list kept in an array, that tells its listeners about every insertion, removal
 * and replacement; the list of a view's rows, e.g. the peers found on the network.
 */
public class ArrayObservableList<T> extends ObservableList<T> {

    /**
     * Neither constructor adds behaviour. Listener notification comes from ObservableList.
     */
    public ArrayObservableList() {
    }

    public ArrayObservableList(int capacity) {
        super(capacity);
    }
}
