/*
 * Open-view action that adds three audio-player items and maps their view strings to page ids.
 * Each item's value is the key getViewIndex switches on: "qudrvst" opens 201, "qudrvstrec" 209 and
 * "qudrvmt" 205, and other strings go to the base action. Changing a value here needs the matching
 * case changed too.
 */
package lorviDex.qudrive;

import lorviDex.action2.ActionNode;
import lorviDex.mix2.MixContext;
import lorviDex.view.OpenViewAction;

/**
 * Open-view action listing the Qu-Drive pages and mapping
 * their view names to page ids.
 */
public final class QuDriveEffects extends OpenViewAction
{
	public QuDriveEffects(MixContext mixContext)
	{
		super(mixContext);
	}

	@Override
	public final void addAudioPlayerItems(ActionNode items)
	{
		ActionNode play = ActionNode.create("Qu-Drive Stereo Play");
		play.setValue("qudrvst");
		play.setChannel(1);
		items.addChild(play);

		ActionNode record = ActionNode.create("Qu-Drive Stereo Rec");
		record.setValue("qudrvstrec");
		record.setChannel(1);
		items.addChild(record);

		ActionNode multitrack = ActionNode.create("Qu-Drive Multitrack");
		multitrack.setValue("qudrvmt");
		multitrack.setChannel(1);
		items.addChild(multitrack);
	}

	@Override
	public final int getViewIndex(String view)
	{
		switch(view)
		{
		case "qudrvst":
			return 201;

		case "qudrvstrec":
			return 209;

		case "qudrvmt":
			return 205;

		default:
			return super.getViewIndex(view);
		}
	}
}
