/*
 * Shows the console's preamp settings eight channels at a time: a bank selector picks one of
 * sixteen blocks, and the gain controls and phantom buttons are rebound to the matching strips.
 * HeadampPage builds the view on start, hands it the console and the preferences node, and
 * disposes it on stop. The view's bank property drives rebinding: dataChanged releases the old
 * bindings and calls refreshHeadamps. The split button sends its clicks back to the page, which
 * asks for confirmation and then flips bit 2 of the shared flags value, the same bit that is bound
 * to that button.
 */
package lorviDex.headamps;

import lorviDex.bindings.BitBinding;
import lorviDex.widget3.BindableButton.OnOffButton;
import lorviDex.widget3.BindableButton;
import lorviDex.consolelink.ConsoleLink;
import lorviDex.controls.GainControl;
import lorviDex.dialogs.ConfirmDialog;
import lorviDex.label2.TextLabel;
import lorviDex.layout8.ContentLayout;
import lorviDex.layout8.RowLayout;
import lorviDex.layout8.LinearLayout;
import lorviDex.layout8.PaddedItem;
import lorviDex.layout8.FlexLayout;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.mixer7.PreampSettings;
import lorviDex.mixer7.SettingKeys;
import lorviDex.datamodel.ParentNode;
import lorviDex.page.PageContext;
import lorviDex.observe.Property;
import lorviDex.observe.DataListener;
import lorviDex.panels.Panel;
import lorviDex.selector.DefaultSelector;
import lorviDex.mixer20.GeneralSettings;
import lorviDex.setup.SetupPage;
import lorviDex.tabs.Spacer;
import lorviDex.ui3.ClickListener;
import lorviDex.ui3.Metrics;
import lorviDex.data.DataAdapter;
import lorviDex.views.PageView;

public final class HeadampPage extends SetupPage implements ClickListener {
    /**
     * Created on the first start and cleared on stop, so a start after a stop builds a fresh view.
     */
    private HeadampView headampView;
    /**
     * Set in onStart only when the preferences node is a GeneralSettings. onClick reads it without
     * a null check, so clicks need a start that got that far.
     */
    private GeneralSettings headampState;

    public HeadampPage(PageContext host) {
        super(host, 126);
    }

    @Override
    public final void onStart() {
        screen.setTitle("Console Setup");
        screen.setSubtitle("Headamps");
        // Reuses a view kept from an earlier start in the same cycle.
        if (headampView == null) {
            headampView = new HeadampView(screen, this);
        }
        ParentNode channelModel = console.outbox.getChildOf(SettingKeys.preferencesKey);
        // If the node has any other type, the page stops here without binding anything or setting
        // content.
        if (!(channelModel instanceof GeneralSettings)) {
            return;
        }
        headampState = (GeneralSettings) channelModel;
        // setConsole already binds the current bank through refreshHeadamps, which reads
        // console.strips.
        headampView.setConsole(console);
        channelModel = console.outbox.getChildOf(SettingKeys.preferencesKey);
        headampView.bindSettings((GeneralSettings) channelModel);
        screen.setContent(headampView);
    }

    @Override
    public final void onStop() {
        if (headampView != null) {
            headampView.dispose();
            headampView = null;
        }
    }

    @Override
    public final void onClick(int buttonId) {
        // Builds a Yes/No dialog whose text depends on whether the split bit is set; buttonId is
        // not used.
        ConfirmDialog confirmation = new ConfirmDialog(screen);
        confirmation.setTitle("HA Gain Split");
        confirmation.addButton("No", null);
        // Bit 2 is the gain split flag. For example, flags 3 has it set, so the deactivate prompt
        // is shown.
        int mode = headampState.flags.getValue();
        if ((mode & 2) == 2) {
            confirmation.setLabelText("Deactivate headamp gain split mode?");
            confirmation.addButton("Yes", v -> {
                // Reads flags again when Yes is pressed, so any change made while the dialog was
                // open is kept. Clearing bit 2 of 3 gives 1, which leaves the lock bit as it was.
                int updatedMode = headampState.flags.getValue();
                updatedMode &= ~2;
                headampState.flags.setValue(updatedMode, this);
            });
        } else {
            confirmation.setLabelText("Activate headamp gain split mode?");
            confirmation.addButton("Yes", v -> {
                int updatedMode = headampState.flags.getValue();
                // Setting bit 2 on flags 1 gives 3; the other bits are kept.
                updatedMode |= 2;
                headampState.flags.setValue(updatedMode, this);
            });
        }
        // Called last, once the title, the label and both buttons have been added.
        confirmation.buildMenu();
    }

    /** Keeps the console's values as they were when a view was made: its values by path. */
    static final class StatusLine {
        java.util.Map<String, Object> values = new java.util.HashMap<>();

        void show(java.util.Map<String, Object> snapshot) {
            values = snapshot;
        }
    }

    /**
     * Lays out a bank selector, eight gain and phantom pairs and a global options group. The bank
     * property alone decides which strips are bound.
     */
    static final class HeadampView extends PageView implements DataListener {
        private final Panel gainPanel = new Panel(context);
        private final Panel optionsPanel = new Panel(context);
        final DefaultSelector gainSplitSetting;
        /**
         * Both arrays have eight slots, one per channel of a bank; index i in each array belongs
         * to the same channel.
         */
        private final GainControl[] gains = new GainControl[8];
        private final BindableButton[] phantoms = new BindableButton[8];
        private final TextLabel optionsLabel;
        final BindableButton lockButton;
        final BindableButton splitButton;
        ConsoleBase<?> console;
        /**
         * The selected bank index, starting at 0. The view listens to it and rebinds every control
         * when it changes.
         */
        final Property<Integer> bank = DataAdapter.ofValue(0);
        private final ConsoleLink link;
        /** The state of the console when the view was made. */
        private final StatusLine statusLine = new StatusLine();

        HeadampView(PageContext bindingContext, final HeadampPage page) {
            super(bindingContext);
            link = new ConsoleLink(bindingContext);
            // Takes the outbox snapshot once, when the view is built.
            statusLine.show(link.console.outbox.snapshot());
            gainSplitSetting = new DefaultSelector(bindingContext);
            // The bank selector is made twice its default height.
            gainSplitSetting.setHeight(gainSplitSetting.getSize().y * 2);
            addChild(optionsPanel);
            addChild(gainPanel);
            addChild(gainSplitSetting);
            for (int i = 0; i < gains.length; ++i) {
                GainControl gain = new GainControl(bindingContext);
                OnOffButton phantom = new OnOffButton(bindingContext);
                // Phantom buttons get half their default width.
                phantom.setWidth(phantom.getSize().x * 0.5f);
                addChild(gain);
                addChild(phantom);
                gains[i] = gain;
                phantoms[i] = phantom;
            }
            optionsLabel = new TextLabel(bindingContext, "Global Options");
            lockButton = new BindableButton(bindingContext, "Lock Stagebox");
            splitButton = new BindableButton(bindingContext, "HA Gain Split");
            splitButton.setMode(3);
            // Clicks on the split button go to HeadampPage.onClick, which asks for confirmation
            // before it changes the flag.
            splitButton.listener = page;
            addChild(optionsLabel);
            addChild(lockButton);
            addChild(splitButton);
            // Registered last, after every control exists, because dataChanged disposes and
            // rebinds all of them.
            bank.addListener(this);
        }

        final void setConsole(ConsoleBase<?> console) {
            this.console = console;
            // The sixteen labels are banks 0-15, in the order refreshHeadamps decodes them. The
            // selector is given bank as the property it works on.
            gainSplitSetting.setSelectionWithOptions(bank,
                    new String[]{"Local 1-8", "Local 9-16", "Local 17-24", "Local 25-32", "AES50 A 1-8", "AES50 A 9-16",
                    "AES50 A 17-24", "AES50 A 25-32", "AES50 A 33-40", "AES50 A 41-48", "AES50 B 1-8", "AES50 B 9-16",
                    "AES50 B 17-24", "AES50 B 25-32", "AES50 B 33-40", "AES50 B 41-48"});
            // Binds the current bank at once, so the controls have values before any selection is
            // made.
            refreshHeadamps(bank.getValue());
        }

        final void bindSettings(GeneralSettings settings) {
            // mask 2 is the gain split flag, mask 1 the stagebox lock
            if (settings.flags != null) {
                // Each BitBinding ties one button to one bit of the same flags value.
                splitButton.bindValue(new BitBinding(settings.flags, 2));
                lockButton.bindValue(new BitBinding(settings.flags, 1));
            } else {
                // Without a flags value, both global buttons are hidden instead of being left
                // unbound.
                splitButton.setVisible(false);
                lockButton.setVisible(false);
            }
        }

        /**
         * The selected bank must be 0-15, and console.strips must hold at least 128 entries
         * since bank 15 reaches index 127.
         */
        final void refreshHeadamps(int selected) {
            // banks 0-3 are local inputs, 4-9 AES50 A and 10-15 AES50 B; numbering restarts in each block
            int startChannel = 0;
            // For example, bank 5 falls in the AES50 A block, so startChannel = 1 + ((5 - 4) << 3)
            // = 9 and the controls read Gain 9 to Gain 16. Subtraction binds tighter than the
            // shift. A bank outside 0-15 leaves startChannel at 0.
            switch (selected) {
                case 0:
                case 1:
                case 2:
                case 3:
                    startChannel = 1 + (selected << 3);
                    break;
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                    startChannel = 1 + (selected - 4 << 3);
                    break;
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                    startChannel = 1 + (selected - 10 << 3);
                    break;
            }
            // The strip index ignores the block split: bank 5 gives offset 40, so strips 40-47 are
            // used.
            int offset = selected << 3;
            for (int i = 0; i < gains.length; ++i) {
                PreampSettings headamp = console.strips.get(offset + i);
                // Each gain control is labelled with the channel number within its block, not with
                // the strip index.
                gains[i].bind(headamp.gain, "Gain " + (startChannel + i));
                phantoms[i].bindValue(headamp.phantom);
            }
        }

        @Override
        public final void layout(float x, float y, float width, float height) {
            // The layout objects are rebuilt on every call; nothing is kept from an earlier pass.
            float gap = Metrics.spacing;
            ContentLayout gainBox = new ContentLayout(0);
            LinearLayout gainGrid;
            (gainGrid = new FlexLayout(2, gap)).crossAlign = 1;
            LinearLayout splitRow;
            (splitRow = new RowLayout(0, 0)).add(gainSplitSetting);
            splitRow.build();
            gainGrid.add(splitRow);
            LinearLayout groupRow = new RowLayout(4, gap);
            // The first row holds channels 0-3 of the bank and the second row holds 4-7.
            for (int group = 0; group < 4; ++group) {
                LinearLayout row;
                (row = new FlexLayout(4, gap)).crossAlign = 1;
                row.add(gains[group]);
                row.add(phantoms[group]);
                row.build();
                groupRow.add(row);
            }
            groupRow.build();
            gainGrid.add(groupRow);
            groupRow = new RowLayout(4, gap);
            for (int group = 4; group < 8; ++group) {
                LinearLayout row;
                (row = new FlexLayout(4, gap)).crossAlign = 1;
                row.add(gains[group]);
                row.add(phantoms[group]);
                row.build();
                groupRow.add(row);
            }
            groupRow.build();
            gainGrid.add(groupRow);
            gainGrid.build();
            gainBox.content = gainGrid;
            LinearLayout topBox;
            (topBox = new RowLayout(0, gap)).crossAlign = 1;
            LinearLayout options;
            (options = new FlexLayout(0, gap)).add(optionsLabel);
            options.add(splitButton);
            options.add(lockButton);
            options.build();
            topBox.add(new Spacer(context, gap * 2));
            topBox.add(options);
            topBox.build();
            gainBox.addOverlay(topBox);
            gainBox.complete();
            // The whole box is padded by one spacing unit and then placed in the given bounds.
            PaddedItem wrapper = new PaddedItem(gainBox);
            wrapper.setPadding(Metrics.spacing);
            wrapper.place(x, y, width, height);
            // The panels are framed only after place has run, using the grid and options layouts.
            gainPanel.setFrame(gainGrid);
            optionsPanel.setFrame(options);
        }

        @Override
        public final void dataChanged(Object data, Object origin) {
            // The bank property delivers the new bank as an Integer; any other data type would
            // fail this cast.
            Integer selected = (Integer) data;
            // The old bindings are disposed before refreshHeadamps binds the controls to the new
            // strips.
            for (GainControl gain : gains) {
                gain.dispose();
            }
            for (BindableButton groupCoupled : phantoms) {
                groupCoupled.dispose();
            }
            refreshHeadamps(selected);
        }
    }
}
