/*
 * Callbacks for a remote peer being added, removed or updated.
 */
package lorviDex.sync2;

public interface SyncListener {
	void onPeerAdded(RemotePeer peer);
	void onPeerRemoved(RemotePeer peer);
	void onPeerUpdated(RemotePeer peer);

}
