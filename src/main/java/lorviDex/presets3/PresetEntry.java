/*
 * A labelled, categorised source of elements to insert.
 */
package lorviDex.presets3;

import lorviDex.element.ElementModel;

public interface PresetEntry extends lorviDex.util.Labeled
{
    ElementModel getElement();

    /** The element to insert for this entry, as {@link #getElement()} gives it. */
    default ElementModel createElement() {
        return getElement();
    }
    String getCategory();

    /**
     * Wraps a ready element and hands out that same instance on every call, taking category and
     * label from it; the presets in this package instead build a new element each time.
     */
    final class Impl implements PresetEntry 
    {
        private final ElementModel element;

        public Impl(ElementModel model) {
            this.element = model;
        }

        @Override
        public final ElementModel getElement() { return this.element; }
        @Override
        public final String getCategory() { return this.element.getCategory(); }
        @Override
        public final String getLabel() { return this.element.getLabel(); }
    }
}
