package lorviDex.extbrowser;

import lorviDex.choice.Choices;
import lorviDex.browsers.DefaultBrowser;
import lorviDex.patch.ExtendedPatchEditor;

/**
 * The value scales of the patch editor's console with the extra FX units. No scales of the extra
 * units are declared, so they are the console's own ({@link DefaultBrowser}).
 */
public final class ExtendedBrowser extends DefaultBrowser {

	public ExtendedBrowser(ExtendedPatchEditor editor) {
		super(editor);
	}

	/** No range of this family's own: the standard fader level, and its raw form for the builders that read the make-up gain as the fader. */
	@Override
	public Choices createGateParameter() {
		return standardFaderLevel();
	}

	@Override
	public Choices createMakeupGain() {
		return rawFaderLevel();
	}
}
