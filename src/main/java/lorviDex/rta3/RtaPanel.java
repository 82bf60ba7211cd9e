/*
 * Header row for the RTA: a title, a button bound to the analyzer source, and a settings toggle
 * that opens a settings dialog. applyData must run first, because it records the console the
 * dialog uses and decides whether that console has an analyzer. setVisible stores the last
 * requested visibility in shown and applies it only while enabled. A console without an analyzer
 * therefore keeps the panel hidden without losing the request.
 */
package lorviDex.rta3;

import lorviDex.rta.RtaState;
import lorviDex.widget2.LayoutItem;
import lorviDex.widget3.BindableButton;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.app.Context;
import lorviDex.mixer4.MixerFlowLayout;
import lorviDex.label2.TextLabel;
import lorviDex.layout8.FlexLayout;
import lorviDex.menu.ItemList;
import lorviDex.menu.MenuBuilder;
import lorviDex.menu.OptionFactory;
import lorviDex.base.BaseWidget;
import lorviDex.base.Grouper;
import lorviDex.popup.AbstractPopup;
import lorviDex.usersettings.MixerSettings;
import lorviDex.toggle.ToggleRow;
import lorviDex.ui3.ClickListener;
import lorviDex.ui3.Metrics;

public final class RtaPanel extends BaseWidget implements ClickListener {

    private final TextLabel rtaLabel = new TextLabel(game, "RTA");
    private final BindableButton postControl;
    private final ToggleRow settingsButton = new ToggleRow(game, "gear", "Settings");

    private final MixerSettings colorSource;
    private ConsoleBase<?> dataSource;
    private boolean enabled;
    /** The visibility last asked for; shown again once the console has analyzer state. */
    private boolean shown = true;

    public RtaPanel(Context game) {
        super(game);
        Grouper context = new Grouper(game);
        // The main frame's device settings, whose offset the dialog's slider edits.
        colorSource = context.mainFrame.device;
        postControl = new BindableButton(game, context.routing.nodeFactory.settings.getFollowLabel());
        addChild(rtaLabel);
        addChild(postControl);
        addChild(settingsButton);
        settingsButton.listener = this;
    }

    public final void applyData(ConsoleBase<?> data) {
        this.dataSource = data;
        enabled = data.rta != null;
        if (!enabled) {
            // Calling super bypasses the override, so shown keeps the caller's last request.
            super.setVisible(false);
            return;
        }
        // Reapplies the remembered request now that an analyzer exists.
        setVisible(shown);
        postControl.bindValue(data.rta.sourceValue);
    }

    @Override public final void setVisible(boolean value) {
        shown = value;
        // Showing waits while disabled; hiding always goes through.
        if (value && !enabled)return;
        super.setVisible(value);
    }

    @Override public final LayoutItem createLayout() {
        FlexLayout layout;
        layout = new FlexLayout(0, Metrics.spacing);
        layout.addChild(rtaLabel);
        layout.addChild(postControl);
        layout.addChild(settingsButton);
        return layout.build();
    }

    @Override public final void onClick(int button) {
        // Uses the console from the last applyData, and builds a new dialog on every click.
        var dialog = new RtaSettingsDialog(game, dataSource.rta, colorSource);
        dialog.buildMenu();
    }

    /** Dialog wrapper for RTA settings. */
    public static final class RtaSettingsDialog extends AbstractPopup {

        private final MixerFlowLayout settingsPanel;

        public RtaSettingsDialog(Context context, RtaState rtaState, MixerSettings s) {
            super(context);
            setTitle("RTA Settings");
            Grouper grouper = new Grouper(context);

            ItemList itemList;
            itemList = new ItemList();
            MenuBuilder builder = new MenuBuilder("RTA");

            var sourceOption = OptionFactory.ofChoice("Source");
            sourceOption.provider = rtaState.sourceProperty;
            // The menu lists, in order, the source choice, the follow toggle bound to the source
            // value, a Pre/Post toggle, and a slider for the device's RTA level offset, each bound
            // straight to its property.
            itemList.add(builder.addOption((OptionFactory.ChoiceFactory) sourceOption)
                    .addOption(OptionFactory.bind(grouper.routing.nodeFactory.settings.getFollowLabel(), rtaState.sourceValue))
                    .addOption(OptionFactory.bind("Pre/Post", rtaState.prePostValue))
                    .addOption(OptionFactory.ofSlider(s.rtaOffset)));
            settingsPanel = new MixerFlowLayout(context, itemList);
            addChild(settingsPanel);
        }

        @Override public final void layoutContent(float x, float y, float width, float height) {
            // The settings panel fills the whole content area.
            settingsPanel.setBounds(x, y, width, height);
        }
    }
}
