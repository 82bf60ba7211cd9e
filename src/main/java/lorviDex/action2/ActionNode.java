package lorviDex.action2;

import lorviDex.devson.DevsonObject;
import lorviDex.util.Functions;
import lorviDex.layer.Markers.Scaled;
import lorviDex.settings4.BaseSetting;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Stack;

/**
 *Command group
 */
public final class ActionNode extends BaseSetting<Object> {
    @Scaled
    public int channel = 0;

    public Object value;

    //action nodes
    public List<ActionNode> items;
    public boolean sort = false;
    public boolean sortNumeric = false;//use sort key instead
    public int order;
    public Functions.Function2<Boolean, DevsonObject> visibilityCondition = null;
    /** Shows the node's widget only while this holds for the current settings; null shows it always. */
    public Functions.Function2<Boolean, DevsonObject> condition = null;
    /** The child nodes; the same list as {@link #items}. */
    public final List<ActionNode> children;
    /** Display name of the node, set with its title. */
    public String label;
    /** Kind of entry; 1 marks a direct view entry whose value names the view. */
    public int type;
    /** Kind of editor widget shown for the node's value (e.g. 4 for a choice list of devices). */
    public int widget;

    /**
     * Constructor
     */
    public ActionNode() {
        items = new ArrayList<>();
        children = items;
    }

    public static ActionNode create(String title) {
        ActionNode node = new ActionNode();
        node.title = title;
        node.label = title;
        return node;
    }

    public static ActionNode createKeyed(String title, String uniqueKey) {
        ActionNode node = new ActionNode();
        node.title = title;
        node.label = title;
        // Keyed nodes get flags 3 along with their unique key.
        node.flags = 3;
        node.key = uniqueKey;
        return node;
    }

    /**
     * Find leaf location from invoke parameters
     * @param invoke    invoke parameters
     * @return  child indices, deepest first
     */
    public final Stack<Integer> findPath(DevsonObject invoke) {
        Stack<Integer> path = new Stack<>();
        matchPath(invoke, path);
        return path;
    }

    /**
     * Get rid of foreign channels
     * @param channelsAccept    allowed channels
     */
    public final void filterChildren(@Scaled int[] channelsAccept) {
        // The list is copied before it is cleared, so the loop can rebuild items in place.
        List<ActionNode> buf = new ArrayList<>(items);

        items.clear();

        for (ActionNode item : buf) {
            item.filterChildren(channelsAccept);

            // Nodes left with no children and no value are dropped.
            if (!item.items.isEmpty()||item.value!=null) {

                for(int i: channelsAccept) {
                    // Accepting channel 0, or a node on channel 0, keeps the node whatever the
                    // other channels are.
                    if(i == 0 || item.channel == 0 || item.channel == i) {
                        items.add(item);
                        break;
                    }

                }
            }
        }
    }

    /**
     * Find item with a value
     * @param match search value
     * @return match or null
     */
    public final ActionNode findChild(Integer match) {
        for (ActionNode i : items) {
            if (Objects.equals(i.value, match)){
                return i;
            }
        }
        return null;
    }

    /**
     *sort items by numeric or alpha
     */
    public final void sort() {
        if(!sort) {
            return;
        }

        if(sortNumeric) {
            // Ordering by subtraction assumes the order values are far enough from the integer
            // limits not to overflow.
            Collections.sort(items, (m1,m2) -> m1.order - m2.order);
        }
        else {
            Collections.sort(items, (m1,m2) -> m1.title.compareTo(m2.title));
        }
    }

    /**
     * Fluent Constructor
     *  @param label display name
     * @return this
     */
    public final ActionNode withLabel(String label) {
        super.setGroup(label);
        return this;
    }

    /**
     * Fluent Constructor
     *  @param item    child item
     * @return this
     */
    public final ActionNode withProvider(ActionNode item) {
        this.items.add(item);
        return this;
    }

    /**
     * Recursive find child items
     * @param invoke parameter fingerprint
     * @param match   found items
     * @return  found match
     */
    private boolean matchPath(DevsonObject invoke, List<Integer> match) {
        // A node without a key can never match, which ends recursion at leaves.
        if(key==null) {
            return false;
        }

        Object param = invoke.getAs(key, null, Object.class);

        // A Long parameter is narrowed to int so that it can equal Integer node values.
        if(param instanceof Long) {
            param = (int)(long)(Long)param;
        }

        int matchIndex;
        boolean longMatch;
        // A value match is tried first, and only without one are children sharing this key
        // searched.
        if(longMatch = (matchIndex = indexOfValue(param)) >=0) {
            if (items.get(matchIndex).matchPath(invoke, match)) {
                // Indices are pushed after recursion returns, so the deepest index is added first.
                match.add(matchIndex);
                return true;
            }
        } else {
            for(int j = 0; j< items.size(); j++) {
                ActionNode child = items.get(j);
                if(!key.equals(child.key)) {
                    continue;
                }

                if (child.matchPath(invoke, match)) {
                    match.add(j);
                    return true;
                }
            }
        }

        // A child matched by value counts as the match even when its own subtree did not match.
        if(longMatch) {
            match.add(matchIndex);
            return true;
        }

        return false;
    }

    private int indexOfValue(Object param) {
        for(int i = 0; i < items.size(); i++) {
            ActionNode item = items.get(i);

            if (param != null && param.equals(item.value)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Fluent: adds a child node.
     * @param child child node
     * @return this
     */
    public final ActionNode addChild(ActionNode child) {
        this.items.add(child);
        return this;
    }

    /** Fluent: sets the settings key this node's children are matched on. */
    public final ActionNode setKey(String key) {
        this.key = key;
        return this;
    }

    /** Fluent: sets the value stored under the parent's key when this node is chosen. */
    public final ActionNode setValue(Object value) {
        this.value = value;
        return this;
    }

    /** Fluent: sets the sort order used when the parent sorts numerically. */
    public final ActionNode seq(int order) {
        this.order = order;
        return this;
    }

    /** Fluent: sets the channel this node belongs to (0 for every channel). */
    public final ActionNode setChannel(@Scaled int channel) {
        this.channel = channel;
        return this;
    }

    /** Fluent: sorts the children by title when the tree is sorted. */
    public final ActionNode setSorted(boolean sorted) {
        this.sort = sorted;
        return this;
    }

    /** Sorts the children of this node and of every node below it. */
    public final void sortChildren() {
        sort();
        for (ActionNode item : items) {
            item.sortChildren();
        }
    }

    @Override
    public final BaseSetting setGroup(String group) {
        super.setGroup(group);
        return this;
    }
}
