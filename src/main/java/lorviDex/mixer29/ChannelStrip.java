/*
 * Panel of channel-strip buttons: fine fader, mute, a mode selector, and either a send row or page
 * buttons with an optional send-to-fader toggle. bind attaches the fine and mute properties and
 * starts listening to the track's fader property, which dispose later removes. A press or long
 * press builds the layout in orientation 1 or 2, which layout then applies. Clicking the mode
 * selector switches the track's mode between -1 and the value remembered in selectedIndex.
 */
package lorviDex.mixer29;

public final class ChannelStrip extends lorviDex.panels.BasePanel implements lorviDex.observe.DataListener, lorviDex.ui3.ClickListener
{
    private final lorviDex.track.TrackHost model;
    /**
     * Mode value kept while the mode is cleared to -1; it starts at 0.
     */
    private int selectedIndex = 0;
    private final lorviDex.widget3.BindableButton fineFader = new lorviDex.widget3.BindableButton(game, "Fine");
    private final lorviDex.widget3.BindableButton muteButton;
    private final lorviDex.widget3.BindableButton modeSelector;
    private final lorviDex.widgets.Widget mainRow;
    /**
     * Only set on the page-button path when sends are enabled, so it can stay null.
     */
    private lorviDex.widgets.Widget auxRow;

    public ChannelStrip(lorviDex.app.Context game, lorviDex.track.TrackHost model)
    {
        super(game);
        this.model = model;
        muteButton = new lorviDex.widget3.BindableButton(game, "Mute Enable");
        muteButton.inverted = false;
        lorviDex.base.Grouper im = new lorviDex.base.Grouper(game);
        lorviDex.prefs.SettingsView prefs = im.mainFrame.globalSettings.appSettings;
        lorviDex.usersettings.MixerSettings settings = im.mainFrame.device;
        // With the send list preference a SendFaderRow is the main row; otherwise page buttons
        // are, with an optional toggle for the fader property.
        if (prefs.isShowSoFMixList())
        {
            SendFaderRow sendRow = new SendFaderRow(game, prefs, model);
            mainRow = sendRow;
            addChild(sendRow);
        }
        else
        {
            if (settings.fxSettings.sendsEnabled.isEnabled())
            {
                lorviDex.widget3.BindableButton sendEnable = new lorviDex.widget3.BindableButton(game, "Snd->Fader");
                lorviDex.observe.Property<Boolean> sendProperty = model.getFaderProperty();
                sendEnable.bindValueOpt(sendProperty, false);
                // With flashing on, the toggle is wrapped in a BoundWidget driven by the same
                // fader property.
                if (prefs.isFlashingSendsOnFader())
                {
                    lorviDex.widget3.BoundWidget<lorviDex.widget3.BindableButton> bound = new lorviDex.widget3.BoundWidget<>(game, sendEnable);
                    bound.bindToggle(sendProperty);
                    addChild(bound);
                    auxRow = bound;
                }
                else
                {
                    auxRow = sendEnable;
                    addChild(sendEnable);
                }
            }
            lorviDex.mixer7.ConsoleBase<?> console = im.mainFrame.console;
            lorviDex.pages.PageWidget pageButtons = new lorviDex.pages.PageWidget(game);
            pageButtons.bindTrack(console, model);
            mainRow = pageButtons;
            addChild(pageButtons);
        }
        modeSelector = new lorviDex.widget3.BindableButton(game, model.getModeInfo().title);
        modeSelector.listener = this;
        modeSelector.setMode(3);
        // The selector is bound to the track's mode source with -1.
        modeSelector.bindValue(new lorviDex.bindings.DataFactory<>(model.getModeSource(), -1));
        addChild(modeSelector);
        addChild(muteButton);
        addChild(fineFader);
    }

    public final void bind(lorviDex.observe.Property<Boolean> bypass, lorviDex.observe.Property<Boolean> fineFader)
    {
        lorviDex.observe.Property<Boolean> faderEnabled = model.getFaderProperty();
        faderEnabled.addListener(this);
        // applyState runs once with the current value, so the selector's visibility matches before
        // any change arrives.
        applyState(faderEnabled.getValue());
        this.fineFader.bindValue(fineFader);
        this.muteButton.bindValue(bypass);
    }

    @Override
    public final void dispose()
    {
        super.dispose();
        model.getFaderProperty().removeListener(this);
    }

    @Override
    public final void onPress()
    {
        buildMenu(1);
    }

    @Override
    public final void onLongPress()
    {
        buildMenu(2);
    }

    private void buildMenu(int orientation)
    {
        lorviDex.layout8.LayoutBuilder menu = new lorviDex.layout8.LayoutBuilder(orientation);
        lorviDex.layout8.LinearLayout cellBuilder = menu.configure(2, 0, lorviDex.ui3.Metrics.gap);
        cellBuilder.crossSizeMode = 1;
        cellBuilder.append(fineFader);
        cellBuilder.append(muteButton);
        // Aux and main rows are added only when present and visible; the main row also takes the
        // menu's orientation.
        if (auxRow != null
                && auxRow.isVisible()) cellBuilder.append(auxRow);
        if (mainRow != null
                && mainRow.isVisible())
        {
            mainRow.setOrientation(orientation);
            cellBuilder.append(mainRow);
        }
        cellBuilder.append(modeSelector);
        // The layout is replaced on each build, and layout sets the bounds of whichever was built
        // last.
        this.layout = cellBuilder.getLayout();
    }

    @Override
    public final void layout()
    {
        this.layout.setBounds(this.x, this.y, this.width, this.height);
    }

    @Override
    public final void onClick(int pointer)
    {
        lorviDex.observe.Property<Integer> modeProperty = model.getModeSource();
        // -1 means cleared: a mode of 3 is remembered and set to -1, and the next click sets it
        // back to 3.
        boolean modeCleared = modeProperty.getValue() == -1;
        if (modeCleared)
        {
            // Restore the remembered mode.
            modeProperty.setValue(Integer.valueOf(selectedIndex), this);
        }
        else
        {
            // Remember the current mode, then clear it.
            selectedIndex = modeProperty.getValue();
            modeProperty.setValue(Integer.valueOf(-1), this);
        }
    }

    /**
     * Hides the mode selector when the fader property is false, and in that case also restores the
     * remembered mode if it was cleared, so on this path the mode is not left at -1 behind a
     * hidden selector.
     */
    private void applyState(Boolean enabled)
    {
        modeSelector.setVisible(enabled);
        lorviDex.observe.Property<Integer> faderEnvSelection = model.getModeSource();
        if (!enabled && faderEnvSelection.getValue() == -1)
            faderEnvSelection.setValue(Integer.valueOf(selectedIndex), this);
    }

    @Override
    public final boolean onTouchDown(float screenX, float screenY, int pointer)
    {
        // Returning false leaves the touch unhandled here.
        return false;
    }

    @Override
    public final void onTouchDragged(float screenX, float screenY)
    {
    }

    @Override
    public final void onTouchUp(float screenX, float screenY, int pointer)
    {
    }

    @Override
    public final void dataChanged(Object newValue, Object origin)
    {
        // Like the send listener, the state is read from the first argument, the new value.
        applyState((Boolean) newValue);
    }
}
