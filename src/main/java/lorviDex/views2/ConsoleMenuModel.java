package lorviDex.views2;

import lorviDex.devson.DevsonObject;
import lorviDex.settings4.ItemList;
import lorviDex.action2.ActionNode;
import lorviDex.mix2.MixContext;
import lorviDex.view.OpenViewAction;

/**
 * Makes additional views such as automix, cue lists and XLive available from the main menu.
 */
public class ConsoleMenuModel extends OpenViewAction
{
	/**
	 * Constructs a new ConsoleMenuModel.
	 *
	 * @param console the context of the action.
	 */
	public ConsoleMenuModel(MixContext console)
	{
		super(console);
	}

	/**
	 * Returns a menu tree model for the target menu.
	 *
	 * @return instance.
	 */
	@Override
	public ItemList<ActionNode> buildMenuTree()
	{
		/* Get the source menu. We modify its
		 * tree before returning it.
		 */
		ItemList<ActionNode> root;
		// Assumes the base menu tree has at least one top-level node; the new items go under the
		// first.
		ActionNode info = (root = super.buildMenuTree()).items.get(0);

		/* Add a menu item for feedback detection. */
		ActionNode usb = ActionNode.create("Fbk Detection");
		// Type 1 marks the item as a direct view entry; the value is resolved by getViewIndex.
		usb.value = "fbkDet";
		usb.type = 1;
		info.addChild(usb);
		this.addMenuItems(info);
		return root;
	}

	/**
	 * Restores the state and replaces the "usb" view id by "audioPlayer".
	 */
	@Override
	public final void loadState(DevsonObject restore)
	{
		/* Pass control to the super implementation.
		 */
		super.loadState(restore);

		/* Check if the USB view has been selected.
		 */
		if ("usb".equals(this.viewId))
		{
			this.viewId = "audioPlayer";
		}
	}

	/**
	 * Adds additional items to the menu tree returned by {@link #buildMenuTree()}. Subclasses may override.
	 *
	 * @param items the subtree of the main menu items.
	 */
	protected void addMenuItems(ActionNode items)
	{
		/* Add the automix menu item. */
		ActionNode automix = ActionNode.create("Automix");
		automix.value = "automix";
		automix.type = 1;
		items.addChild(automix);

		/* Add the show menu with cues, scenes and snippets. */
		ActionNode id = ActionNode.create("Show");
		// Each add returns a node that the next add builds on, so cue, scene and snippets chain
		// into one "Show" subtree.
		id.key = "id";
		id.type = 1;
		ActionNode cue = ActionNode.create("Cue");
		cue.value = "cues";
		ActionNode withCue = id.addChild(cue);
		ActionNode scene = ActionNode.create("Scene");
		scene.value = "scenes";
		ActionNode withScene = withCue.addChild(scene);
		ActionNode snippets = ActionNode.create("Snippets");
		snippets.value = "snippets";
		items.addChild(withScene.addChild(snippets));

		ActionNode xlive = ActionNode.create("XLive");
		xlive.value = "xlive";
		xlive.type = 1;
		items.addChild(xlive);
	}

	/**
	 * Maps the specified menu id to a view id.
	 *
	 * @param entry the menu item id.
	 * @return the view id.
	 */
	@Override
	public int getViewIndex(String entry)
	{
		// These menu values must match the values set in buildMenuTree and addMenuItems; unknown
		// values go to the super implementation.
		switch (entry)
		{
			case "usb":
				return 67;
			case "automix":
				return 71;
			case "xlive":
				return 123;
			case "fbkDet":
				return 39;
			case "scenes":
				return 57;
			case "cues":
				return 111;
			case "snippets":
				return 113;
		}

		/* Pass control to the super implementation. */
		return super.getViewIndex(entry);
	}
}
