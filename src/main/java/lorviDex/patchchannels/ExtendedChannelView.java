package lorviDex.patchchannels;

import lorviDex.patch.ExtendedPatchEditor;

/**
 * The effect racks of the patch editor's console with the extra FX units. No modules of the
 * extra units are declared (the family's chain leaves such slots empty), so the racks
 * are the console's own ({@link PatchChannelView}).
 */
public final class ExtendedChannelView extends PatchChannelView {

	public ExtendedChannelView(ExtendedPatchEditor editor) {
		super(editor);
	}
}
