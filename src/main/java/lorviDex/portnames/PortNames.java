package lorviDex.portnames;

/**
 * Names of the channel icons of the console's icon groups: group number times 100 plus the icon
 * number, as four digits after "wing_ch_" (e.g. 5 gives "wing_ch_0005", the icon the menus show
 * for Setup).
 */
public final class PortNames {

	private PortNames() {
	}

	public static String format(int id) {
		// Group 2, icon 7 gives 207 and "wing_ch_0207". Ids past four digits are not cut.
		return String.format("wing_ch_%04d", id);
	}
}
