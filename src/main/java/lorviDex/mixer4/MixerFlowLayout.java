/*
 * Builds a widget from a list of menu sections and places its visible children left to right in
 * wrapping rows. The constructor adds a heading panel for each titled section and a view for each
 * option factory that has a provider, and the overridden addChild sends them all into one inner
 * container. layout() walks that container in order, wraps items that overflow the width, and
 * gives each separator a full-width line. dispose() runs the section list's action after the base
 * cleanup.
 */
package lorviDex.mixer4;

import lorviDex.app.Context;
import lorviDex.container.Container;
import lorviDex.container.DefaultContainer;
import lorviDex.widgets.Widget;
import lorviDex.decor.Separator;
import lorviDex.geom.Vec2;
import lorviDex.menu.ItemList;
import lorviDex.menu.MenuBuilder;
import lorviDex.menu.OptionFactory;
import lorviDex.option.OptionPanel;
import lorviDex.ui3.Metrics;
import lorviDex.base.BaseWidget;

public final class MixerFlowLayout extends BaseWidget {
    private final Container content = new DefaultContainer(game);
    private final ItemList sections;

    public MixerFlowLayout(Context context, ItemList sections) {
        super(context);
        // super.addChild is needed here, since this class's addChild forwards into content and
        // would put the container inside itself.
        super.addChild(content);
        this.sections = sections;

        for (MenuBuilder menu : sections) {
            if (menu.title != null) {
                addChild(new OptionPanel(context, menu.title));
            }

            for (OptionFactory factory : menu.options) {
                if (factory.hasProvider()) {
                    addChild(factory.buildView(context));
                }
            }
        }
    }

    @Override
    public final void dispose() {
        super.dispose();
        if (sections.action != null) {
            sections.action.run();
        }
    }

    @Override
    public final void addChild(Widget child) {
        content.addChild(child);
    }

    @Override
    public final void layout() {
        float pad = Metrics.gap * 3.0F;
        float startX = x + pad;
        float startY = y + pad;
        float cursorX = startX;
        float maxRight = startX + width;
        float cursorY = startY;
        float rowHeight = 0.0F;

        // Counts children met since the last separator or wrap, hidden ones included; a separator
        // first drops below the current row only when this is non-zero.
        int emptyCount = 0;
        for (Widget child : content.children) {
            if (!child.isVisible()) {
                emptyCount++;
            } else if (child instanceof Separator) {
                float sepHeight = child.getSize().y;
                if (emptyCount > 0) {
                    cursorY += rowHeight + pad;
                    rowHeight = 0;
                }
                child.setBounds(startX, cursorY, width, sepHeight);
                cursorY += sepHeight + pad;
                cursorX = startX;
                emptyCount = 0;
            } else {
                emptyCount++;
                Vec2 size = child.getSize();
                float fillWidth = size.x;
                if (fillWidth == -1.0F) {
                    // A width of -1 marks an item that takes the whole row less one pad.
                    fillWidth = width - pad;
                }

                // Worked example with x 0, width 300 and pad 12: startX is 12 and maxRight 312;
                // after a 100-wide item cursorX is 124, so a 200-wide item gives nextX 336, which
                // is past 312.
                float nextX = cursorX + fillWidth + pad;
                // An item that would end past the right edge wraps to a new row, below the tallest
                // item of the row it leaves.
                if (nextX > maxRight) {
                    cursorY += rowHeight + pad;
                    rowHeight = 0.0F;
                    // The wrapped item starts the new row, so the count restarts at 1 rather than
                    // 0.
                    emptyCount = 1;
                    cursorX = startX;
                    nextX = fillWidth + pad + startX;
                }

                child.setBounds(cursorX, cursorY, fillWidth, size.y);
                cursorX = nextX;
                rowHeight = Math.max(size.y, rowHeight);
            }
        }

        content.setBounds(x, y, width, height);
    }
}
