/*
 * Constructors that bind a PeriodicTask to the shared scheduler from AppContext and forward period
 * and initial delay in milliseconds.
 */
package lorviDex.button;

import lorviDex.host.AppContext;
import lorviDex.timer.PeriodicTask;

public final
class DefaultTimer
extends PeriodicTask
{
    public
    DefaultTimer()
    {
        // No arguments leaves period and delay to PeriodicTask's own defaults.
        super(AppContext.Executors.scheduler());
    }

    public
    DefaultTimer(int periodMs)
    {
        super(AppContext.Executors.scheduler(), periodMs);
    }

    public
    DefaultTimer(int periodMs, int initialDelayMs)
    {
        super(AppContext.Executors.scheduler(), periodMs, initialDelayMs);
    }

    public
    DefaultTimer(int periodMs, byte oneShot)
    {
        super(AppContext.Executors.scheduler(), periodMs, (byte) 0);
    }
}
