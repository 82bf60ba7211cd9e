/*
 * Builds a compact dynamics panel from a toolbar, a slot row and a soft-knee section, and keeps
 * the toolbar's side slots in step with the document's dynamics mode. paint binds every child to
 * the given document and registers this panel as a listener on the mode adapter. dataChanged then
 * shows or hides the toolbar's left and right slots as that mode changes, and dispose detaches the
 * listener.
 */
package lorviDex.mixpanel;

import lorviDex.app.Context;
import lorviDex.widget3.BindableButton;
import lorviDex.channel5.Channel;
import lorviDex.choice.ChoiceOption;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.document.Document2;
import lorviDex.widget2.LayoutItem;
import lorviDex.labels.LabelWidget;
import lorviDex.layout8.AlignBox;
import lorviDex.layout8.LinearLayout;
import lorviDex.layout8.PaddedItem;
import lorviDex.layout8.RowLayout;
import lorviDex.layout8.SplitLayout;
import lorviDex.channel6.Params;
import lorviDex.layout2.BaseLayout;
import lorviDex.selector.DefaultSelector;
import lorviDex.ui3.Metrics;
import lorviDex.base.BaseWidget;

public final class CompressorPanel extends BaseLayout.CompactLayout implements DataListener
{
    private final BaseLayout.ToolbarSlots toolbar;
    private final BaseLayout.DynamicSlots slots;
    private final SoftKneeSection softKnee;
    /**
     * Mode adapter taken from the last painted document, kept so dispose can remove this listener
     * from it; it stays null when the document has no such adapter, and dispose then skips the
     * removal.
     */
    private Property<Integer> levelSource;

    public CompressorPanel(Context context, ChoiceOption<String> name)
    {
        super(context, name);

        toolbar = new BaseLayout.ToolbarSlots(game);
        slots = new BaseLayout.DynamicSlots(game);

        softKnee = new SoftKneeSection(game);

        addChild(toolbar);
        addChild(slots);
        addChild(softKnee);
    }

    @Override
    public final void paint(Document2 doc, Channel channel, ConsoleBase<?> device)
    {
        super.paint(doc, channel, device);

        levelSource = doc.getAdapter(Params.DynamicsParams.mode);
        if(levelSource != null)
            levelSource.addListener(this);

        toolbar.update(doc);
        // The flag is set before update so the slots are filled with it already true.
        slots.useAlternate = true;
        slots.update(doc);
        softKnee.applyState(doc);
    }

    @Override
    public final void dispose()
    {
        super.dispose();
        if(levelSource != null)
            levelSource.removeListener(this);
    }

    @Override
    public final LayoutItem[] getChildren()
    {
        return new LayoutItem[]{toolbar, slots, softKnee};
    }

    @Override
    public final void dataChanged(Object value, Object sender)
    {
        // Mode values up to 1 keep both toolbar side slots shown; any higher value, say 2, hides
        // both.
        Integer mode = (Integer)value;
        
        CompressorPanel panel = this;
        toolbar.leftSlot.setVisible(mode <= 1);
        panel.toolbar.rightSlot.setVisible(mode <= 1);
    }

    public static final class SoftKneeSection extends BaseWidget
    {
        private final DefaultSelector knee;
        private final BindableButton softKneeSwitch;
        private final LabelWidget kneeSettings;

        public SoftKneeSection(Context context)
        {
            super(context);
            this.knee = new DefaultSelector(game);
            this.softKneeSwitch = new BindableButton(game, "Soft Knee");
            this.kneeSettings = new LabelWidget(game);
            addChild(this.kneeSettings);
            addChild(this.softKneeSwitch);
            addChild(this.knee);
        }

        /**
         * Binds the soft-knee switch and the knee selector to the document's adapters, then shows
         * the section only if at least one of them is visible. The knee selector is hidden when
         * the document has no mode adapter or when that adapter reports a null value type.
         */
        public final void applyState(Document2 doc)
        {
            softKneeSwitch.bindValue(doc.getAdapter(Params.DynamicsParams.softKnee));
            Property property;
            if((property = doc.getAdapter(Params.DynamicsParams.mode)) != null)
            {
                knee.setSelection(property);
                if(property.getValueType() == null)
                    knee.setVisible(false);
            }
            else
                knee.setVisible(false);

            setVisible(softKneeSwitch.isVisible() || knee.isVisible());
        }

        @Override
        public final LayoutItem buildLayout()
        {
            // Lays the switch in a spaced row, followed by the knee selector only when it is
            // visible, sized two cells wide and one cell high; the row is then padded and split
            // against the settings label inside an align box.
            LinearLayout row = new RowLayout(0, Metrics.spacing);
            row.addChild(softKneeSwitch);
            knee.setSize(Metrics.cellWidth * 2, Metrics.cellHeight);
            if(knee.isVisible())
                row.addChild(knee);
            
            row.getLayout();
            LayoutItem layout = row.getLayout();

            return new AlignBox(new SplitLayout(new PaddedItem(
                    layout).getLayout(), kneeSettings).getLayout());
        }
    }
}
