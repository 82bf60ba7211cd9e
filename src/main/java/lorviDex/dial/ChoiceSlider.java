/*
 * A knob whose mode follows the display mode of the choices it is bound to. bindSource maps that
 * display mode to a knob mode and centring, then lays out again only when either changed and the
 * knob already has a width. showEditor opens a pinned popup over the bound value, titled with the
 * channel given to bindModel.
 */
package lorviDex.dial;

import lorviDex.app.Context;
import lorviDex.base.Grouper;
import lorviDex.channel5.Channel;
import lorviDex.choice.Choices;
import lorviDex.observe.Property;
import lorviDex.fader2.PopupContent;

public final class ChoiceSlider extends Knob {
	private Channel choice;
	private final int defaultIndex;
	private boolean wasSelected = false;

	public ChoiceSlider(Context context) {
		super(context);
		// Pan style 0 makes display mode 1 use knob mode 2; any other pan style makes it use mode
		// 0.
		if (new Grouper(context).mainFrame.globalSettings.appSettings.getPanStyle() == 0) {
			defaultIndex = 2;
		} else {
			defaultIndex = 0;
		}
	}

	public final void bindModel(Property<Float> sourceIn, Channel channel) {
		this.choice = channel;
		this.bindProperty(sourceIn);
	}

	public final void bindSource(Property<Float> source_in, Choices choices_i, String formatCode) {
		if(source_in == null) {
			setVisible(false);
			return;
		}

		int choiceType = choices_i.getDisplayMode();
		boolean resort = false;
		// Display modes other than 0, 1 and 2 keep the current knob mode.
		switch(choiceType) {
		case 0: {
			resort = selectIndex(0);
			break;
		}
		case 1: {
			resort = selectIndex(defaultIndex);
			break;
		}
		case 2: {
			resort = selectIndex(3);
			break;
		}
		}

		boolean centered = choiceType == 1 || choiceType == 2;
		resort |= this.wasSelected != centered;
		this.setCentered(centered);
		this.wasSelected = centered;
		super.bindSource(source_in, choices_i, formatCode);
		this.updateLabelPosition();
		if (resort && this.width > 0.0F) {
			this.layout();
		}
	}

	private boolean selectIndex(int modeIndex_i) {
		// The label shows only in mode 0, and this is reset even when the mode is unchanged.
		this.showLabel = modeIndex_i == 0;
		if (this.modeIndex == modeIndex_i) {
			return false;
		} else {
			this.configure(modeIndex_i, 1);
			return true;
		}
	}

	public final void showEditor() {
		PopupContent content = new PopupContent(this.game, this.popupAnchor);
		content.setPinned(true);
		if (this.choice != null) {
			content.setTitle(this.choice.toString());
		}
		content.bindWithMeter(this.valueSource, this.valueChoices);
		content.buildMenu();
	}
}
