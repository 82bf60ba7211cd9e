/*
 * A popup for setting the input source of several channels at once. The constructor gathers the
 * input bus channels, then the aux bus channels, and creates a false toggle for each channel at
 * the same index. All and None set every toggle. Local, dSnake and USB write their id (0, 1 or 2)
 * into the start value of the first binding of each toggled channel. The group list labels each
 * channel with its name and its current source, read from that same binding and turned into text
 * through the given choices.
 */
package lorviDex.fxlibrary;

import lorviDex.selector.DefaultSelector;
import lorviDex.app.Context;
import lorviDex.choice.ChoiceOption;
import lorviDex.bindings.FormatBinding;
import lorviDex.bindings.ListParam;
import lorviDex.binding7.Binding;
import lorviDex.channel5.Channel;
import lorviDex.data.DataAdapter;
import lorviDex.label2.TextLabel;
import lorviDex.layout8.DockLayout;
import lorviDex.layout8.FlexLayout;
import lorviDex.layout8.LinearLayout;
import lorviDex.layout8.RowLayout;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;
import lorviDex.popup.AbstractPopup;
import lorviDex.widget3.Button;
import lorviDex.ui3.ClickListener;
import lorviDex.ui3.Metrics;
import lorviDex.panels2.GroupList;
import lorviDex.groups.GroupListener;

import java.util.ArrayList;
import java.util.List;

public final class InputSelectPage extends AbstractPopup implements ClickListener, GroupListener
{
    public final GroupList sourceList;
    private final List<Channel> sourceItems;
    /**
     * Ids -1 and -2 lie below every source id, so onClick can tell select-all and select-none
     * apart from a source choice.
     */
    private final Button allButton = new Button(context, "All", -1);
    private final Button noneButton = new Button(context, "None", -2);
    private final Button localButton = new Button(context, "Local", 0);
    private final Button dSnakeButton = new Button(context, "dSnake", 1);
    private final Button usbButton = new Button(context, "USB", 2);
    public final DefaultSelector usbSourceMeter = new DefaultSelector(context, "USB Source");
    private final TextLabel sourceLabel = new TextLabel(context, "Source");
    private final TextLabel selectLabel = new TextLabel(context, "Select");
    private final TextLabel usbSourceLabel = new TextLabel(context, "USB Source");
    /**
     * Parallel to sourceItems: toggle i belongs to channel i.
     */
    public final Property<Boolean>[] channelToggles;
    /**
     * Choices used to show a raw source value as text in the channel labels.
     */
    private final ChoiceOption[] sourceSlots;

    public InputSelectPage(Context ctx, ConsoleBase<?> console,
            ChoiceOption[] inputChoices)
    {
        super(ctx);
        sourceSlots = inputChoices;
        setTitle("Source");
        allButton.listener = this;
        noneButton.listener = this;
        localButton.listener = this;
        dSnakeButton.listener = this;
        usbButton.listener = this;
        sourceItems = new ArrayList<>(console.getChannelRange(console.model.inputBus));
        sourceItems.addAll(console.getChannelRange(console.model.auxBus));
        channelToggles = new DataAdapter[sourceItems.size()];
        for(int i = 0; i < channelToggles.length; i++)
            channelToggles[i] = DataAdapter.ofValue(false);
        // This page is passed as the listener; createLabel below is its GroupListener method.
        sourceList = new GroupList(ctx, console, sourceItems, this, false);
        addWidget(sourceList);
        addWidget(allButton);
        addWidget(noneButton);
        addWidget(dSnakeButton);
        addWidget(localButton);
        addWidget(usbButton);
        addWidget(usbSourceMeter);
        addWidget(usbSourceLabel);
        addWidget(sourceLabel);
        addWidget(selectLabel);
    }

    @Override
    public final float scaleHeight(float windowW, float windowH)
    {
        return windowH * 0.8f;
    }

    @Override
    public final float scaleWidth(float windowW)
    {
        // Width is capped at seven metric sizes; with size 100 and a 1000-wide window, min(700,
        // 850) gives 700.
        return Math.min(Metrics.size * 7, windowW * 0.85f);
    }

    @Override
    public final void layoutContent(float x, float y, float w, float h)
    {
        // The channel list fills the centre; the bottom row holds the USB source selector, then
        // the Source buttons, then the Select buttons.
        DockLayout rootGroup = new DockLayout(0);
        rootGroup.centerChild = sourceList;
        LinearLayout controlsRow = new RowLayout(4, 2 * Metrics.gap);
        LinearLayout usbColumn = new FlexLayout(0, 0);
        usbColumn.addChild(usbSourceLabel);
        usbColumn.addChild(usbSourceMeter);
        controlsRow.addChild(usbColumn.getLayout());
        LinearLayout sourceColumn = new FlexLayout(0, 0);
        sourceColumn.addChild(sourceLabel);
        LinearLayout buttonsRow = new RowLayout(0, Metrics.gap);
        buttonsRow.addChild(localButton);
        buttonsRow.addChild(dSnakeButton);
        buttonsRow.addChild(usbButton);
        sourceColumn.addChild(buttonsRow.getLayout());
        controlsRow.addChild(sourceColumn.getLayout());
        LinearLayout selectColumn = new FlexLayout(0, 0);
        selectColumn.addChild(selectLabel);
        buttonsRow = new RowLayout(0, Metrics.gap);
        buttonsRow.addChild(allButton);
        buttonsRow.addChild(noneButton);
        selectColumn.addChild(buttonsRow.getLayout());
        controlsRow.addChild(selectColumn.getLayout());
        rootGroup.setBottomChild(controlsRow.getLayout());
        rootGroup.setBounds(x, y, w, h);
    }

    @Override
    public final void onClick(int id)
    {
        // Id -1 selects every channel and -2 clears them all, with this page as the sender of each
        // change.
        if(id == -1)
            for(Property<Boolean> tag : channelToggles)
                tag.setValue(true, this);
        else if(id == -2)
            for(Property<Boolean> tag : channelToggles)
                tag.setValue(false, this);
        else
        {
            // Any other id is a source index. Only toggled channels receive it, in list order, and
            // with no toggle set nothing changes.
            for(int i = 0; i < sourceItems.size(); i++)
                if(channelToggles[i].getValue())
                {
                    Channel ch = sourceItems.get(i);
                    ch.config.getBindings()[0].getStart().setValue(id, this);
                }
        }
    }

    @Override
    public final Property<String> createLabel(Channel channel, int groupKey)
    {
        Binding[] bindings = channel.config.getBindings();
        // Maps the raw source value in the first binding to its choice text.
        ListParam source = new ListParam(bindings[0].getStart(), sourceSlots);
        // Two-line label: the channel name above the source name.
        return new FormatBinding("%s\n%s", channel.config.getNameProperty(), source);
    }
}
