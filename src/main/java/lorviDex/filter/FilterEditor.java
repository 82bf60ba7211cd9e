/*
 * Edits a sidechain source's key filter. It shows a meter on the first filter section's frequency,
 * a filter-type selector, a signal-source selector and a signal-tap selector, plus a More button
 * that opens a KeyFilterPanel. bindFilter stores the sidechain and channel, wires the widgets, and
 * registers this editor as a listener on the source property. From then on, dataChanged shows the
 * tap selector only while that value is non-zero. onRelease detaches the listener, and
 * createLayout stacks three rows beside the send picker.
 */
package lorviDex.filter;

import lorviDex.base.BaseWidget;
import lorviDex.base.Grouper;
import lorviDex.channel6.SidechainSource;
import lorviDex.channels.KeyFilterPanel;
import lorviDex.app.Context;
import lorviDex.section.SectionNode;
import lorviDex.labels.LabelWidget;
import lorviDex.widget2.LayoutItem;
import lorviDex.layout8.FlexLayout;
import lorviDex.layout8.LinearLayout;
import lorviDex.layout8.PaddedItem;
import lorviDex.layout8.RowLayout;
import lorviDex.layout8.SplitLayout;
import lorviDex.meter.ValueMeter;
import lorviDex.channel5.Channel;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.selector.DefaultSelector;
import lorviDex.selector.SignalSourceSelector;
import lorviDex.ui3.ClickListener;
import lorviDex.ui3.Metrics;
import lorviDex.widget3.Button;

public final class FilterEditor extends BaseWidget implements DataListener, ClickListener {
    private final ValueMeter meter = new ValueMeter(context);
    private final DefaultSelector filterType = new DefaultSelector(context, "Filter type");
    private final SignalSourceSelector signalSource = new SignalSourceSelector(context, "Signal source");
    private final DefaultSelector signalTap = new DefaultSelector(context, "Signal tap");
    private final Button moreToggle = new Button(context, "More", 0);
    private final LabelWidget sendPicker = new LabelWidget(context);

    /**
     * Set by bindFilter and read by onClick when the More panel opens.
     */
    private SidechainSource filterDevice;
    /**
     * The property this editor listens to. Keeping it lets a rebind or release remove the listener
     * from the same property it was added to.
     */
    private Property<Integer> levelRef;
    /**
     * The channel from the last bindFilter, passed on to the KeyFilterPanel.
     */
    private Channel sourceRef;

    public FilterEditor(Context context) {
        super(context);

        addWidget(sendPicker);
        addWidget(moreToggle);

        addWidget(meter);
        addWidget(filterType);

        addWidget(signalTap);
        addWidget(signalSource);

        // The editor handles the More button's clicks itself, through onClick.
        moreToggle.onClickListener = this;
    }

    public void bindFilter(SidechainSource chain, Channel source) {
        // A null chain hides the whole editor. The earlier bindings and listener are left in
        // place.
        if (chain == null) {
            setVisible(false);
            return;
        }

        filterDevice = chain;
        sourceRef = source;

        // use the first filter section
        SectionNode[] filters = chain.getFilterChain().getSections();
        // Only section 0 is shown. With no sections, the meter, filter type and More button are
        // hidden, while source and tap remain.
        if (filters.length > 0) {
            SectionNode filter = filters[0];
            meter.bindLabeled(filter.getFrequency(), "Key Freq");
            filterType.setSelection(filter.getFilterType());

            meter.setVisible(true);
            filterType.setVisible(true);
            moreToggle.setVisible(true);
        } else {
            meter.setVisible(false);
            filterType.setVisible(false);
            moreToggle.setVisible(false);
        }

        signalTap.setSelection(chain.getTap());
        // The old listener is removed before the new one is added. This keeps repeated binds from
        // leaving the editor registered on several source properties.
        if (levelRef != null) {
            levelRef.removeListener(this);
        }
        levelRef = chain.getSource();
        levelRef.addListener(this);
        signalSource.setSelectionWithOptions(levelRef, chain.getFilterSlots());
        // Applies tap visibility for the current source value right away, without waiting for a
        // change.
        setActive(levelRef.getValue());
        setVisible(true);
    }

    @Override
    public void onRelease() {
        super.onRelease();
        // levelRef is cleared so a second release does not remove the listener again.
        if (levelRef != null) {
            levelRef.removeListener(this);
            levelRef = null;
        }
    }

    @Override
    public LayoutItem createLayout() {
        LinearLayout filterLayout;
        (filterLayout = new RowLayout(4, Metrics.spacing)).crossSizeMode = 2;
        {
            LinearLayout topRow;

            (topRow = new FlexLayout(0, Metrics.spacing)).crossSizeMode = 2;
            topRow.addChild(filterType);
            topRow.addChild(moreToggle);
            // Rows are stacked top to bottom: filter type with More, then the meter, then source
            // with tap.
            filterLayout.addChild(topRow.build());
        }

        {
            LinearLayout meterGrp;
            (meterGrp = new FlexLayout(0, Metrics.spacing)).crossSizeMode = 2;
            meterGrp.addChild(meter);
            filterLayout.addChild(meterGrp.build());
        }
        {
            LinearLayout sourceLayout;
            (sourceLayout = new FlexLayout(0, Metrics.spacing)).crossSizeMode = 2;
            sourceLayout.addChild(signalSource);
            sourceLayout.addChild(signalTap);
            filterLayout.addChild(sourceLayout.build());
        }

        // The stacked rows are padded and then paired with the send picker in a SplitLayout.
        return new SplitLayout(new PaddedItem(filterLayout.build()).build(), sendPicker).build();
    }

    @Override
    public void onClick(int id) {
        // Each click builds a new Grouper and KeyFilterPanel. The panel gets the grouper's console
        // plus the channel and sidechain from the last bindFilter.
        Grouper grouper = new Grouper(context);
        KeyFilterPanel panel = new KeyFilterPanel(context, grouper.console);
        panel.bindSource(sourceRef, filterDevice);

        panel.buildMenu();
    }

    private void setActive(Integer mode) {
        // Mode 0 hides the tap selector and any other value shows it. A null value would throw on
        // unboxing.
        signalTap.setVisible(mode != 0);
    }

    @Override
    public void dataChanged(Object newValue, Object origin) {
        // Visibility follows the new value passed to the listener.
        setActive((Integer) newValue);
    }
}
