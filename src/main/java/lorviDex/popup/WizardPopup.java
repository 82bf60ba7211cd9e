/*
 * Steps through an array of WizardStep pages that share one data object, building each step's
 * content afresh when it is entered. The Back button (id 0) and the Next button (id 1) drive
 * goToStep; on the last step Next reads "Done", and clicking it tells the completion listener and
 * closes the popup. The title shows the wizard title, the step name and the position, such as
 * "2/3".
 */
package lorviDex.popup;

import lorviDex.app.Context;
import lorviDex.task.DeferredAction;
import lorviDex.layout8.DockLayout;
import lorviDex.layout8.LinearLayout;
import lorviDex.layout8.RowLayout;
import lorviDex.widgets.Widget;
import lorviDex.ui3.ClickListener;
import lorviDex.ui3.Metrics;
import lorviDex.widget3.Button;
import lorviDex.setup5.SetupWizard;

public class WizardPopup<T> extends AbstractPopup implements ClickListener
{
	private final WizardStep<T>[] steps;
	private final String wizardTitle;
	private final T wizardData;
	private WizardListener<T> completionListener;

	private Widget currentContent;
	private int currentIndex = 0;

	/**
	 * The ids 0 and 1 are the values onClick receives.
	 */
	private final Button backButton = new Button(game, "Back", 0);
	private final Button nextButton = new Button(game, "Next", 1);

	public WizardPopup(Context context, WizardPopup.WizardStep<T>[] steps, String wizardTitle, T wizardData)
	{
		super(context);

		addWidget(backButton);
		addWidget(nextButton);

		this.wizardTitle = wizardTitle;
		this.steps = steps;
		this.wizardData = wizardData;

		// Disabling the menu hides the close/pin button and stops presses outside the panel from
		// dismissing the wizard.
		setMenuEnabled(false);

		backButton.setVisible(false);

		backButton.listener = this;
		nextButton.listener = this;

		// With an empty steps array this does nothing, and the popup has no content.
		goToStep(0);
	}

	public interface WizardStep<T>
	{
		Widget createContent(Context context, T wizardData);

		String getStepName();
	}

	public interface WizardListener<T>
	{
		void wizardCompleted(T wizardData);
	}

	@SuppressWarnings("unchecked")
	public final void setCompletionListener(SetupWizard listener)
	{
		// The cast to WizardListener is checked at run time, so the listener given must implement
		// it; finishing the wizard requires that it was set.
		this.completionListener = (WizardListener<T>)listener;
	}

	private void goToStep(int targetIndex)
	{
		// Out-of-range targets are ignored, so Back on the first step changes nothing.
		if(targetIndex<0 || targetIndex>=steps.length)
		{
			return;
		}

		backButton.setVisible(targetIndex>0);

		// With 3 steps, index 2 gives 2 + 1 >= 3, so the button reads "Done".
		if(targetIndex + 1>=steps.length)
		{
			nextButton.setLabelText("Done");
		}
		else
		{
			nextButton.setLabelText("Next");
		}

		currentIndex = targetIndex;

		final WizardStep<T> step = steps[targetIndex];
		Widget content = step.createContent(game, wizardData);

		final Widget oldContent = currentContent;
		currentContent = content;

		setTitle(wizardTitle + " " + step.getStepName() + " " + (targetIndex + 1) + "/" + steps.length);

		// The content swap is deferred. currentContent is already the new content, so the layout
		// inside places it, and width > 0 skips layout until the popup has been sized.
		new DeferredAction(() ->
		{
			if(width>0)
			{
				layout();
			}
			if(oldContent!=null)
			{
				children.remove(oldContent);
			}

			children.add(content);

		}).schedule();
	}

	@Override
	public final float scaleWidth(float maxWidth)
	{
		// At least 4.5 button widths so both buttons fit, though AbstractPopup still caps this at
		// the maximum width.
		return Math.max(Metrics.buttonWidth * 4.5f, maxWidth * 0.7f);
	}

	@Override
	protected final float scaleHeight(float maxWidth, float maxHeight)
	{
		return maxHeight * 0.9f;
	}

	@Override
	protected final void layoutContent(float contentX, float contentY, float contentWidth, float height)
	{
		// The step's content fills the centre, with the two buttons in a row docked at the bottom.
		DockLayout layout = new DockLayout(Metrics.padding);
		layout.center = currentContent;
		LinearLayout buttonRow = new RowLayout(2, Metrics.padding);
		buttonRow.addChild(backButton);
		buttonRow.addChild(nextButton);
		layout.setBottomChild(buttonRow.getLayout());
		layout.getLayout().setBounds(contentX, contentY, contentWidth, height);
	}

	@Override
	public void onClick(int button)
	{
		if(button==0)
		{
			goToStep(currentIndex - 1);
			return;
		}

		// Next on the last step completes the wizard and closes it; on any earlier step it
		// advances by one.
		if(currentIndex + 1>=steps.length)
		{
			completionListener.wizardCompleted(wizardData);
			close();
		}
		else
		{
			goToStep(currentIndex + 1);
		}
	}
}
