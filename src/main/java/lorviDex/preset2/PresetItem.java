/*
 * Something saved as a preset supplies its data and category; createEntry makes a new record with
 * the name, category and current time.
 */
package lorviDex.preset2;

import lorviDex.devson.DevsonObject;

public interface PresetItem {
	
	DevsonObject getMeta();
	
	/**
	 * Group category
	 */
	String getCategory();
	
	default PresetRecord createEntry(String name) {
		PresetRecord record = new PresetRecord();
		record.name = name;
		record.timestamp = System.currentTimeMillis();
		record.category = getCategory();
		return record;
	}
}
