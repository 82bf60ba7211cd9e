package lorviDex.requests;

import lorviDex.data.DataHost;
import lorviDex.datamodel.Node2;
import lorviDex.datamodel.NodeListener;
import lorviDex.datamodel.RootNode;
import lorviDex.sync.Connection;
import lorviDex.task.Subscription;

/**
 * Asks for the nodes under one path of a channel's data model (an insert's "fx" group) on behalf
 * of a {@link DataHost}: while started, every change the tree reports under the path is handed
 * to the host, which reads anew what it shows.
 */
public final class FxRequest implements Subscription, NodeListener {
    private final DataHost host;
    /** The subscription of this request with the tree; holds at most one at a time. */
    private final Connection connection;

    public FxRequest(String path, DataHost host) {
        this.host = host;
        // The connection is made once; start and cancel only connect and disconnect the same
        // object.
        this.connection = new Connection(path, this);
    }

    /** Subscribes with the tree; a request started before follows only the new tree. */
    @Override
    public void start(RootNode root) {
        connection.connect(root);
    }

    @Override
    public void cancel() {
        // Cancelling and starting again reuses the path given at construction.
        connection.disconnect();
    }

    @Override
    public void onNodeChanged(Node2 node, String name, Object value) {
        // Every change under the path reaches the host, with no filtering or merging here.
        host.refreshFromData(node, name, value);
    }
}
