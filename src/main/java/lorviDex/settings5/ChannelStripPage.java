/*
 * Channel strip settings page, id 17: a strip editor bound to the MainFrame strip list docks on
 * the left, and channel button, fader and slider options stored in modelConfig fill the centre.
 * initView lets AppPage load the configs, then rebuild creates a fresh ChannelStripOptions and
 * PanelView and makes it the content. The Reset menu entry asks for confirmation, resets the strip
 * list and rebuilds so the editor shows the new state. onResume disposes the panel before AppPage
 * writes the settings back and reloads the controller.
 */
package lorviDex.settings5;

import lorviDex.choice.ChoiceItem;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.strip.ChButtonConfig;
import lorviDex.strip.FaderSettings;
import lorviDex.devson.DevsonObject;
import lorviDex.popup.Dialog;
import lorviDex.channel29.StripEditor;
import lorviDex.app3.MainFrame;
import lorviDex.layout8.DockLayout;
import lorviDex.menu2.MenuItem;
import lorviDex.usersettings.KnobSettings;
import lorviDex.prefs.SettingsView;
import lorviDex.page.PageContext;
import lorviDex.option.CheckOption;
import lorviDex.option.ChoiceOption;
import lorviDex.option.OptionPanel;
import lorviDex.panels.OptionsBase;
import lorviDex.panels.PanelView;
import lorviDex.widgets.Widget;
import lorviDex.strip3.StripList;
import lorviDex.tabs.TabItem;
import lorviDex.app.Context;
import lorviDex.ui3.Metrics;

public final class ChannelStripPage extends AppPage {
    private PanelView<ChannelStripOptions> list;
    private StripList strip;

    public ChannelStripPage(PageContext context) {
        super(context, 17);
    }

    @Override
    public final void initView() {
        context.setSubtitle("Channel Strip");

        super.initView();

        rebuild();
    }

    private void rebuild() {
        // Disposes the previous panel, so rebuild can run again after a reset.
        if(null != list) {
            list.dispose();
        }

        strip = ((MainFrame) service).dialogPresenter;
        // The options read and write modelConfig, the app settings tree loaded by
        // AppPage.initView, so initView must have run before rebuild.
        ChannelStripOptions options = new ChannelStripOptions(context, modelConfig, console, model, strip);
        list = new PanelView<>(context, options);

        context.setContent(list);
    }

    @Override
    public final void onResume() {
        // The panel is disposed before super.onResume writes modelConfig back and reloads the
        // settings.
        if(null != list) {
            list.dispose();
        }

        super.onResume();
    }

    @Override
    public final void buildMenu(MenuItem menu) {
        super.buildMenu(menu);

        // Added after AppPage's Save/Load entry; 17 is the same as this page's id.
        menu.addItemWithId(17, "Reset", "undo", 0);
    }

    @Override
    public final boolean handleMenuAction(int selection) {
        // This only opens the dialog; the reset itself happens in the "Yes" handler, and "No"
        // carries no action.
        if(selection == 17) {
            Dialog dialog = new Dialog(context);
            dialog.setTitle("Reset channel strip?");
            dialog.setLabelText("This will reset all channel strip items - continue?");
            dialog.addButton("Yes", v -> {
                StripList state = this.strip;
                // Both the stored item list and the live controls are emptied before resetItems is
                // called; observers are then notified and the page is rebuilt, so the editor binds
                // to the new state.
                state.config.items.clear();
                state.controls.clear();
                state.config.resetItems();
                state.notifyChanged();
                rebuild();
            });
            dialog.addButton("No", null);
            dialog.buildMenu();
        }

        // Always falls through to AppPage, which handles only id 1, so Reset returns false after
        // showing the dialog.
        return super.handleMenuAction(selection);
    }

    static final class ChannelStripOptions extends OptionsBase {
        private final StripEditor stripView = new StripEditor(ctx);

        ChannelStripOptions(Context context, DevsonObject config, ConsoleBase<?> console, SettingsView model, StripList strip) {
            // Passes an empty tab array, unlike the BaseSettingsPage panels, which pass the shared
            // tabs.
            super(context, new TabItem[0]);

            addOption(new OptionPanel(context, "Channel strip"));
            // The editor is bound to the strip, console and model before the AddButton is created
            // from it.
            stripView.bindModel(strip, console, model);
            addOption(new StripEditor.AddButton(context, stripView));
            CheckOption highlightOption = new CheckOption(context, "hlSelCh", config);
            highlightOption.proOnly = true;
            addOption(highlightOption
                    .setTitle("Highlight Channel").setHelpText("Highlights the currently selected channel")
            );

            // The button, fader and slider settings live in nested groups under "channelStrip",
            // while hlSelCh and ffR are stored at the top level of modelConfig.
            DevsonObject channelStrip = config.getGroup("channelStrip");
            DevsonObject fader = channelStrip.getGroup("fader");
            DevsonObject slider = channelStrip.getGroup("slider");
            DevsonObject chBtn = channelStrip.getGroup("chBtn");

            addOption(new OptionPanel(context, "Channel Button"));
            // Click and long click share one option array; the three knob actions below share
            // knobOptions in the same way.
            final lorviDex.choice.ChoiceOption<String>[] buttonOptions = ChButtonConfig.getChannelButtonOptions();
            ChoiceOption clickOption = new ChoiceOption(context, "c", chBtn);
            clickOption.setTitle("Click").setHelpText("Action when pressing a channel button");
            clickOption.setOptions(buttonOptions);
            addOption(clickOption);
            ChoiceOption longClickOption = new ChoiceOption(context, "lc", chBtn);
            longClickOption.setTitle("Long Click").setHelpText("Action when long pressing a channel button");
            longClickOption.setOptions(buttonOptions);
            addOption(longClickOption);

            addOption(new OptionPanel(context, "Fader"));
            ChoiceOption faderTouchOption = new ChoiceOption(context, "faderTouch", fader);
            faderTouchOption.setTitle("Fader Touch").setHelpText("Action when touching a channel fader").proOnly = true;
            faderTouchOption.setOptions(FaderSettings.getTouchOptions());
            addOption(faderTouchOption);
            ChoiceOption doubleTapOption = new ChoiceOption(context, "faderDoubleTap", fader);
            doubleTapOption.setTitle("Double tap").setHelpText("Action when tapping the fader knob twice").proOnly = true;
            doubleTapOption.setOptions(FaderSettings.getDoubleTapOptions());
            addOption(doubleTapOption);
            ChoiceOption fineRatioOption = new ChoiceOption(context, "ffR", config);
            fineRatioOption.setTitle("Fine Fader Ratio").setHelpText("Ratio of the fine fader mode (lower = less sensitive)");
            // Six choices, from 0.7 down to 0.2, with the first labelled as the default.
            fineRatioOption.setOptions(new ChoiceItem[]{
                    ChoiceItem.of("0.7 (default)"),
                    ChoiceItem.of("0.6"),
                    ChoiceItem.of("0.5"),
                    ChoiceItem.of("0.4"),
                    ChoiceItem.of("0.3"),
                    ChoiceItem.of("0.2")
            });
            addOption(fineRatioOption);

            addOption(new OptionPanel(context, "Sliders"));
            ChoiceOption ratioOption = new ChoiceOption(context, "knobRatios", slider);
            ratioOption.setTitle("Knob/Slider Sensitivity").setHelpText("Sensitivity of knobs / sliders in the channel strip (lower = less sensitive)");
            ratioOption.setOptions(KnobSettings.ratioOptions());
            addOption(ratioOption);
            final lorviDex.choice.ChoiceOption<String>[] knobOptions = KnobSettings.clickActionOptions();
            ChoiceOption knobClickOption = new ChoiceOption(context, "knobClick", slider);
            knobClickOption.setTitle("Click").setHelpText("Action when pressing a knob/slider without changing its value");
            knobClickOption.setOptions(knobOptions);
            addOption(knobClickOption);
            ChoiceOption knobDoubleClickOption = new ChoiceOption(context, "knobDoubleClick", slider);
            knobDoubleClickOption.setTitle("Double Click").setHelpText("Action when double tapping a knob. (Does not work when click is used)");
            knobDoubleClickOption.setOptions(knobOptions);
            addOption(knobDoubleClickOption);
            ChoiceOption knobLongClickOption = new ChoiceOption(context, "knobLongClick", slider);
            knobLongClickOption.setTitle("Long Click").setHelpText("Action when long pressing a knob without changing its value");
            knobLongClickOption.setOptions(knobOptions);
            addOption(knobLongClickOption);

            // The editor is added to items after all the option rows.
            items.add(stripView);
        }

        @Override
        public final Widget buildView() {
            // The strip editor docks on the left at the side panel width, and centerView fills the
            // rest; both are passed to the LayoutPanel as its children.
            DockLayout layout = new DockLayout(Metrics.sidePanelWidth);
            layout.setLeftChild(stripView);
            layout.centerChild = centerView;

            return new lorviDex.layout8.LayoutPanel(ctx, layout.getLayout(), stripView, centerView);
        }
    }
}
