/*
 * A toggle row whose icon, visibility and click target follow a TransportStatus property.
 * setStatusBinding listens to the property and applies its current value at once. Each later value
 * goes through StateListener to addListener, which replaces the click target with the status's own
 * binding. A click writes null into that binding and then notifies the row's listener, and dispose
 * detaches from the property.
 */
package lorviDex.transport;

import lorviDex.icons.Icons;
import lorviDex.app.Context;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.ui3.Metrics;
import lorviDex.playback.TransportStatus;
import lorviDex.toggle.ToggleRow;

/**
 * Button with a toggle icon linked to a transport action.
 * Button visibility is bound to a status.
 */
public final class TransportButton extends ToggleRow
{
    private final StateListener stateListener = new StateListener();

    private Property<TransportStatus> binding;

    /**
     * Starts as the bound property and is replaced by the binding of each non-null status; onClick
     * writes here.
     */
    private Property<TransportStatus> clickBinding;

    final class StateListener implements DataListener
    {
        /**
         * Forwards to addListener, the method that applies a status.
         */
        public final void updateFrom(TransportStatus status)
        {
            addListener(status);
        }

        @Override
        public final void dataChanged(Object newValue, Object origin)
        {
            updateFrom((TransportStatus)newValue);
        }
    };

    public TransportButton(Context context)
    {
        super(context, Icons.EMPTY, "");
        label.setVisible(false);
        offset.x = Metrics.itemWidth * 0.7f;
        offset.y = Metrics.itemHeight * 0.7f;
    }

    public final void setStatusBinding(Property<TransportStatus> binding)
    {
        this.binding = binding;
        clickBinding = binding;
        // Without a binding the button is hidden and never receives a status.
        if(binding == null)
            setVisible(false);
        else
        {
            binding.addListener(stateListener);
            stateListener.updateFrom(this.binding.getValue());
        }
    }

    /**
     * Apply a status: binding, icon and visibility.
     *
     * @param data Status.
     */
    final void addListener(TransportStatus data)
    {
        // A null status changes nothing and keeps the last icon and click target.
        if(data == null)
            return;
        // The status carries its own binding, and clicks go to that binding.
        clickBinding = data.binding;
        // Type 0 hides the icon, but the button's visibility still follows data.visible. Types 2
        // to 8 pick their own icons, and every other type, 1 included, shows play.
        if(data.type == 0)
            toggle.setVisible(false);
        else
        {
            String icon;
            switch (data.type)
            {
                case 2:
                    icon = "play_pause";
                    break;
                case 3:
                    icon = "stop";
                    break;
                case 4:
                    icon = "rec";
                    break;
                case 5:
                    icon = "ffw";
                    break;
                case 6:
                    icon = "rew";
                    break;
                case 7:
                    icon = "next_track";
                    break;
                case 8:
                    icon = "prev_track";
                    break;
                default:
                    icon = "play";
                    break;
            }
            toggle.setIcon(icon);
        }
        setVisible(data.visible);
    }

    @Override
    public final void onClick(int button)
    {
        // Writes null to the binding with this button as the origin, then reports the click by
        // slot.
        if(clickBinding != null)
            clickBinding.setValue((null), this);
        if(listener != null)
            listener.onClick(slot);
    }

    @Override
    public final void dispose()
    {
        if(binding != null)
            binding.removeListener(stateListener);
        super.dispose();
    }
}
