package lorviDex.layout;

import lorviDex.annotations.Validates;
import lorviDex.layout8.FlexLayout;

/**
 Arranges items vertically in one column, top to bottom: the {@link FlexLayout} of the pages that
 build their columns under this name.
 **/
public class ColumnLayout extends FlexLayout {

	public ColumnLayout(@MainAxisMode @Validates int mainAxis, @Validates float spacing) {
		// mainAxis takes a MainAxisMode value; apart from that it behaves as FlexLayout does.
		super(mainAxis, spacing);
	}
}
