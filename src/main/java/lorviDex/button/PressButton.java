package lorviDex.button;

import lorviDex.timer.PeriodicTask;
import lorviDex.timer.TimeoutListener;
import lorviDex.ui3.ClickListener;
import lorviDex.ui3.LongClickListener;

/** Helper class representing a logic for buttons which can be pressed or release to trigger a short and long click event. */
public
class PressButton
implements TimeoutListener
{
    public final ClickListener clickListener;
    public final LongClickListener longClickListener;

    public boolean pressed;
    /**
     * Long-click threshold is 660 ms; the byte argument selects the one-shot constructor.
     */
    private final PeriodicTask timer = new DefaultTimer(660, (byte) 0);

    public
    PressButton(ClickListener clickListener, LongClickListener longClickListener)
    {
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
        timer.listener = this;
    }

    /**
     * Drops the current press without firing either click.
     */
    public void
    cancel()
    {
        pressed = false;
        timer.stop();
    }

    public void
    press()
    {
        pressed = true;
        if (longClickListener != null) {
            // Without a long-click listener no timer runs, so every release becomes a normal
            // click.
            timer.start();
        }
    }

    public void
    release()
    {
        // Stopping first keeps a late timeout from firing a long click after the release.
        timer.stop();
        if (pressed) {
            pressed = false;
            fireClick();
        }
    }

    public void
    fireClick()
    {
        if (clickListener != null) {
            clickListener.onClick(0);
        }
    }

    @Override
    public void
    timeout()
    {
        if (pressed) {
            pressed = false; // Reset this so we dont trigger a normal click on release.
            if (longClickListener != null) {
                longClickListener.onLongClick(0);
            }
        }
    }
}
