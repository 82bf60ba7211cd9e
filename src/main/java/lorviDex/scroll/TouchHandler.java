package lorviDex.scroll;

/**
 * Takes the gestures of a scroll pane instead of its children (see ScrollPane's touchHandler), in
 * screen coordinates.
 */
public interface TouchHandler {
    void touchDown(int screenX, int screenY, int pointer);

    /**
     * Drag and release carry the button, while a press carries only the pointer.
     */
    void touchDragged(int screenX, int screenY, int pointer, int button);

    void touchReleased(int screenX, int screenY, int pointer, int button);
}
