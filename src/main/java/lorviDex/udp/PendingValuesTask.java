/*
 * Groups the owner's request keys by node. For each node it sends one request, then blocks runSync
 * until onProgress has struck off every id for that node or onStop ends the run. The two sides
 * share pendingValues and nodeDone. runSync sets them up under the message lock. onProgress
 * updates them under that lock and signals through this object's monitor, which onStop also uses.
 */
package lorviDex.udp;

import lorviDex.util.ByteStrings;
import lorviDex.protocol.Message;
import lorviDex.messages.MessageUtils;
import lorviDex.protocol.Payload;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.remote2.SyncProcess;
import lorviDex.server.ClientSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** Requests the pending values node by node, waiting for each node's replies. */
public final class PendingValuesTask extends SyncProcess {


    /**
     * Points at the very set stored in the nodes map for the node in flight, so removals in
     * onProgress empty that map entry too; describeTarget reads it as well.
     */
    private Set<Integer>	pendingValues = new HashSet<>();
    private boolean  running;
    /** Set by onProgress once the current node's values arrived; reset for each node. */
    private boolean  nodeDone;

    
	protected PendingValuesTask(ClientSession __console, Dispatcher __peer) {
		super(__console, __peer);
	}

	@Override
	public final void runSync() {
        running = true;

        Map<Integer, Set<Integer>> nodes = new HashMap<>();

        for (String key : owner.getRequests().keySet()) {
            // Each key is split at '/' into ints: the first groups it by node, the second is the
            // value id, so keys 3/1 and 3/2 land in one set for node 3.
            int[] split = ByteStrings.splitInts(key, '/');
            int node = split[0];
            
            Set<Integer>	ids = nodes.get(node);
            if (ids == null) {
            	ids = new HashSet<>();
                nodes.put(node, ids);
            }
            ids.add(split[1]);
        }
        // Counts distinct nodes, not ids: keys 1/4, 1/5 and 2/4 give 2.
        total = nodes.size();
        
        for (Map.Entry<Integer, Set<Integer>> entry : nodes.entrySet()) {
        	// by node
        	synchronized(message) {
        		// Done under the message lock, which onProgress also takes, so a reply is checked
        		// either against the previous node's set or against this one after the send, never
        		// during the swap.
        		pendingValues = entry.getValue();
        		nodeDone = false;
        		sendValue(entry.getKey());
        	}
        	
            if (running) {
                // woken by onProgress once the node's values arrived, or by onStop
                synchronized(this) {
                	try {
                		// If notify ran before this point, nodeDone is already set and no wait is
                		// needed. An interrupt simply moves on to the next node.
                		if (!nodeDone) wait();
                	} catch(InterruptedException ie) {
                		
                	}
                	// After a stop the method returns at once and skips the remaining nodes.
                	if (!running) return;
                }
            }
        }
        nodes.clear();
    }
	
	@Override
    public final void onProgress(Message msg) {
        synchronized(this.message) {
            // A reply on a channel other than the current message's is dropped before touch is
            // called.
            if (message.channel != (int) msg.header.channel) return;
            
        	touch();
        	
        	// Only types 256 and 259 strike off ids, and each payload entry's type is taken as a
        	// value id.
        	switch(msg.header.type) {
	        	case 256:
	        	case 259:
					for (Payload.Entry id : ((Payload) msg).entries)
	        			pendingValues.remove(id.type);
	        		break;
        	}
        	
        	// The lock order here is message, then this. runSync and onStop never hold both at
        	// once, so this nesting cannot deadlock against them.
        	if (pendingValues.isEmpty()) {
                super.onProgress(msg);
                
            	synchronized(this) {
            		nodeDone = true;
            		notify();
            	}
        	}
        }
    }
	
    @Override
	public final void onStop() {
		synchronized(this) {
    		// Wakes a waiting runSync, which then sees running false and returns.
    		running = false;
    		notifyAll();
    	}
		// super.onStop runs only after this monitor is released.
		super.onStop();
	}

	@Override
    public final String describeTarget() {
        // With ids 4 and 9 left, the text reads "to <channel>, 2 values pending: " followed by
        // each id and a comma, in hash-set order; without a message it is empty.
        if (message != null) {
            StringBuilder	s = new StringBuilder("to ").append(MessageUtils.describe(message.channel));
            s.append(", ").append(pendingValues.size()).append(" values pending");
            if (pendingValues.size() < 5) {
            	s.append(": ");
            	// Iterates over a copy rather than the live set.
            	for (int id : new ArrayList<>(pendingValues))
            		s.append(id).append(",");
            }
            return s.toString();
        } else
            return "";
    }

}
