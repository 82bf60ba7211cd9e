/*
 * Titled "Model", the selector's dialog lists the display names of the items a subclass returns
 * from getModels.
 */
package lorviDex.selector;

import lorviDex.app.Context;
import lorviDex.channels.OptionsDialog;
import lorviDex.label2.TextLabel;
import lorviDex.list.Item;

/**
 * Item model selector.
 */
public abstract class ModelSelector extends DefaultSelector {

	public ModelSelector(Context context) {
		super(context, "Model");
		final TextLabel style = getTextStyle();
		style.fitMode = 2;
	}

	protected abstract Item<?>[] getModels();

	@Override
	protected final void showOptionsDialog(int position) {
		final Item[] models = getModels();
		// Labels are indexed like the options, and a null model leaves its label null; the chosen
		// position goes through applyIndex.
		final String[] labels = new String[options.length];
		for (int i = 0; i < models.length; i++) {
			final Item model;
			if ((model = models[i]) != null) {
				labels[i] = model.displayName;
			}
		}
		new OptionsDialog(game, options, labels, this::applyIndex).buildMenu();
	}
}
