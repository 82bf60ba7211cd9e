/*
 * Represents one output slot. Its start property holds a 1-based input number and its end property
 * holds a group choice, and together they pick a Track from the shared route RowSet. The chosen
 * Track is published in selectedRoute. Both properties are registered with the dispatcher and have
 * this object as a listener. Any change from either one reruns the lookup and passes along the
 * change's origin.
 */
package lorviDex.channel14;

import lorviDex.adapter.ChoiceProperty;
import lorviDex.choice.Choices;
import lorviDex.items.ListItem;
import lorviDex.binding7.Bounds;
import lorviDex.binding7.Row;
import lorviDex.binding7.RowSet;
import lorviDex.binding7.Track;
import lorviDex.consoles.RoutingBase;
import lorviDex.data.DataAdapter;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.format.Formatter2;
import lorviDex.model2.PeakValue;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;

public final class OutputChannel extends Bounds implements DataListener {

    private final RowSet<Track> routeTree;

    public final static class OutputGroupChoice extends ChoiceProperty {
        private static String[] labels = {"OFF", "LCL", "AUX", "AES", "A", "B", "C", "SC", "USB", "CRD", "MOD", "PLAY", "OSC", "BUS", "MAIN", "MTX", "USR", "SEND", "MON" };

        public OutputGroupChoice(Property<String> property) {
            super(property, labels, (Choices) null);
        }
    }

    /**
     * Holds the resolved Track, or null when the input number falls outside the chosen row.
     */
    public final Property<Track> selectedRoute = DataAdapter.ofValue((Track) null);

    public OutputChannel(RoutingBase config, RowSet<Track> routeTree, String deviceId, String baseName, int channelIndex)
    {
        super(channelIndex + 1);
        this.routeTree = routeTree;
        this.label = baseName + " " + Formatter2.padTwo(channelIndex + 1);
        this.pipeline = new PeakValue();

        Dispatcher dispatcher = config.getConnection();

        // For deviceId "AUX" and channelIndex 4 this gives "io.out.AUX.5", so the input number
        // lives at "io.out.AUX.5.in" and the group at "io.out.AUX.5.grp".
        String busIdPrefix = "io.out." + deviceId + '.' + (channelIndex + 1);

        Property<String> group = config.metering.createString(busIdPrefix + ".grp", "OFF", new ListItem[0]);
        dispatcher.register(group);

        Property<Integer> ln = config.metering.createInt(busIdPrefix + ".in", 0);
        dispatcher.register(ln);
        setStart(ln);

        OutputGroupChoice _choice = new OutputGroupChoice(group);
        setEnd(_choice);
        _choice.addListener((DataListener) this);
        ln.addListener((DataListener) this);
        // Runs once, after start, end and both listeners are in place, so selectedRoute matches
        // the initial values before any change arrives.
        updateSelection(null);
    }

    private void updateSelection(Object id)
    {
        // The group choice's value picks the row, and the start value is 1-based. A start of 3
        // selects cell index 2, while 0 or a number past the row's size takes the null branch.
        Row<Track> row = routeTree.getRow((Integer) getEnd().getValue());
        int index = (Integer) getStart().getValue() - 1;

        if (index >= 0 && index < row.cells.size())
        {
            Track tr = row.cells.get(index);

            // Compares by identity and skips the set when the same Track is already selected.
            if (selectedRoute.getValue() != tr)
                selectedRoute.setValue(tr, id);
        }
        else
            selectedRoute.setValue(null, id);
    }

    @Override
    public final void dataChanged(Object newValue, Object origin)
    {
        Integer ln = (Integer) newValue;
        updateSelection(origin);
    }
}
