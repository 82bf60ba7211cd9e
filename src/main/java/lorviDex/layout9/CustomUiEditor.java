/*
 * Shows an editor page for one UI element, found by a uuid that comes from the constructor or from
 * restored state and is saved back under the same "uiUuid" key. On open it looks the uuid up
 * through the main frame's tree watcher. If no element matches, it reports the problem and closes
 * the page. Otherwise it points an action panel at the element and shows it, and onClose disposes
 * that panel.
 */
package lorviDex.layout9;

import lorviDex.channelstrip.ActionPanelBase;
import lorviDex.devson.DevsonObject;
import lorviDex.element.ElementModel;
import lorviDex.app3.MainFrame;
import lorviDex.page.PageContext;
import lorviDex.notify.NoticeDispatch;
import lorviDex.pages.ViewPage;
import lorviDex.lookup.Component;

public final class CustomUiEditor extends ViewPage {
	private String uuid;
	private ActionPanelBase editor;

	public CustomUiEditor(PageContext ctx, String uuid) {
		super(ctx, 33);
		this.uuid = uuid;
	}

	@Override
	public final void restoreState(DevsonObject state) {
		this.uuid = state.removeString("uiUuid", this.uuid);
	}

	@Override
	public final void onOpen() {
		this.context.setTitle("Custom UI");
		this.context.setSubtitle("Edit");
		Component item;
		// instanceof is also false for a null result, so an unknown uuid takes the not-found
		// branch.
		if (!((item = ((MainFrame) this.mixer).treeWatcher.findComponent(this.uuid))
				instanceof ElementModel)) {
			NoticeDispatch.report(this.context, "UI item not found", 0);
			this.context.close();
		} else {
			ElementModel element = (ElementModel) item;
			// The panel is reused across reopenings until onClose disposes it and sets it to null.
			if (this.editor == null) {
				this.editor = new ActionPanelBase.ActionPanel(this.context);
			}

			this.editor.setModule(element);
			this.context.setContent(this.editor);
		}
	}

	@Override
	public final void onClose() {
		if (this.editor != null) {
			this.editor.dispose();
			this.editor = null;
		}

	}

	@Override
	public final void saveState(DevsonObject state) {
		state.putString("uiUuid", this.uuid);
	}

	@Override
	public final int getFlags() {
		return 0;
	}
}
