/*
 * Modal page that shows a "Please wait..." label while reconnecting. On entry it sets the status
 * text, clears the title and installs a dialog holding one full-size label; on exit it disposes
 * that dialog.
 */
package lorviDex.connect2;

import lorviDex.pages.ViewPage;
import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.label2.TextLabel;
import lorviDex.page.PageContext;

public final class ReconnectState extends ViewPage {

    private ReconnectDialog dialog;

    public ReconnectState(PageContext context) {
        super(context, 4);
        flags = 17;
    }

    @Override
    public final boolean isModal() { return true; }

    @Override
    public final boolean isSticky() { return false; }

    @Override
    public final boolean canGoBack() { return true; }

    @Override
    public final void onEnter() {

        context.setStatus("Reconnecting...");
        context.setTitle((String) null);

        dialog = new ReconnectDialog(context);
        context.setContent(dialog);
    }

    @Override
    public final void onExit() {
        // The dialog is null if the page is left before onEnter has run.
        if (dialog != null) {
            dialog.dispose();
        }
    }

    static final class ReconnectDialog extends BaseWidget {

        // Widgets
        private final TextLabel label;

        public ReconnectDialog(Context context) {
            super(context);

            label = new TextLabel(game, "Please wait...");
            addChild(label);
        }

        @Override
        public final void drawContent() {
            label.setBounds(x, y, width, height);
        }
    }
}
