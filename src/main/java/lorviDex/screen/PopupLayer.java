package lorviDex.screen;

import lorviDex.assets.Assets;
import lorviDex.widgets.Widget;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The popups open over a window, in drawing order: the last one is on top and takes input first.
 * The screen draws them over the window's content. A popup may be opened from another thread (the
 * integrity check opens its dialog from its own), so the window draws from a copy of the list.
 */
public final class PopupLayer {
    private final List<Widget> popups = new CopyOnWriteArrayList<>();
    /** The shapes and fonts the popups draw with; made on first use, on the render thread. */
    private Assets resources;

    /** Opens the popup on top; a popup already open stays where it is. */
    public void showPopup(Widget popup) {
        if (!popups.contains(popup)) {
            popups.add(popup);
        }
    }

    /** Closes the popup, and frees it when asked to. */
    public void hidePopup(Widget popup, boolean dispose) {
        if (popups.remove(popup) && dispose) {
            popup.dispose();
        }
    }

    public void bringToFront(Widget popup) {
        if (popups.remove(popup)) {
            popups.add(popup);
        }
    }

    public List<Widget> getPopups() {
        return popups;
    }

    /** The shapes and fonts the popups draw with. They need the GL context, so they are made when first asked for. */
    public Assets getResources() {
        if (resources == null) {
            resources = new Assets();
        }
        return resources;
    }
}
