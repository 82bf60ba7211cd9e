package lorviDex.send2;

import lorviDex.datamodel.ParamAccess;
import lorviDex.descriptor.Descriptor;
import lorviDex.observe.Property;

public final class SendItem extends ParamAccess
{
    public SendItem(final Descriptor descriptor, final Property<?> property) {
        super(descriptor, property);
    }
    
    @Override
    public final String getDisplayName() {
        // Parent name, a space, then the label. "Kick" and "Level" give "Kick Level".
        return this.getParent().getDisplayName() + " " + this.getLabel();
    }
    
    @Override
    public final String resolveName(final String s) {
        return this.getParent().resolveName(s);
    }
}
