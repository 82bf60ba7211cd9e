/*
 * Reads the channel's "proc" layout string, turns each letter into a processing-order entry and
 * relabels the meter tap choices to match. It re-applies the layout each time that property
 * changes. Without a "proc" property it falls back to the base table setup.
 */
package lorviDex.chain;

import lorviDex.channel5.Channel;
import lorviDex.channel6.Params;
import lorviDex.choice.ChoiceItem;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.ops.OpEntry;
import lorviDex.ops.OpTableBase;

import java.util.ArrayList;
import java.util.List;

/**
 * Applies the channel's processing order and updates
 * the meter tap point names accordingly.
 */
public final class SlotLayout extends OpTableBase implements DataListener {

	public SlotLayout(Channel g) {
		super(g);
	}

	/**
	 * Returns "Gate" for 'G' and also for any letter not listed.
	 */
	public static String slotName(char opcode) {
		String name = "Gate";
		switch (opcode) {
		case 'D':
			name = "Dynamics";
			break;
		case 'E':
			name = "EQ";
			break;
		case 'I':
			name = "Insert 1";
			break;
		}
		return name;
	}
	
	@Override
	public final void init() {
		
		Property<String> layout = channel.properties.get("proc");
		
		if (layout != null) {
			layout.addListener(this);
			// The first application passes a null source before any change event has arrived.
			this.applyLayout(layout.getValue(), null);
		} else
			super.init(); 
	}
	
	private void applyLayout(String layout, Object source) {
		
		List<OpEntry> entries = new ArrayList<>();
		
		for (int i = 0; i < layout.length(); ++i) {
			switch (layout.charAt(i)) {
			case 'G':
				entries.add(new OpEntry("gate")); break;
			case 'D':
				entries.add(new OpEntry("dyn")); break;
			case 'E':
				entries.add(new OpEntry("peq")); break;
			case 'I':
				entries.add(new OpEntry(Params.InsertParams.insertX.key + ".0"));
			}
		}
		
		this.channel.processingOrder.setValue(entries, this);
		
		Property<Integer> meterTap = channel.mixer.getAdapter(Params.MeterParams.tap);
		
		// name the tap points that follow each processing slot
		if (meterTap != null ) {
			ChoiceItem[] points = meterTap.getValueType().getItems();
			// Tap items start at index 2. For "GDE", items 2, 3 and 4 become "Post Gate", "Post
			// Dynamics" and "Post EQ". An unknown letter still takes an item, labelled "Post
			// Gate".
			for (int i = 0; i < layout.length(); ++i) {
				String name = SlotLayout.slotName(layout.charAt(i));
				points[2 + i].label = "Post " + name;
			}
			// The labels change inside the existing items without any change of value, so
			// listeners are notified explicitly.
			meterTap.notifyListeners(source);
		}
	}
	
	@Override
	public void dataChanged(Object newValue, Object source) {
		this.applyLayout((String)newValue, source);
	}

}
