package lorviDex.browsers;

import lorviDex.effects2.DynamicsEffect;
import lorviDex.patch.PatchEditor;

/**
 * The value scales of the patch editor's console. The program declares no scales of this console
 * apart from its family's, so they are those of the family's channel host
 * ({@link DynamicsEffect}).
 */
public class DefaultBrowser extends DynamicsEffect {

	public DefaultBrowser(PatchEditor editor) {
		super(editor);
	}
}
