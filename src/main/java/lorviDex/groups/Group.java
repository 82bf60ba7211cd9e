package lorviDex.groups;

import lorviDex.util.KeyedList;

/**
 * One group of a picker: the items listed under one name, in the order they were added.
 */
public class Group<T> extends KeyedList<T> {

    public Group(String name) {
        super(name);
    }

    @Override
    public String toString() {
        // The group shows as its key, which is the text a picker lists.
        return key;
    }
}
