package lorviDex.patchchannels;

import lorviDex.equalizer2.ModuleGroup;
import lorviDex.patch.PatchEditor;

/**
 * The effect racks of the patch editor's console. No rack layout of this console is declared, so
 * it takes the family's default layout ({@link ModuleGroup}'s: 12 FX slots, 16
 * dynamics slots, no extra slots, 16 cached parameters per slot).
 */
public class PatchChannelView extends ModuleGroup {

	public PatchChannelView(PatchEditor editor) {
		super(editor, 12, 16, 0, 16);
	}
}
