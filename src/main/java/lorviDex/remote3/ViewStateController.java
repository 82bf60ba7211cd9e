/*
 * Serves a frame's view state to remote sync peers. sendSettings takes the project's navigator and
 * view store, then registers a subscriber that publishes the view stack as a string under the view
 * id address. handleMessage first lets the base client try each message, then handles view open
 * and view back actions. It answers true for those addresses even when arguments or lookups fail.
 * When a peer is removed, its subscriptions are deactivated.
 */
package lorviDex.remote3;

import lorviDex.activity.Activity;
import lorviDex.annotations.LateInit;
import lorviDex.app3.MainFrame;
import lorviDex.binding5.PropertyChain;
import lorviDex.app.Context;
import lorviDex.message3.Message;
import lorviDex.navigation.ViewEntry;
import lorviDex.navigation.ViewNavigator;
import lorviDex.pages.ViewPage;
import lorviDex.prefs.GlobalSettings;
import lorviDex.sync2.RemotePeer;
import lorviDex.sync2.SyncClient;
import lorviDex.tracking.BindableNode;

import java.net.InetAddress;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Exposes the view state to remote peers and handles remote view actions.
 */
public final class ViewStateController extends SyncClient<MainFrame>
{
    private final Map<RemotePeer, List<PropertyChain<?>>> subscriptions = new HashMap<>();
    @LateInit
    private ViewNavigator views;
    @LateInit
    private Context viewStore;

    public ViewStateController(GlobalSettings settings, MainFrame mainFrame)
    {
        super(settings, mainFrame);
    }

    @Override
    public final void sendSettings()
    {
        // The navigator and view store are assigned only here, so handleMessage relies on
        // sendSettings having run first.
        this.views = this.device.projectSource.navigator;
        this.viewStore = this.device.projectSource;
        this.sendSignal(new ViewStateSubscriber(this.views), "/state/view/id");
        super.sendSettings();
    }

    @Override
    public final boolean handleMessage(Message message, InetAddress origin)
    {
        if (super.handleMessage(message, origin))
        {
            return true;
        }

        // Open takes exactly three arguments: the view id, then two ids passed to the page. Any
        // other count is consumed and ignored.
        if ("/action/view/open".equals(message.name))
        {
            if (message.args.length != 3)
            {
                return true;
            }
            final int viewID = ((Integer) message.args[0]);

            final ViewPage page;
            // Unknown view ids are swallowed: returning true marks the message handled without
            // opening anything.
            if ((page = (ViewPage) this.viewStore.lookup(viewID)) == null)
            {
                return true;
            }

            if (message.args.length >= 3)
            {
                final int tID = (Integer) message.args[1];
                final int sID = (Integer) message.args[2];
                page.onArgs(tID, sID);
            }

            // The page is opened with an empty completion callback, so the outcome of opening is
            // not observed.
            this.views.open(page, ignored -> {
            });
            return true;
        }
        else if ("/action/view/back".equals(message.name))
        {
            // The single value is read as an index into the navigator's entries, and that entry's
            // navigation steps back.
            final int viewIndex = (Integer) message.value;
            final ViewEntry entry;
            if ((entry = this.views.getEntry(viewIndex)) == null)
            {
                return true;
            }
            entry.getNavigation().goBack();
            return true;
        }
        return false;
    }

    @Override
    public final void onPeerRemoved(RemotePeer connection)
    {
        final List<PropertyChain<?>> removed;
        // A peer without subscriptions goes straight to the base removal; otherwise each of its
        // chains is deactivated first.
        if ((removed = this.subscriptions.remove(connection)) == null)
        {
            super.onPeerRemoved(connection);
            return;
        }
        for(PropertyChain<?> e : removed) {
            e.deactivate();
        }
        super.onPeerRemoved(connection);
    }

// Inner Classes /////////////////////////////////////////////////////////////////////

	public static final class ViewStateSubscriber extends BindableNode<String>
	{
		public ViewStateSubscriber(ViewNavigator target) {
			super(target, "");
		}

		@Override
		public final void refresh()
		{
			// Nothing is published while the navigator is inactive, which leaves the last value in
			// place.
			if (!this.host.isActive())
			{
				return;
			}
			final Activity[] viewStack = this.host.getActivities();
			final StringBuilder b = new StringBuilder();
			// Builds one segment per non-null activity: its id and each argument, each followed by
			// a semicolon, then a comma. For example, activity 4 with args 2 and 7 gives
			// "4;2;7;,".
			for (int i = 0; i < viewStack.length; i++)
			{
				final Activity a;
				if ((a = viewStack[i]) == null)
				{
					continue;
				}
				int[] ids = a.getArgs();
				b.append(a.activityId).append(';');
				for (int id : ids)
				{
					b.append(id).append(';');
				}
				b.append(',');
			}
			this.setValue(b.toString(), this);
		}

		/**
		 * Both activity changes and ticks rebuild the whole string.
		 */
		@Override
		public final void onActivity(Activity source) {
			this.refresh();
		}

		@Override
		public final void onTick() {
			this.refresh();
		}
	}
}
