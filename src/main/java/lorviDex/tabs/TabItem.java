/*
 * Holds the data for one tab: an id, either a fixed label or a label property with the other left
 * null, an optional subtitle, extra ids that also select the tab, an icon title and attributes
 * created on first use.
 */
package lorviDex.tabs;

import lorviDex.devson.DevsonObject;
import lorviDex.observe.Property;
import lorviDex.icons.Icons;

public final class TabItem {

    public final int id;
    public final String label;
    public String subtitle;
    public int[] extraIds;

    public String title = Icons.EMPTY;

    public final Property<String> labelSource;

    public DevsonObject attributes;
    
    public TabItem(int id, String label) {
        this.id = id;
        this.label = label;
        labelSource = null;
    }
    
    public TabItem(int id, String label, String subtitle) {
        this.id = id;
        this.label = label;
        this.subtitle = subtitle;
        labelSource = null;
    }

    public TabItem(int id, Property<String> labelSource) {
        this.id = id;
        this.label = null;
        this.labelSource = labelSource;
    }

    /**
     * Creates the attribute object on first use and returns this, so calls can be chained.
     */
    public final TabItem addAttribute(String name, int value) {

        if (attributes == null)
            attributes = new DevsonObject();

        attributes.putInt(name, value);
        return this;
    }
}
