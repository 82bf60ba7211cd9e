package lorviDex.surface;

import lorviDex.preset2.PresetBase;

/**
 * Channel link section.
 * <p>
 * Listed as "Other" in the section pipeline.
 */
final class LinkSection extends Section {

    LinkSection(PresetBase s) {
        // Uses "link" as the tag so that filters in other sections can recognise link properties.
        super(s, "link", "link");
    }
}
