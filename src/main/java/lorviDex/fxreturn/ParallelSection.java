/*
 * Receive section that watches a document's level and mode properties. While the mode is 4, it
 * turns refresh and button-1 drags into edits of the level instead of the base behaviour. paint
 * moves both listeners from the previous document's properties to the new one's, and dispose
 * detaches them.
 */
package lorviDex.fxreturn;

import lorviDex.channel5.Channel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.app.Context;
import lorviDex.document.Document2;
import lorviDex.observe.Property;
import lorviDex.session.SessionBase;
import lorviDex.session.SessionModel;

/** Section that edits the level value directly while the mode value is 4. */
public final class ParallelSection extends SessionBase {

    private Property<Float> levelValue;
    private Property<Integer> modeValue;

    public ParallelSection(Context context, boolean value) {
        super(context, value);
    }

    @Override
    public final void paint(Document2 doc, Channel channel, ConsoleBase<?> console) {
        if (doc == null) {
            setVisible(false);
            return;
        }
        // Removing the listeners from the old properties first keeps a repainted section from
        // staying subscribed to an earlier document.
        if (levelValue != null) {
            levelValue.removeListener(this);
        }
        if (modeValue != null) {
            modeValue.removeListener(dataListener);
        }
        levelValue = doc.getLevelProperty();
        modeValue = doc.getMode();
        if (modeValue != null) {
            modeValue.addListener(dataListener);
        }
        if (levelValue != null) {
            levelValue.addListener(this);
        }
        super.paint(doc, channel, console);
    }

    @Override
    public final void dispose() {
        super.dispose();
        if (levelValue != null) {
            levelValue.removeListener(this);
        }
        if (modeValue != null) {
            modeValue.removeListener(dataListener);
        }
    }

    @Override
    public final void refresh() {
        if (isModeFour()) {
            beginEdit(control, levelValue);
        } else {
            super.refresh();
        }
    }

    @Override
    public final void touch(int button, SessionModel.TouchEvent event, float dx, float dy, float x, float y) {
        // Only button 1 edits the level, moving it by the vertical drag distance dy; other buttons
        // and other modes reach the base handler.
        if (button == 1 && isModeFour()) {
            dragEdit(control, levelValue, dy);
        } else {
            super.touch(button, event, dx, dy, x, y);
        }
    }

    private boolean isModeFour() {
        // A missing mode property counts as not being mode 4.
        return modeValue != null && modeValue.getValue() == 4;
    }
}
