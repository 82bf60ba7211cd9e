/*
 * A send parameter node whose display key joins its parent's key and its label; for example,
 * parent "Vocal" and label "Level" give "Vocal Level". Display names come from the parent.
 */
package lorviDex.send2;

import lorviDex.datamodel.ParamAccess;
import lorviDex.params.Param;
import lorviDex.observe.Property;

public final class SendItem extends ParamAccess
{
    public SendItem(final Param descriptor, final Property<?> property) {
        super(descriptor, property);
    }
    
    @Override
    public final String getDisplayKey() {
        return this.getParent().getDisplayKey() + " " + this.getProperty().label;
    }
    
    @Override
    public final String toDisplayName(final String s) {
        return this.getParent().toDisplayName(s);
    }
}
