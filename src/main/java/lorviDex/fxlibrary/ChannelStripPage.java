/*
 * A popup that shows a channel strip as four groups (channel, preamp, dynamics, main), each a
 * label, a value and bindable buttons, with an Apply button at the bottom. The constructor
 * registers every widget and makes this page Apply's listener. layoutContent rebuilds the
 * arrangement on each call. onClick copies stereoState into the bypass of the assigned routing and
 * closes the page. The public buttons, stereoState and routing are left for the caller to bind or
 * assign.
 */
package lorviDex.fxlibrary;

import lorviDex.app.Context;
import lorviDex.channelgen.SidechainSettingsUpdater;
import lorviDex.data.DataAdapter;
import lorviDex.alignment.Alignment;
import lorviDex.label2.TextLabel;
import lorviDex.layout8.DockLayout;
import lorviDex.layout8.FlexLayout;
import lorviDex.layout8.LinearLayout;
import lorviDex.layout8.LinearPanel;
import lorviDex.layout8.StackLayout;
import lorviDex.observe.Property;
import lorviDex.popup.AbstractPopup;
import lorviDex.ui3.ClickListener;
import lorviDex.ui3.Metrics;
import lorviDex.labels.LabelWidget;
import lorviDex.widget3.BindableButton;
import lorviDex.widget3.Button;

public final class ChannelStripPage extends AbstractPopup implements ClickListener
{
    private final Button applyButton = new Button(context, "Apply", 0);
    public final BindableButton linkButton = new BindableButton(context, "Link");
    private final TextLabel mainLabel = new TextLabel(context, "Main");
    public final BindableButton faderMuteButton = new BindableButton(context, "Fader, Mute");
    public final BindableButton panButton = new BindableButton(context, "Pan");
    private final LabelWidget mainValue = new LabelWidget(context);
    private final TextLabel dynamicsLabel = new TextLabel(context, "Dynamics");
    public final BindableButton sideChainButton = new BindableButton(context, "Side-Chain");
    private final LabelWidget dynamicsValue = new LabelWidget(context);
    private final TextLabel preampLabel = new TextLabel(context, "Preamp");
    public final BindableButton gainPhantomButton = new BindableButton(context, "Gain, +48V");
    public final BindableButton polarityButton = new BindableButton(context, "Polarity");
    private final LabelWidget preampValue = new LabelWidget(context);
    private final TextLabel channelLabel = new TextLabel(context, "Channel");
    private final TextLabel insertLabel = new TextLabel(context, "Insert, HPF, Delay, Gate, Comp, PEQ, Sends, Assignments", Alignment.LEFT, 2);
    private final LabelWidget channelValue = new LabelWidget(context);
    /**
     * Starts false; whatever it holds when Apply is clicked is what onClick writes to
     * routing.bypass.
     */
    public final Property<Boolean> stereoState = DataAdapter.ofValue(false);
    /**
     * The caller must assign this before Apply is clicked, since onClick reads its bypass without
     * a null check.
     */
    public SidechainSettingsUpdater routing;

    public ChannelStripPage(Context ctx)
    {
        super(ctx);
        addWidget(channelValue);
        addWidget(preampValue);
        addWidget(dynamicsValue);
        addWidget(mainValue);
        addWidget(channelLabel);
        addWidget(insertLabel);
        addWidget(linkButton);
        addWidget(preampLabel);
        addWidget(gainPhantomButton);
        addWidget(polarityButton);
        addWidget(dynamicsLabel);
        addWidget(sideChainButton);
        addWidget(mainLabel);
        addWidget(faderMuteButton);
        addWidget(panButton);
        addWidget(applyButton);
        // Apply is the only widget given this page as listener, so onClick runs only for it and
        // ignores the id.
        applyButton.listener = this;
    }

    @Override
    public final float scaleHeight(float windowW, float windowH)
    {
        // Fixed height of four metric units, whatever window size is passed in.
        return Metrics.unit * 4;
    }

    @Override
    public final void layoutContent(float x, float y, float w, float h)
    {
        // Layouts are built anew on every call, so nothing carries over between resizes; the table
        // fills the dock centre and Apply sits below it.
        DockLayout dock = new DockLayout(Metrics.gap);
        StackLayout table = new StackLayout(1);
        table.gap = Metrics.gap;
        LinearLayout col = new FlexLayout(0, Metrics.gap);
        // Given 1.6 units of height so the long list of section names has room above the Link
        // button.
        insertLabel.setHeight(1.6f * Metrics.unit);
        col.addChild(insertLabel);
        col.addChild(linkButton);
        LinearPanel group = new LinearPanel(channelLabel, channelValue, col.getLayout());
        // The channel group gets weight 1, while the preamp, dynamics and main groups each get
        // 0.7.
        table.addChild(group.getLayout(), 1);
        // A fresh FlexLayout per group, since the previous one has already been wrapped into the
        // earlier group's panel.
        col = new FlexLayout(0, Metrics.gap);
        col.addChild(gainPhantomButton);
        col.addChild(polarityButton);
        group = new LinearPanel(preampLabel, preampValue, col.getLayout());
        table.addChild(group.getLayout(), 0.7f);
        col = new FlexLayout(0, Metrics.gap);
        col.addChild(sideChainButton);
        group = new LinearPanel(dynamicsLabel, dynamicsValue, col.getLayout());
        table.addChild(group.getLayout(), 0.7f);
        col = new FlexLayout(0, Metrics.gap);
        col.addChild(faderMuteButton);
        col.addChild(panButton);
        group = new LinearPanel(mainLabel, mainValue, col.getLayout());
        table.addChild(group.getLayout(), 0.7f);
        dock.centerChild = table.getLayout();
        dock.setBottomChild(applyButton);
        dock.getLayout().setBounds(x, y, w, h);
    }

    @Override
    public final void onClick(int id)
    {
        // This page is passed as the sender of the change, and the page closes whether or not the
        // value actually changed.
        routing.bypass.setValue(stereoState.getValue(), this);
        close();
    }
}
