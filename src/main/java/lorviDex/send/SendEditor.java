/*
 * A ScopePanel that, when its source is a ChannelStrip, takes over clicks on its content control
 * and answers them with a Send Setup dialog. The nested dialog groups four settings: mute mode,
 * pan link, send level and channel tap. loadSend binds these to the send and to the channel's
 * parameter group, hiding the tap group when no tap parameter exists. The dialog has a fixed size
 * and lays its groups out in a column.
 */
package lorviDex.send;

import lorviDex.bindings.MuteParamControl;
import lorviDex.channel6.Params;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.app.Context;
import lorviDex.group.TitledGroup;
import lorviDex.layout8.AlignBox;
import lorviDex.layout8.FlexLayout;
import lorviDex.layout8.LinearLayout;
import lorviDex.layout8.RowLayout;
import lorviDex.mixer29.ScopePanel;
import lorviDex.channel5.Channel;
import lorviDex.observe.Property;
import lorviDex.send2.ChannelParamGroup;
import lorviDex.send2.SendParam;
import lorviDex.popup.AbstractPopup;
import lorviDex.prefs.SettingsView;
import lorviDex.selector.DefaultSelector;
import lorviDex.selector.OptionSelector;
import lorviDex.mix.ChannelStrip;
import lorviDex.ui3.ClickListener;
import lorviDex.ui3.Metrics;
import lorviDex.widget3.BindableButton;
import lorviDex.widget3.StateController;

public final class SendEditor extends ScopePanel implements ClickListener {

    public SendEditor(Context context, ConsoleBase<?> console, SettingsView settings, StateController topLevel) {
        super(context, console, settings, topLevel);
    }

    @Override
    public void refresh() {
        super.refresh();
        // Only ChannelStrip sources are rerouted. For other sources this method leaves the
        // content's listeners unchanged. Of the content types, an OptionSelector gets this editor
        // through setClickListener and a BindableButton through its listener field.
        if (source instanceof ChannelStrip) {
            // route clicks of the content control to this editor
            if (content.getContent() instanceof OptionSelector) {
                ((OptionSelector) content.getContent()).setClickListener(this);
            } else if (content.getContent() instanceof BindableButton) {
                ((BindableButton) content.getContent()).listener = this;
            }
        }
    }

    @Override
    public void onClick(int id) {
        // Each click builds a fresh dialog titled from the channel. The dialog is loaded from this
        // panel's source and the active channel's mixer.
        SendSetupDialog popup = new SendSetupDialog(context, channel);
        popup.loadSend(source, activeChannel.mixer);
        popup.buildMenu();
    }

    static final class SendSetupDialog extends AbstractPopup {
        private final TitledGroup panMode = new TitledGroup(context, "Pan Mode");
        private final BindableButton linkedPan = new BindableButton(context, "Linked to Channel Pan");
        private final TitledGroup sendMode = new TitledGroup(context, "Send Mode");
        protected final DefaultSelector sendLevel = new DefaultSelector(context);
        private final TitledGroup channelTap = new TitledGroup(context, "Channel Tap");
        protected final DefaultSelector tapLevel = new DefaultSelector(context);
        private final TitledGroup muteMode = new TitledGroup(context, "Mute Mode");
        private final BindableButton ignoreChannelMute = new BindableButton(context, "Ignore CH mute\n(Tap only)");

        SendSetupDialog(Context context, Channel source) {
            super(context);
            // The title appends the channel's toString to the fixed text.
            setTitle("Send Setup " + source.toString());

            // send mute
            muteMode.addWidget(ignoreChannelMute);
            // Groups are added in mute, pan, send, tap order; layoutContent arranges them in its
            // own order.
            addWidget(muteMode);

            // pan follow
            panMode.addWidget(linkedPan);
            addWidget(panMode);

            sendLevel.setCompact();
            sendMode.addWidget(sendLevel);
            addWidget(sendMode);

            // channel tap
            tapLevel.setCompact();
            channelTap.addWidget(tapLevel);
            addWidget(channelTap);
        }

        public void loadSend(SendParam send, ChannelParamGroup paramGroup) {
            Property<?> x;
            // A null adapter means the group has no tap parameter. In that case the whole Channel
            // Tap group is hidden instead of being bound.
            if ((x = paramGroup.getAdapter(Params.MeterParams.tap)) == null) {
                channelTap.setVisible(false);
            } else {
                tapLevel.bind(x);
                channelTap.setVisible(true);
            }

            sendLevel.bind(send.level);
            // The pan toggle binds to a MuteParamControl wrapped around the send's pan-enabled
            // adapter, not to the adapter itself.
            linkedPan.bindValue(new MuteParamControl(send.getAdapter(ChannelStrip.panEnabled)));
            // The ignore-mute toggle binds straight to the send's onEnabled adapter.
            ignoreChannelMute.bindValue(send.getAdapter(ChannelStrip.onEnabled));
        }

        @Override
        public float scaleWidth(float width) {
            // The size ignores its arguments: five control widths wide here, and four row heights
            // tall below.
            return Metrics.controlWidth * 5f;
        }

        @Override
        public float scaleHeight(float height, float contextWidth) {
            return Metrics.rowHeight * 4f;
        }

        @Override
        public void layoutContent(float x, float y, float width, float height) {
            // These widths are set before the column is built on each layout pass.
            tapLevel.setWidth(Metrics.controlWidth * 1.5f);
            sendLevel.setWidth(Metrics.controlWidth * 1.5f);
            linkedPan.setWidth(Metrics.controlWidth * 1.5f);

            // The column holds tap and send side by side on top, then pan, then mute, placed with
            // crossAlign 1 and spacing ten times Metrics.spacing.
            LinearLayout col;
            (col = new RowLayout(0, Metrics.spacing * 10f)).crossAlign = 1;
            {
                LinearLayout row;
                (row = new FlexLayout(0, Metrics.spacing)).addChild(channelTap);
                row.addChild(sendMode);
                col.addChild(row.build());
            }
            col.addChild(panMode);
            col.addChild(muteMode);
            new AlignBox(col.build()).getLayout().setBounds(x, y, width, height);
        }
    }
}
