/*
 * Builds the largest of the operation tables for a build profile. The constructor fills a list of
 * op descriptors in a fixed order and gives it, together with the profile, to the inherited load.
 * It has every entry of CompactOpTable and adds descriptors for 101, 100, 25 and 102. It also
 * appends 7 to the arrays of many shared entries. Several second arguments come from profile
 * counts, so the table's sizes follow the profile passed in.
 */
package lorviDex.layout5;

import lorviDex.ops.OpDescriptor;
import lorviDex.ops.OpTable;
import lorviDex.dl.profile.BaseProfile;
import java.util.ArrayList;

/**
 Operation table.
 */
public final class ExtendedOpTable extends OpTable {
	/**
	 Create new instance.
	 
	 @param profile
		build profile
	 */
	public ExtendedOpTable (final BaseProfile profile) {
		super();
		final ArrayList<OpDescriptor> map;

		map = new ArrayList<OpDescriptor>();
		// First in the list, before even the descriptor for 24.
		map.add(new OpDescriptor(101, 152, new int[] {6//
		}));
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
		map.add(new OpDescriptor(22, 1, new int[] {0//
			, 1//
		}));
		map.add(new OpDescriptor(21, 3, new int[] {4//
		}));
		// The only descriptor here built without an int array.
		map.add(new OpDescriptor(2, 2));
		map.add(new OpDescriptor(17, 2, new int[] {2//
		}));
		map.add(new OpDescriptor(14, 1, new int[] {0//
			, 1, 3, 5, 6//
		}));
		map.add(new OpDescriptor(3, 1, new int[] {0//
			, 1, 3, 5//
		}));
		// Shared entries carry an extra trailing 7 in this table. This one, 4, 8, 19, both
		// descriptors for 6, 9, 20, 11, 13 and 23 all get it.
		map.add(new OpDescriptor(1, 2, new int[] {5//
			, 4//
			, 6//
			, 8//
			, 7//
		}));
		map.add(new OpDescriptor(4, 1, new int[] {0//
			, 1, 5, 4//
			, 7//
		}));
		// This is the first of two descriptors with first argument 100. It has second argument 8,
		// while the next one has 12, and each has its own array. The list keeps both.
		map.add(new OpDescriptor(100, 8, new int[] {0//
			, 1, 3//
		}));
		map.add(new OpDescriptor(100, 12, new int[] {2//
			, 5, 6, 4//
			, 8//
			, 7//
		}));
		map.add(new OpDescriptor(5, 2, new int[] {0//
		}));
		map.add(new OpDescriptor(6, 3, new int[] {0//
		}));
		map.add(new OpDescriptor(7, 7, new int[] {0//
		}));
		map.add(new OpDescriptor(8, 8, new int[] {0//
			, 1, 5, 4//
			, 6//
			, 7//
		}));
		map.add(new OpDescriptor(19, 34, new int[] {4//
			, 6//
			, 7//
		}));
		map.add(new OpDescriptor(6, 8, new int[] {4//
			, 6//
			, 7//
		}));
		map.add(new OpDescriptor(9, 18, new int[] {0//
			, 1, 3, 5//
			, 4//
			, 6//
			, 7//
		}));
		map.add(new OpDescriptor(20, 2, new int[] {4//
			, 6//
			, 7//
		}));
		// The second argument is scaled by the profile. A frameSize count of 2 gives 3 * 2 = 6.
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
			, 7//
		}));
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
			, 7//
		}));
		// Found only in this table. Its second argument is twice the profile's stepSize count, so
		// a count of 3 gives 6.
		map.add(new OpDescriptor(25, 2 * profile.stepSize.count, new int[] {5//
			, 4//
			, 6//
		}));
		// Unlike in the other tables, this descriptor is not last. Two descriptors for 102 follow
		// it.
		map.add(new OpDescriptor(23, 0, new int[] {0//
			, 1, 3//
			, 2//
			, 5//
			, 4//
			, 8//
			, 7//
		}));
		// First of two descriptors for 102, with second arguments 6 and 24. These are the last
		// entries before load.
		map.add(new OpDescriptor(102, 6, new int[] {5//
			, 4//
		}));
		map.add(new OpDescriptor(102, 24, new int[] {6//
		}));
		// Runs once, after every descriptor has been added, with the profile that sized the scaled
		// entries.
		load(map, profile);
	}
}
