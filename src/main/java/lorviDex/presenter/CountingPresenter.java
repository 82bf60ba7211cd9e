/*
 * Session model that attaches its inherited listener to the document's counter property when
 * painted and detaches it on release.
 */
package lorviDex.presenter;

import lorviDex.app.Context;
import lorviDex.channel5.Channel;
import lorviDex.document.Document2;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;
import lorviDex.session.SessionModel;

public final class CountingPresenter extends SessionModel {

    private Property<Integer> counter;

    public CountingPresenter(Context context, boolean readonly) {
        super(context, readonly);
    }

    @Override
    public final void paint(Document2 dom, Channel channel, ConsoleBase<?> console) {
        // Kept in a field so that onRelease detaches the listener from the same property it was
        // added to.
        this.counter = dom.getCounter();
        // A document may return no counter; in that case nothing is subscribed, and onRelease
        // skips removal too.
        if (this.counter != null) {
            this.counter.addListener(this.listener);
        }
        super.paint(dom, channel, console);
    }

    @Override
    public final void onRelease() {
        // The base release runs first; the counter listener is removed afterwards.
        super.onRelease();
        if (this.counter != null) {
            this.counter.removeListener(this.listener);
        }
    }
}
