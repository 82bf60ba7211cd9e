/*
 * Builds a ducker row from a group-mode block, which is a label beside a selector, and a control
 * strip. Both parts are attached as children in the constructor. buildLayout then places only the
 * parts that are visible at that moment, so a hidden part takes no room in the row.
 */
package lorviDex.ducker2;

import lorviDex.controls.ControlStrip;
import lorviDex.element.LayoutElement;
import lorviDex.group.GroupBlock;
import lorviDex.label2.TextLabel;
import lorviDex.layout8.FlexLayout;
import lorviDex.widget2.LayoutItem;
import lorviDex.layout8.LinearLayout;
import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.selector.DefaultSelector;
import lorviDex.ui3.Metrics;

public final class DuckerSection extends BaseWidget {
    public final GroupModeControls groupMode = new GroupModeControls(this.game);
    public final ControlStrip duckerControl = new ControlStrip(this.game);

    public DuckerSection(Context screen) {
        super(screen);
        this.addChild(this.groupMode);
        this.addChild(this.duckerControl);
    }

    @Override
    public final LayoutItem buildLayout() {
        LinearLayout row = new FlexLayout(0, Metrics.spacing);
        // Visibility is checked each time the layout is built. A hidden part is left out rather
        // than given empty space, and if both parts are hidden the row is empty.
        if (this.groupMode.isVisible()) {
            row.add(this.groupMode);
        }
        if (this.duckerControl.isVisible()) {
            row.add(this.duckerControl);
        }
        return row;
    }

    /**
     * A group block whose content is the "Group mode" label followed by its selector, with the
     * selector exposed so callers can bind it.
     */
    public static final class GroupModeControls extends GroupBlock {
        private final TextLabel groupLabel = new TextLabel(this.game, "Group mode");
        public final DefaultSelector groupModeSelect = new DefaultSelector(this.game, "Group mode");

        public GroupModeControls(Context screen) {
            super(screen);
            this.addChild(this.groupLabel);
            this.addChild(this.groupModeSelect);
        }

        @Override
        public final LayoutElement buildContent() {
            LinearLayout row = new FlexLayout(0, Metrics.spacing);
            // The label is added before the selector, so it comes first in the row.
            row.add(this.groupLabel);
            row.add(this.groupModeSelect);
            return row.build();
        }
    }
}
