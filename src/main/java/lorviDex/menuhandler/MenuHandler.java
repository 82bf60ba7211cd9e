package lorviDex.menuhandler;

import lorviDex.layer.Parameter2;
import lorviDex.editing.EditSession;
import lorviDex.mix2.MixContext;
import lorviDex.views2.ConsoleMenuModel;

/**
 * Supplies the console menu model when the "openView" action is requested.
 */
public final class MenuHandler extends EditSession
{
	/**
	 * Constructs a new MenuHandler.
	 *
	 * @param console the context passed to the created actions.
	 */
	public MenuHandler(MixContext console)
	{
		super(console);
	}

	/**
	 * Returns an action for the specified id or the result of the super implementation for any other id.
	 *
	 * @param id the id of the action to return.
	 * @return the action for the id.
	 */
	@Override
	public final Parameter2 createView(String id)
	{
		/* The view action is answered with the console menu model.
		 */
		if ("openView".equals(id))
		{
			// A new menu model is created per request, bound to this handler's mix context.
			return new ConsoleMenuModel(this.mixContext);
		}

		/* Otherwise pass control to the super implementation.
		 */
		return super.createView(id);
	}
}
