package lorviDex.scope;

import lorviDex.util.ByteStrings;
import lorviDex.choice.ChoiceOption;

import java.util.ArrayList;
import java.util.List;

public final class ScopeList extends ArrayList<Scope> {
	public boolean modified = false;
	/** Whether the channels of the scopes show their numbers; off unless set. */
	public boolean enabled = false;
	/** Whether the sessions of these scopes show the dynamics timeline; set from the settings. */
	public boolean source = false;
	
	ScopeList() {
	}
	
	/**
	 * The value -1 marks FoH mode across this package.
	 */
	public static ScopeList ofFoh() {
		ScopeList indices = new ScopeList();
		indices.add(new Scope(-1));
		return indices;
	}

	/**
	 * Never returns an empty list. An empty input gives a single FoH entry, so the filter built
	 * from it is not allowed.
	 */
	public static ScopeList fromIndices(List<Integer> index_list) {
		ScopeList indices = new ScopeList();
		for (Integer index : index_list) {
			indices.add(new Scope(index));
		}
		if (index_list.isEmpty()) {
			// This is a general safety check to ensure always at least one item in the list
			indices.add(new Scope(-1));
		}
		return indices;
	}
	
	public final boolean containsFoh() {
		for (Scope index : this) {
			if (index.value == -1) {
				return true;
			}
		}
		return false;
	}
	
	public final boolean containsIndex(int index_in) {
		for (Scope index : this) {
			if (index.value == index_in) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Builds a two-line text made up of a mode and a list of ranges. Input values are matched
	 * against labels[x].value and turned into label positions, and values with no matching label
	 * are skipped. For example, positions 2, 3, 4 and 7 give "Custom access" and "L2-L4, L7",
	 * where L is the label at that position.
	 */
	public static String describe(List<Integer> checked_scopes, ChoiceOption<String>[] labels) {
		if (checked_scopes.isEmpty()) {
			return "FoH Mode";
		}
		// Check which buses are checked and make a list out of their indices
		List<Integer> checked_buses = new ArrayList<>();
		for (Integer bus : checked_scopes) {
			for (int x = 0; x < labels.length; x++) {
				if (labels[x].index == bus) {
					checked_buses.add(x);
					break;
				}
			}
		}
		
		int active_buses = 0;
		int range_start = -1;
		int range_end = -1;
		List<String> descriptions = new ArrayList<>();
		// Ranges are grouped in the order the scopes are given, and the input is not sorted. Only
		// consecutive positions that increase by exactly 1 join a range.
		for (Integer bus : checked_buses) {
			// Positions are array indices, which are never negative, so this branch is never
			// taken. A value of -1 only counts when a label's value is -1, and then it is still
			// reported as a position.
			if (bus == -1) {
				// FoH mode
				return "FoH Mode";
			}
			active_buses++;
			if (range_start == -1) {
				// Start a range
				range_start = bus;
				range_end = bus;
			} else if (bus - range_end == 1) {
				// Extend the range
				range_end = bus;
			} else {
				// Close range label
				descriptions.add(rangeLabel(range_start, range_end, labels));
				// Start a new range
				range_start = bus;
				range_end = bus;
			}
		}
		if (range_start != -1) {
			descriptions.add(rangeLabel(range_start, range_end, labels));
		}
		
		// Finally assemble the description
		if (active_buses == 0) {
			return "FoH Mode";
		}
		String type = "";
		if (active_buses > 1) {
			type = "Custom access";
		} else if (active_buses == 1) {
			type = "Personal Monitoring";
		}				
		return type + "\n" + ByteStrings.join(", ", descriptions);
	}
	
	/**
	 * Both arguments are positions in opts, not scope values.
	 */
	private static String rangeLabel(int listIndex_low, int listIndex_high, ChoiceOption<String>[] opts) {
		String range_string = opts[listIndex_low].label;
		// A range of only one bus is fine
		if (listIndex_high != listIndex_low) {
			range_string += "-" + opts[listIndex_high].label;
		}
		return range_string;
	}

	
}
