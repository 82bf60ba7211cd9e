package lorviDex.extbrowser;

import lorviDex.browsers.DefaultBrowser;
import lorviDex.patch.ExtendedPatchEditor;

/**
 * The value scales of the patch editor's console with the extra FX units. No scales of the extra
 * units are declared, so (rulings 2) they are the console's own ({@link DefaultBrowser}).
 */
public final class ExtendedBrowser extends DefaultBrowser {

	public ExtendedBrowser(ExtendedPatchEditor editor) {
		super(editor);
	}
}
