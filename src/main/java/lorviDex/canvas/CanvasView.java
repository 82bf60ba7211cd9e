/*
 * Lets a canvas be given a viewport rectangle and the widgets it shows.
 */
package lorviDex.canvas;

import lorviDex.widgets.Widget;

import java.util.List;

public interface CanvasView {

    void setViewport(final float x, final float y, final float width, final float height);

    void setItems(List<Widget> items);

}
