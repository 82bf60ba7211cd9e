/*
 * Shows an effect's sidechain: up to two filter sections as knob slots, an on/off button for the
 * filter chain, a More button and a source selector, with a title label. bind stores the channel
 * and sidechain and sets each child's visibility. buildLayout then places only the visible
 * children. A click on More opens a key filter menu built from the stored channel and sidechain.
 */
package lorviDex.effects14;

import lorviDex.base.BaseWidget;
import lorviDex.base.Grouper;
import lorviDex.widget3.BindableButton;
import lorviDex.widget3.Button;
import lorviDex.channel5.Channel;
import lorviDex.app.Context;
import lorviDex.channels.KeyFilterPanel;
import lorviDex.knobs.BodyWidget;
import lorviDex.labels.LabelWidget;
import lorviDex.layout8.FlexLayout;
import lorviDex.layout8.PaddedItem;
import lorviDex.layout8.RowLayout;
import lorviDex.layout8.SplitLayout;
import lorviDex.widget2.LayoutItem;
import lorviDex.channel6.SidechainSource;
import lorviDex.sections.SectionList;
import lorviDex.section.SectionNode;
import lorviDex.selector.SignalSourceSelector;
import lorviDex.ui3.ClickListener;
import lorviDex.ui3.Metrics;

/** Signal source and filter controls of an effect. */
public final class SignalPanel extends BaseWidget implements ClickListener {

    private Channel channel;
    /**
     * Holds the last sidechain passed to bind, which is null when the effect has none; onClick
     * hands it to the key filter menu together with channel.
     */
    private SidechainSource sidechain;
    private final BodyWidget firstSlot = new BodyWidget(context);
    private final BodyWidget secondSlot = new BodyWidget(context);
    private final BindableButton enableButton = new BindableButton.OnOffButton(context);
    private final SignalSourceSelector sourceSelector = new SignalSourceSelector(context, "Signal source");
    private final Button moreButton = new Button(context, "More", 0);
    private final LabelWidget titleLabel = new LabelWidget(context);

    public SignalPanel(Context context) {
        super(context);
        moreButton.listener = this;
        // The More and on/off buttons share the same reduced height; buildLayout copies the on/off
        // button's height onto the filter row.
        moreButton.setHeight(Metrics.medium * 0.4F);
        enableButton.setHeight(Metrics.medium * 0.4F);
        addChild(titleLabel);
        addChild(firstSlot);
        addChild(secondSlot);
        addChild(enableButton);
        addChild(moreButton);
        addChild(sourceSelector);
    }

    public final void bind(SidechainSource sc, Channel channel) {
        this.channel = channel;
        this.sidechain = sc;
        // A null sidechain hides the panel and leaves the children's bindings as they were.
        if (sc == null) {
            setVisible(false);
        } else {
            SectionList filters = sc.getFilterChain();
            SectionNode[] sections = filters.getSections();
            // A null or empty sections array hides the filter slots and buttons.
            if (sections != null && sections.length > 0) {
                SectionNode first = sections[0];
                firstSlot.bindSection(first.getFrequency(), first.getFilterType());
                firstSlot.setVisible(true);
                // Only the first two sections get slots, and with one section the second slot is
                // hidden; for example, a chain of three sections shows sections 0 and 1.
                if (sections.length > 1) {
                    SectionNode second = sections[1];
                    secondSlot.bindSection(second.getFrequency(), second.getFilterType());
                    secondSlot.setVisible(true);
                } else {
                    secondSlot.setVisible(false);
                }
                enableButton.bindValue(filters.getOnProperty());
                enableButton.setVisible(true);
                moreButton.setVisible(true);
            } else {
                firstSlot.setVisible(false);
                secondSlot.setVisible(false);
                enableButton.setVisible(false);
                moreButton.setVisible(false);
            }
            // The source selector is filled in for every non-null sidechain, including one with no
            // filter sections.
            sourceSelector.setSelectionWithOptions(sc.getSource(), sc.getFilterSlots());
            setVisible(true);
        }
    }

    @Override
    public final LayoutItem buildLayout() {
        RowLayout items = new RowLayout(4, Metrics.unit);
        FlexLayout filterRow = new FlexLayout(4, Metrics.unit);
        if (enableButton.isVisible()) {
            filterRow.addChild(enableButton);
        }
        // The More button and the filter row are added only when the first slot shows, so with no
        // sections neither button is placed; the on/off button went into the row above only if it
        // is visible.
        if (firstSlot.isVisible()) {
            filterRow.addChild(moreButton);
            filterRow.setHeight(enableButton.getSize().y);
            items.addChild(filterRow.getLayout());
            items.addChild(firstSlot);
        }
        if (secondSlot.isVisible()) {
            items.addChild(secondSlot);
        }
        if (sourceSelector.isVisible()) {
            // The selector takes double width when there is no filter slot.
            float sourceWidth = firstSlot.isVisible() ? 1 : 2;
            sourceSelector.setWidth(Metrics.large * sourceWidth);
            items.addChild(sourceSelector);
        }
        SplitLayout panel = new SplitLayout(new PaddedItem(items.getLayout()).getLayout(), titleLabel);
        return panel;
    }

    @Override
    public final void layout() {
        buildLayout().setBounds(x, y, width, height);
    }

    @Override
    public final void onClick(int button) {
        // The key filter menu shows the console that is open in the main frame.
        Grouper overlay = new Grouper(context);
        // Binds the menu to the channel and sidechain from the latest bind before building it.
        KeyFilterPanel menu = new KeyFilterPanel(context, overlay.console);
        menu.bindSource(channel, sidechain);
        menu.buildMenu();
    }
}
