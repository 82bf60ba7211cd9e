package lorviDex.editor;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.datamodel.ContainerNode;
import lorviDex.knobs.BodyWidget;
import lorviDex.observe.Property;
import lorviDex.popup.AbstractPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * The editor an EQ panel holds for the EQ it shows (equalizer2.EqPanel keeps one bound to its
 * node); filter5.FilterView finds it in the panel and opens it. Opened, it shows a popup with one
 * control for each parameter of the EQ. The widget itself takes no room in the panel.
 */
public class EqEditor extends BaseWidget {
    /** The EQ edited; null while the panel shows none. */
    private ContainerNode node;

    public EqEditor(Context context) {
        super(context);
        // Hidden from construction, so the widget takes no room; open shows a separate popup.
        setVisible(false);
    }

    /** The EQ the editor opens on. */
    public final void setNode(ContainerNode node) {
        this.node = node;
    }

    /** Opens the popup for the EQ; without one nothing opens. */
    public void open() {
        if (node == null) {
            return;
        }
        // A fresh popup on each call; the editor keeps no reference, so nothing here closes or
        // reuses it.
        new EditorPopup(game, node).buildMenu();
    }

    /** A popup with one control for each parameter of the EQ, side by side. */
    static final class EditorPopup extends AbstractPopup {
        private final List<BodyWidget> controls = new ArrayList<>();

        EditorPopup(Context context, ContainerNode node) {
            super(context);
            setTitle("EQ");
            // One control per adapter, in the node's order, bound once; a later setNode does not
            // change an open popup.
            for (Property<?> parameter : node.getAdapters()) {
                BodyWidget control = new BodyWidget(context);
                control.bind(parameter);
                controls.add(control);
                addChild(control);
            }
        }

        @Override
        protected void layoutContent(float left, float top, float width, float height) {
            // An EQ without parameters leaves the popup empty, and the division below never sees
            // zero.
            if (controls.isEmpty()) {
                return;
            }
            // Equal cells: 4 controls in 400 px give 100 px each, at left, left + 100 and so on.
            float cell = width / controls.size();
            for (int i = 0; i < controls.size(); i++) {
                controls.get(i).setBounds(left + i * cell, top, cell, height);
            }
        }

        @Override
        public void dispose() {
            // The popup's own controls are disposed before the popup itself.
            for (BodyWidget control : controls) {
                control.dispose();
            }
            super.dispose();
        }
    }
}
