/*
 * Icon choice list built once, in the constructor, from the mixer state's option groups.
 */
package lorviDex.params5;

import lorviDex.choice.AssistOption;
import lorviDex.choice.ChoiceItem;
import lorviDex.icon.IconLookup;
import lorviDex.mixer7.OptionGroups;
import lorviDex.mixer7.MixerBase;

import java.util.ArrayList;
import java.util.Iterator;

public final class IconChoiceParam extends AssistOption {
    public IconChoiceParam(MixerBase mixerBase) {
        super("Icon", buildItems(mixerBase));
    }

    // One item per icon name across all groups, numbered consecutively.
    private static ChoiceItem[] buildItems(MixerBase mixerBase) {
        ArrayList arrayList = new ArrayList();
        int index = 0;
        // Groups are walked in iteration order, and the index keeps counting across groups. For
        // example, a group with three names followed by one with two gives indices 0 to 4.
        Iterator iterator = mixerBase.getState().groups.iterator();
        while (iterator.hasNext()) {
            OptionGroups.OptionGroup group = (OptionGroups.OptionGroup) iterator.next();
            for (String name : group.names) {
                // The item's third argument comes from IconLookup.find for the same name.
                arrayList.add(new ChoiceItem(name, index++,
                        IconLookup.find(name)));
            }
        }
        // Passing a typed zero-length array makes toArray return a ChoiceItem array; if there are
        // no names, the result is empty.
        return (ChoiceItem[]) arrayList.toArray(new ChoiceItem[0]);
    }
}
