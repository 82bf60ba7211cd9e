/*
 * Builds an operation table for a build profile, laid out like the sibling tables. The constructor
 * adds op descriptors to a list in a fixed order and passes the list and the profile to the
 * inherited load. Against BasicOpTable, this table opens with a descriptor for 24, gives 22 the
 * array {0, 1}, adds a descriptor for 5 and uses 6 instead of 4 as the second argument for 12.
 * Entries for 10, 15, 11, 16 and 13 take their second argument from the profile's counts.
 */
package lorviDex.layout5;

import lorviDex.ops.OpDescriptor;
import lorviDex.ops.OpTable;
import lorviDex.dl.profile.BaseProfile;
import java.util.ArrayList;

/**
 Operation table.
 */
public final class CompactOpTable extends OpTable {
	/**
	 Create new instance.
	 
	 @param profile
		build profile
	 */
	public CompactOpTable (final BaseProfile profile) {
		super();
		final ArrayList<OpDescriptor> map;

		map = new ArrayList<OpDescriptor>();
		// Placed first, so it comes before the descriptor for 0 in the list that load receives.
		map.add(new OpDescriptor(24, 3, new int[] {0//
			, 1//
		}));
		map.add(new OpDescriptor(0, 1, new int[] {0//
			, 1//
		}));
		map.add(new OpDescriptor(1, 2, new int[] {0//
			, 1, 3//
			, 2//
		}));
		// Has two array values here, where the basic table gives this entry only 0.
		map.add(new OpDescriptor(22, 1, new int[] {0//
			, 1//
		}));
		map.add(new OpDescriptor(21, 3, new int[] {4//
		}));
		// The only descriptor built without an int array.
		map.add(new OpDescriptor(2, 2));
		map.add(new OpDescriptor(17, 2, new int[] {2//
		}));
		map.add(new OpDescriptor(14, 1, new int[] {0//
			, 1, 3, 5, 6//
		}));
		map.add(new OpDescriptor(3, 1, new int[] {0//
			, 1, 3, 5//
		}));
		map.add(new OpDescriptor(1, 2, new int[] {5//
			, 4//
			, 6//
			, 8//
		}));
		map.add(new OpDescriptor(4, 1, new int[] {0//
			, 1, 5, 4//
		}));
		// An entry with no counterpart in the basic table, placed between the entries for 4 and 6.
		map.add(new OpDescriptor(5, 2, new int[] {0//
		}));
		map.add(new OpDescriptor(6, 3, new int[] {0//
		}));
		map.add(new OpDescriptor(7, 7, new int[] {0//
		}));
		map.add(new OpDescriptor(8, 8, new int[] {0//
			, 1, 5, 4//
			, 6//
		}));
		map.add(new OpDescriptor(19, 34, new int[] {4//
			, 6//
		}));
		map.add(new OpDescriptor(6, 8, new int[] {4//
			, 6//
		}));
		map.add(new OpDescriptor(9, 18, new int[] {0//
			, 1, 3, 5//
			, 4//
			, 6//
		}));
		map.add(new OpDescriptor(20, 2, new int[] {4//
			, 6//
		}));
		// The second argument is scaled from the profile. A frameSize count of 5 gives 3 * 5 = 15.
		map.add(new OpDescriptor(10, 3 * profile.frameSize.count, new int[] {0//
			, 1, 3//
		}));
		map.add(new OpDescriptor(15, 2 * profile.blockSize.count, new int[] {0//
			, 1//
		}));
		map.add(new OpDescriptor(11, profile.slotCount, new int[] {0//
			, 1, 3, 5//
			, 4//
			, 2//
			, 6//
		}));
		// Uses a second argument of 6 for this entry.
		map.add(new OpDescriptor(12, 6, new int[] {0//
			, 1, 3, 5//
			, 8//
		}));
		map.add(new OpDescriptor(16, profile.sampleSize.count, new int[] {0//
			, 1, 3//
		}));
		map.add(new OpDescriptor(13, profile.bufferSize.count, new int[] {0//
			, 1, 3, 5//
			, 4//
			, 6//
		}));
		map.add(new OpDescriptor(23, 0, new int[] {0//
			, 1, 3//
			, 2//
			, 5//
			, 4//
			, 8//
		}));
		// Called once, with the full list and the same profile used for the sizes above.
		load(map, profile);
	}
}
