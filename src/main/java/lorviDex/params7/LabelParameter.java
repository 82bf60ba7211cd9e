/*
 * Label text derived from a source property's string and this adapter's own value.
 */
package lorviDex.params7;

import lorviDex.util.ByteStrings;
import lorviDex.data.DelegatingAdapter;
import lorviDex.observe.Property;

public final class LabelParameter extends DelegatingAdapter {
    public LabelParameter(Property label, String delimiter) {
        super(label, delimiter);
    }

    @Override
    public final Object resolveValue() {
        String s = (String) this.source.getValue();
        if (ByteStrings.isEmpty(s)) {
            return (String) this.value;
        }
        // The two are joined with one space, so source "Ch 1" and value "Mute" give "Ch 1 Mute".
        if (ByteStrings.hasText(s)) {
            return s + " " + (String) this.value;
        }
        return s;
    }
}
