package lorviDex.layouts;

import java.util.ArrayList;
import java.util.List;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.cells.InputCell;
import lorviDex.effect.EffectNode;
import lorviDex.fxlayout.EffectLayout;
import lorviDex.gauge.BarGauge;
import lorviDex.label2.TextLabel;
import lorviDex.layout8.FlexLayout;
import lorviDex.layout8.RowLayout;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.model2.FloatValue;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.ui3.Metrics;
import lorviDex.widget2.LayoutItem;

/**
 * Panel of a list chain module: one entry for each numeric value of the module, in a column, each
 * with the value's name and a gauge that follows the value.
 */
public class ListLayout extends EffectLayout
{
    /** The context the entries are made in. */
    protected final Context uiContext;
    private final List<Entry> entries = new ArrayList<>();

    public ListLayout(Context context)
    {
        super(context);
        this.uiContext = context;
    }

    /** Makes the entry shown for one value, under the given name. */
    public Entry createEntry(String listName)
    {
        return new Entry(uiContext, listName);
    }

    @Override
    public void bindEffect(EffectNode<?> effect, InputCell cell, int index, ConsoleBase<?> console)
    {
        // The entries of the module bound before are dropped first, with their listeners, so a
        // rebind never doubles them.
        clearEntries();
        if (effect != null) {
            for (Property<?> value : effect.getAdapters()) {
                // The type is checked once, at bind. A value that later stops being a number keeps
                // its entry, and show ignores it.
                if (!(value.getValue() instanceof Number))
                    continue;
                Entry entry = createEntry(value.getName());
                entry.bind(value);
                entries.add(entry);
                addWidget(entry);
            }
        }
        // The entries are already children when the generic binding runs.
        super.bindEffect(effect, cell, index, console);
    }

    @Override
    public void buildLayout(FlexLayout root)
    {
        for (Entry entry : entries)
            root.add(entry);
    }

    @Override
    public void dispose()
    {
        // Unbinding detaches each entry's listener from its property before the panel goes.
        clearEntries();
        super.dispose();
    }

    private void clearEntries()
    {
        for (Entry entry : entries) {
            entry.unbind();
            removeChild(entry);
        }
        entries.clear();
    }

    /**
     * One entry of the list: the name of a value and the gauge ({@link #createControl()}) that
     * shows it.
     */
    public static class Entry extends BaseWidget
    {
        /** The context the entry's widgets are made in. */
        protected final Context uiContext;
        private final TextLabel name;
        private final BarGauge gauge;
        private final FloatValue level = new FloatValue();
        /**
         * One listener object, kept in a field, so that removeListener gets the same object that
         * was added.
         */
        private final DataListener<Object> follower = (value, origin) -> show(value);
        private Property<?> source;

        public Entry(Context context, String listName)
        {
            super(context);
            this.uiContext = context;
            this.name = new TextLabel(context, listName);
            // Called from the constructor, so an override runs before the subclass's own fields
            // are set.
            this.gauge = createControl();
            // The gauge follows level, and show writes only to level.
            gauge.addListener(level);
            addChild(name);
            addChild(gauge);
        }

        /** The gauge the value is shown on. */
        public BarGauge createControl()
        {
            return new BarGauge(uiContext);
        }

        /** Shows the given value and follows its changes. */
        @SuppressWarnings({"unchecked", "rawtypes"})
        public final void bind(Property<?> value)
        {
            // An entry follows at most one property; a rebind detaches the old one first.
            unbind();
            source = value;
            ((Property) value).addListener(follower);
            // The current value shows at once, without waiting for the first change.
            show(value.getValue());
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        public final void unbind()
        {
            if (source != null)
                ((Property) source).removeListener(follower);
            source = null;
        }

        private void show(Object value)
        {
            // Values that are not numbers are ignored, and the gauge keeps its last level.
            if (value instanceof Number)
                level.setValue(((Number) value).floatValue());
        }

        @Override
        public LayoutItem createLayout()
        {
            RowLayout row = new RowLayout(0, Metrics.DEFAULT);
            row.add(name);
            row.add(gauge);
            return row.build();
        }
    }
}
