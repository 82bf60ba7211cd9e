package lorviDex.layout9;

import lorviDex.app.Context;
import lorviDex.app3.MainFrame;
import lorviDex.base.BaseWidget;
import lorviDex.canvas.GridSnapper;
import lorviDex.canvas.Layout;
import lorviDex.canvas.SelectionCanvas;
import lorviDex.devson.DevsonObject;
import lorviDex.elements.ElementBank;
import lorviDex.notify.NoticeDispatch;
import lorviDex.page.PageContext;
import lorviDex.pages.ViewPage;

/**
 * The page that shows one stored layout, found by {@link #layoutId}, for use rather than for
 * editing (page 30; {@link LayoutEditor2}, page 32, edits it): the layout's bank for the screen's
 * orientation on a canvas in preview mode, read-only where the layout's settings say so.
 */
public final class LayoutEditor extends ViewPage {
	/** The id of the layout shown; set by the opener before the page opens. */
	public String layoutId;
	private LayoutView view;

	public LayoutEditor(PageContext ctx) {
		super(ctx, 30);
	}

	@Override
	public final void restoreState(DevsonObject state) {
		super.restoreState(state);
		// Kept under the same key as the editor page keeps it.
		layoutId = state.removeString("layID", layoutId);
	}

	@Override
	public final void saveState(DevsonObject state) {
		super.saveState(state);
		state.putString("layID", layoutId);
	}

	@Override
	public final void onOpen() {
		// The mixer is the MainFrame, whose layout manager holds the stored layouts.
		Layout layout = ((MainFrame) mixer).treeWatcher.findLayout(layoutId);
		if (layout == null) {
			NoticeDispatch.report(context, "Layout doesn't exist", 0);
			context.close();
			return;
		}
		context.setTitle(layout.settings.name);
		disposeView();
		view = new LayoutView(context, layout);
		context.setContent(view);
	}

	@Override
	public final void onClose() {
		disposeView();
	}

	private void disposeView() {
		if (view != null) {
			view.dispose();
			view = null;
		}
	}

	/** The canvas of the layout, switched to the bank of the current orientation. */
	static final class LayoutView extends BaseWidget {
		private final Layout layout;
		private final SelectionCanvas canvas;
		/** 0 until the first layout, then 1 for portrait and 2 for landscape. */
		private int orientation = 0;

		LayoutView(Context ctx, Layout layout) {
			super(ctx);
			this.layout = layout;
			this.canvas = new SelectionCanvas(ctx, new GridSnapper());
			addChild(canvas);
		}

		@Override
		public final void layout() {
			int mode = getDisplay().landscape ? 2 : 1;
			if (orientation != mode) {
				orientation = mode;
				ElementBank page = layout.getBank(mode);
				canvas.setPage(page);
				canvas.setInteractive(true, layout.settings.readOnly);
			}
			canvas.setBounds(x, y, width, height);
		}
	}
}
