package lorviDex.section;

import lorviDex.document.Document2;
import lorviDex.layout2.Painter;

/**
 * A panel that shows one section of a channel (such as its ducker profile): painting it with the
 * section, the channel and the console binds it to them.
 */
public interface SectionContent extends Painter<Document2> {
}
