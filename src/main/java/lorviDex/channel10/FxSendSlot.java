/*
 * Chooses which PreampSettings holder a channel exposes, using a mode number read from the start
 * of the channel config's first binding. createHolder rebuilds only when that mode differs from
 * the last one seen. Mode 1 uses the snake child holder and links its phantom-state toggle to the
 * inverted flag of the gain's GainScale. onFirstListener and onNoListeners attach and detach the
 * mode listeners, and a change on the snakeSrcKey parameter re-fetches the mode 1 holder.
 */
package lorviDex.channel10;

import lorviDex.binding7.Binding;
import lorviDex.channel6.Params;
import lorviDex.channel5.Channel;
import lorviDex.dynamics4.GainScale;
import lorviDex.holder.SourceBinding;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.mixer7.PreampSettings;
import lorviDex.modes.ModeKind;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.devices2.RoutingDevice;
import lorviDex.choice.Choices;

/**
 * Supplies the preamp settings that match the source mode of a channel and
 * rebuilds them when the mode changes.
 */
public final class FxSendSlot extends SourceBinding
{
    /**
     * May be null when the config has no snakeSrcKey adapter; both listener hooks check for that
     * before subscribing or unsubscribing.
     */
    private final Property<Integer> modeParam;
    /**
     * Starts at -2 so the first createHolder call with a real mode takes the rebuild path.
     */
    private int currentMode = -2;
    private final EnabledListener enabledListener = new EnabledListener();
    private final RefreshListener refreshListener = new RefreshListener();
    private final ConsoleBase<?> model;
    private final Channel sendSlot;

    public FxSendSlot(RoutingDevice host, Channel sendSlot)
    {
        this.model = host;
        this.sendSlot = sendSlot;
        modeParam = sendSlot.config.getAdapter(lorviDex.channelgen.SnakeChannel.snakeSrcKey);
    }

    @SuppressWarnings("unchecked")
    @Override
    public PreampSettings createHolder()
    {
        Binding[] bindings = sendSlot.config.getBindings();
        // With no bindings there is no mode to read, so an empty holder is returned and
        // currentMode is left unchanged.
        if((bindings).length == 0)
        {
            return new PreampSettings();
        }
        else
        {
            int mode = (int) bindings[0].getStart().getValue();

            if(mode == currentMode)
            {
                return (PreampSettings) currentValue;
            }
            else
            {
                // Detaches enabledListener from the previous holder's phantom state before
                // switching, so the old holder stops driving the gain scale.
                unbindEnabled();
                // Only mode 1 stores the new holder in currentValue, so for other modes a repeat call
                // returns whatever currentValue was before.
                currentMode = mode;

                switch (mode)
                {
                    case 0:
                        // Input channels use their own preamp settings
                        if(sendSlot.routeInfo.index < model.model.inputBus.count)
                            return sendSlot.config.getChildOf(Params.HeadampParams.headamp);
                        else
                            return new PreampSettings(sendSlot.preamp.trim, null);
                    case 1: return createModeHandler();
                    case 2: return new PreampSettings(sendSlot.preamp.gainFor(ModeKind.SECONDARY), null);
                    default: return new PreampSettings();
                }
            }
        }
    }

    private PreampSettings createModeHandler()
    {
        PreampSettings input = sendSlot.config.getChildOf(lorviDex.channelgen.SnakeChannel.snakeKey);
        currentValue = input;
        input.getPhantomState().addListener(enabledListener);
        // Applies the toggle's present value straight away, so the gain scale matches it before
        // any change event arrives.
        enabledListener.applyEnabled(input.getPhantomState().getValue());
        return input;
    }

    /**
     * Subscribes to the mode sources only while something listens to this binding; onNoListeners
     * removes each subscription and the phantom-state link.
     */
    @Override
    public void onFirstListener()
    {
        Binding[] bs;
        if(modeParam != null)
            modeParam.addListener(refreshListener);
        if((bs = sendSlot.config.getBindings()).length>0)
            bs[0].getStart().addListener(this);
    }

    @Override
    public void onNoListeners()
    {
        Binding[] bs;
        unbindEnabled();
        if((bs = sendSlot.config.getBindings()).length>0)
            bs[0].getStart().removeListener(this);
        if(modeParam != null)
            modeParam.removeListener(refreshListener);
    }

    private void unbindEnabled()
    {
        Property<Boolean> phantom;
        if(currentValue != null && (phantom = ((PreampSettings) currentValue).getPhantomState()) != null)
        {
            phantom.removeListener(enabledListener);
        }
    }

    final class EnabledListener implements DataListener<Boolean>
    {
        @Override
        public void dataChanged(Boolean value, Object origin)
        {
            applyEnabled(value);
        }

        public void applyEnabled(Boolean inverted)
        {
            // Writes the toggle into the GainScale of the current holder's gain, then notifies the
            // gain's listeners with null so they re-read it; a gain whose value type is not a
            // GainScale is left alone.
            Property<Float> data = currentHolder().gain;
            Choices typ;
            if(!((typ = data.getValueType()) instanceof GainScale))
                return;

            ((GainScale) typ).inverted = inverted;
            data.notifyListeners(null);
        }
    }

    final class RefreshListener implements DataListener<Integer>
    {
        @Override
        public void dataChanged(Integer value, Object origin)
        {
            // Only mode 1 depends on the snakeSrcKey parameter, so other modes ignore the change;
            // the holder is rebuilt without touching currentMode.
            if(currentMode == 1)
            {
                unbindEnabled();
                createModeHandler();
            }
        }
    }
}
