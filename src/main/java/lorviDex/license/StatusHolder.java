/*
 * Keeps the latest LicenseStatus, starting at code 0, and posts each new status, with this holder
 * as source, to the event bus.
 */
package lorviDex.license;

import lorviDex.events.EventBus;
import lorviDex.events.EventSink;

public abstract class StatusHolder implements StatusProvider{
    private LicenseStatus status = new LicenseStatus(0);
    private final EventSink reporter;

    protected StatusHolder(final EventBus reporter){
        this.reporter = reporter;
    }

    @Override
    public final LicenseStatus getStatus(){
        return status;
    }

    protected final void setStatus(final LicenseStatus newStatus){
        status = newStatus;
        reporter.post(3, newStatus, this);
    }
}
