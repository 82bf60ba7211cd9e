/*
 * Presents a bus device's metering properties as a set of cues. The constructor creates seven
 * properties through device.metering and registers each with the connection's onRemoved. It binds
 * the name string to the cues list through a SplitListBinding on the '|' separator, and listens on
 * endIndex for a zero written without an owner. setName, remove and select work by writing values
 * into these properties with this as owner. setName then blocks, on that listener or on fixed
 * sleeps, before it writes label.
 */
package lorviDex.cue2;

import lorviDex.items.ListItem;
import lorviDex.bindings.SplitListBinding;
import lorviDex.bus.BusDevice;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.observable.ObservableList;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.resources.Strings;
import lorviDex.timeline.SceneEntry;
import lorviDex.timeline.SceneItem;
import lorviDex.timeline.SceneSet;
import lorviDex.timeline.SceneUtils;

public final class CueList extends SceneUtils implements SceneSet {

    public Property<String> name, notes;
    public Property<Integer> startIndex, endIndex;
    
    private final Property<Integer> firstValue, selectedIndex;
    private final Property<String> label;
    
    /**
     * Filled and updated by the binding's converter; getScenes, getSize and getScene all read this
     * same list directly.
     */
    ObservableList<SceneEntry> cues = new ObservableList<>();
    
    /**
     * updated and lock form the handshake between setName and the endIndex listener: the listener
     * sets updated and calls notifyAll under lock, and setName waits on lock.
     */
    boolean updated;
    final Object		lock = new Object();

	public CueList(BusDevice device) {
    	Dispatcher	dispatcher = device.getConnection();
    	
        selectedIndex = device.metering.createProperty(Strings.get(0x1000FAD, 0), 0);
        dispatcher.onRemoved(selectedIndex);
        
        name = device.metering.createString(Strings.get(0x1000FAD, 1), "", new ListItem[0]);
        dispatcher.onRemoved(name);
        
        notes = device.metering.createString(Strings.get(0x1000FAD, 2), "", new ListItem[0]);
        dispatcher.onRemoved(notes);

        startIndex = device.metering.createProperty(Strings.get(0x1000FAD, 3), 0);
        dispatcher.onRemoved(startIndex);

        endIndex = device.metering.createProperty(Strings.get(0x1000FAD, 4), 0);
        dispatcher.onRemoved(endIndex);

        label = device.metering.createString(Strings.get(0x1000FAD, 5), "", new ListItem[0]);
        dispatcher.onRemoved(label);

        firstValue = device.metering.createProperty(Strings.get(0x1000FAD, 6), 0);
        dispatcher.onRemoved(firstValue);

        notes.addListener(new DataListener() {

			@Override
			public void dataChanged(Object value, Object owner) {
			}
        	
        });
        
        new SplitListBinding<SceneEntry>(name, cues, "\\|", new SplitListBinding.Converter() {

			@Override
			public final Object merge(Object value, String text) {
				// merge keeps the existing entry object and only replaces its label with the new
				// text.
				SceneEntry entry = (SceneEntry) value;
				entry.label.setValue(text, null);
				return entry;
			}

			@Override
			public final Object fromText(String s) {
				// A new entry takes the list size at that moment as its index, for example 2 when
				// two cues exist.
				SceneEntry item = new SceneEntry(cues.size());
				item.label.setValue(s, null);
				return item;
			}
        	
        });
        
        endIndex.addListener(new DataListener() {

			@Override
			public final void dataChanged(Object value, Object owner) {
				// Writes made by this class pass this as owner and are ignored here, including the
				// 1-then-0 pulse in setName. Only an ownerless change to 0 wakes the waiter.
				if (owner != null) return;
				if (((Integer) value) != 0) return;
				
				synchronized(lock) {
					updated = true;
					lock.notifyAll();
				}
			}
        	
        });
    }
    
    @Override
    public final boolean canUndo() {
        return true;
    }

    @Override
	public final boolean canRedo() {
		return false;
	}

	/**
	 * Returns this list itself whatever the index, with an unchecked cast to the caller's type.
	 */
	@Override
	public final <T extends SceneSet> T getItemAt(int index) {
		return (T) this;
	}

	@Override
	public final String getSingularName() {
		return "Cue";
	}

	@Override
	public final String getPluralName() {
		return "Cues";
	}
    
	@Override
	public final boolean isLocked() {
		return true;
	}

	@Override
	public final Property<Integer> getCurrentIndex() {
		return firstValue;
	}

	@Override
	public final Property<Integer> getCount() {
		return selectedIndex;
	}

	@Override
	public final ObservableList<? extends SceneItem> getScenes() {
		return cues;
	}

	@Override
	public final int getSize() { return cues.size(); }

	@Override
	public final SceneItem getScene(int idx) {
		return cues.get(idx);
	}

	/**
	 * Both neighbour lookups return 0 for every argument.
	 */
	@Override
	public final int indexBefore(int after) { return 0; }

	@Override
	public final int indexAfter(int before) { return 0; }

	@Override
	public final void setName(int index, String value) {
		if (index < 0) {
			// Cleared before the pulse so that a wakeup left over from an earlier call cannot skip
			// the wait below.
			updated = false;
			
	        // Pulses endIndex to 1 and back to 0 as this owner, so the listener above ignores both
	        // writes.
	        endIndex.setValue(1, this);
	        endIndex.setValue(0, this);
	        
	        // Moves the selection one past its current value; for example 4 becomes 5.
	        int newIndex = selectedIndex.getValue() + 1;
	        selectedIndex.setValue(newIndex, this);
	        
	        // wait for endIndex to be reset to 0 by the device, then settle
	        synchronized(lock) {
	        	try {
	        		// updated is already true if the listener ran before this lock was taken.
	        		// Otherwise the wait ends on notify or after 2000 ms. The 500 ms sleep follows
	        		// either way, still holding lock, and an interrupt cuts the rest short.
	        		if (!updated) lock.wait(2000);
	        		Thread.sleep(500);
	        	} catch(InterruptedException ie) {
	        		
	        	}
	        }

	        
		} else {
			// A non-negative index selects that entry and writes the command text to notes. It
			// then waits a fixed 2000 ms, with no handshake.
			selectedIndex.setValue(index, this);
			notes.setValue("UpdateSelectedSnapshot", this);
			try {
				Thread.sleep(2000);
			} catch(InterruptedException ie) {
				
			}
		}
		// Runs after either branch's wait, so label is always written last.
		label.setValue(value, this);
	}

	@Override
	public final void remove(int index) {
		// Selects the index first, then pulses startIndex 1 then 0, all with this as owner.
		this.selectedIndex.setValue(index, this);
		
		startIndex.setValue(1, this);
		startIndex.setValue(0, this);
	}

	@Override
	public final void select(int index) {
		// Writes the selection before the notes text, the same order as setName's second branch.
		selectedIndex.setValue(index, this);
		notes.setValue("DeleteSelectedCue", this);	
	}


}
