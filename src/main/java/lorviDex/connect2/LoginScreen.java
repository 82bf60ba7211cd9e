/*
 * Asks for a password before starting a session for the selected processor. onEnter queries
 * console.extras with the scope filter. No source or no hits starts the session at once; one hit
 * schedules the password prompt; several hits schedule a list popup that picks the user first. The
 * prompt checks the password through the source and starts the session on success. Closing it
 * without a correct password closes the context. release sets cancelled, which the deferred
 * actions and showLogin check before opening anything.
 */
package lorviDex.connect2;

import lorviDex.task.DeferredAction;
import lorviDex.base.BaseWidget;
import lorviDex.ui4.ComponentView;
import lorviDex.app3.MainFrame;
import lorviDex.notify.NoticeDispatch;
import lorviDex.page.PageContext;
import lorviDex.popup.ListPopup;
import lorviDex.popup.PopupBuilder;
import lorviDex.processor.ProcessorBase;
import lorviDex.routing.RoutingHost;
import lorviDex.session.Session;
import lorviDex.ui.SearchResult;
import lorviDex.ui.SearchSource;
import lorviDex.pages.ViewPage;

import java.util.List;

public final class LoginScreen extends ViewPage {

    private ComponentView loginDialog;

    public LoginScreen(PageContext context) {
        super(context, 5);
    }

    @Override
    public final int getMode() {
        return 0;
    }

    @Override
    public final boolean allowsExit() {
        return super.allowsExit();
    }

    private boolean passwordOk = false;

    @Override
    public final void onEnter() {
        // Reset on each entry, since release sets it and the page can be entered again.
        cancelled = false;

        ProcessorBase processor = ((RoutingHost) host).selectedProcessor;
        if (processor == null) {
            context.goBack();
            return;
        }

        DeferredAction deferred = null;

        final LoginScreen callback = this;
        // A null source means no login is required, and the session starts directly below.
        SearchSource loginSource = console.extras;
        if (loginSource != null) {
            List<SearchResult> hits;
            if (!(hits = loginSource.find(console.scopeFilter)).isEmpty()) {
                if (hits.size() == 1) {

                    // Show login
                    deferred = new DeferredAction(() -> showLogin(hits.get(0)));
                } else {
                    // Let the user pick one of the matching users first
                    deferred = new DeferredAction(() -> {
                        // The page can be released before the deferred action runs; the check
                        // keeps the popup from opening then.
                        if (cancelled) {
                            return;
                        }
                        String[] titles = new String[hits.size()];
                        for (int i = 0; i < hits.size(); i++) {
                            titles[i] = hits.get(i).text;
                        }
                        ListPopup deviceList = new ListPopup(callback.context, "Select user", titles,
                                i -> showLogin(hits.get(i)));
                        deviceList.buildMenu();
                    });
                }
            }
        }

        if (deferred != null) {
            deferred.schedule();
        } else {
            finishLogin();
            return;
        }

        context.setStatus("Password required");
        context.setTitle(processor.engine.name);
        // An empty widget stands in while the login popups are shown.
        context.addView(new BaseWidget(context));
    }

    private boolean cancelled;

    @Override
    public final void release() {
        cancelled = true;
        if (loginDialog != null) {
            loginDialog.hide();
            loginDialog = null;
        }
    }

    @Override
    public final boolean onBackPressedHandled() {
        ((MainFrame) service).connector.goIdle();
        return true;
    }

    private void showLogin(SearchResult user) {
        if (cancelled)
            return;
        // Keeps a second prompt from opening, for example after the user list is used twice.
        if (loginDialog != null)
            return;
        passwordOk = false;
        SearchSource parserModel = console.extras;
        int keyboard = parserModel.getInputType();
        PopupBuilder builder = new PopupBuilder(context, context.app.getLauncher().getGraphicsConfig());
        builder.title = "Password";
        String text = "Password required\n";
        // For user "mix" the message reads "Password required\nUser mix " followed by the
        // subtitle; an empty user text leaves only a space before the subtitle.
        if (!user.text.isEmpty())
            text += "User " + user.text;
        text += " " + parserModel.getSubtitle();
        builder.message = text;
        builder.detail = "Login";
        builder.setInputType(keyboard);
        builder.closeListener = (value) -> {
            // Closing without a correct password closes the context instead of leaving a page with
            // no session.
            if (!value && !passwordOk)
                context.close();
        };
        loginDialog = builder.build((password) -> {
            // A wrong password is reported and false is returned; success sets passwordOk first so
            // the close listener does not close the context.
            if (!parserModel.accepts(password, user)) {
                NoticeDispatch.report(context, "Password is incorrect", 1);
                return false;
            }
            passwordOk = true;
            finishLogin();
            return true;
        });
        loginDialog.show();
    }

    private void finishLogin() {
        // A NullPointerException from the session start is printed and not passed on.
        try {
            Session.start(service, context);
        } catch (NullPointerException x) {
            x.printStackTrace();
        }
    }
}
