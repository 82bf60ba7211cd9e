/*
 * Forwards each node change to every registered listener, and on request sends a single wildcard
 * "*" notice to the owner node once changes were marked dirty.
 */
package lorviDex.preset2;

import lorviDex.datamodel.Node2;
import lorviDex.datamodel.NodeListener;
import lorviDex.datamodel.RootNode;
import lorviDex.surface.Section;

import java.util.ArrayList;
import java.util.List;

public final class PropertyBroadcaster implements NodeListener {

	public final List<NodeListener> listeners = new ArrayList<>();
	public boolean dirty = false;
	public RootNode owner;

	
	public final void removeListener(Section section) {
		synchronized(this) {
			listeners.remove(section);
		}
	}


	public final void fireWildcard() {
		// Does nothing unless dirty was set; the flag is cleared after notifying, so repeated
		// calls send one notice.
		if(!dirty) return;
		owner.notifyListener(this, "*");
		dirty = false;
	}


	/**
	 * Forward to listeners
	 */
	@Override
	public final void onNodeChanged(Node2 node, String key, Object value) {
		// forward message to listeners
		synchronized(this) {
			for(NodeListener listener : listeners) listener.onNodeChanged(node, key, value);
		}
	}
}
