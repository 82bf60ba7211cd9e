/*
 * Dynamics processor group that adds one extra panel holding an expander on/off button. Each paint
 * runs the inherited painting first, then binds the button to the document's adapter named
 * expander. getChildren reports the inherited children followed by that panel.
 */
package lorviDex.dynsection;

import lorviDex.widget3.BindableButton;
import lorviDex.channel5.Channel;
import lorviDex.choice.ChoiceOption;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.app.Context;
import lorviDex.document.Document2;
import lorviDex.dynamics.ProcessorGroup;
import lorviDex.widget2.LayoutItem;
import lorviDex.layout2.BaseLayout.ScrollableBase;
import lorviDex.util.ArrayUtil;

/**
 * Dynamics section with expander on/off button.
 */
public final class ExpanderSection
		extends ProcessorGroup
{
	/** Expander on/off button section. */
	private final ExpanderControls controls = new ExpanderControls(game);

	/**
	 * Creates section.
	 */
	public ExpanderSection(Context context, ChoiceOption<String> dynamicsButton)
	{
		super(context, dynamicsButton);
		addChild(controls);
	}

	@Override
	public final void paint(Document2 document, Channel channel,
			ConsoleBase<?> console)
	{
		super.paint(document, channel, console);
		// Rebinding on each paint follows the document passed in, so switching documents moves the
		// button to that document's expander parameter.
		controls.expanderButton.bindValue(document.getAdapterByName("expander"));
	}

	@Override
	public final LayoutItem[] getChildren()
	{
		// Appends rather than replaces, which keeps every inherited child in the list and puts the
		// controls last.
		return ArrayUtil.concat(super.getChildren(), new LayoutItem[] { controls });
	}

	/**
	 * Expander on/off button.
	 */
	public static final class ExpanderControls
			extends ScrollableBase
	{
		final BindableButton expanderButton;

		public ExpanderControls(Context context)
		{
			super(context);
			expanderButton = new BindableButton(game, "Expander");
			addChild(expanderButton);
		}
	}
}
